/*
 * Lets the user pick a lottery package and request a deposit for it through jazzcash or easypaisa.
 * onCreate inflates the layout and calls loadPackages. That method first reads the draw status,
 * then fetches the packages and passes the sale-open flag and draw number into PackageAdapter. The
 * adapter's click callback writes selectedPackage, which submitDeposit later reads. submitDeposit
 * posts the request, then either opens the returned payment URL in a browser or just closes the
 * screen.
 */
package com.fennovel.app.ui.wallet

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennovel.app.data.model.DepositRequest
import com.fennovel.app.data.model.LotteryPackage
import com.fennovel.app.data.remote.ApiClient
import com.fennovel.app.databinding.ActivityDepositBinding
import com.fennovel.app.ui.common.BaseActivity
import com.fennovel.app.ui.lottery.PackageAdapter
import com.fennovel.app.utils.NetworkUtils
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.launch

class DepositActivity : BaseActivity() {

    lateinit var binding: ActivityDepositBinding
    var selectedPackage: LotteryPackage? = null
    /**
     * Groups digits the English way for Pakistan and is handed to the adapter to format package
     * amounts.
     */
    private val nf = NumberFormat.getNumberInstance(Locale("en", "PK"))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDepositBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbar, "Deposit & Buy Lottery")
        loadPackages()

        binding.btnDeposit.setOnClickListener { submitDeposit() }

    }

    private fun loadPackages() {
        lifecycleScope.launch {
            try {
                // These defaults (sale closed, draw 0) stay in place when the draw status call
                // fails or reports success false, and packages still load.
                var saleOpen = false
                var currentDrawNum = 0

                // Get draw status first
                val drawResp = ApiClient.api.getDrawStatus()
                if (drawResp.isSuccessful && drawResp.body()?.success == true) {
                    // If success is true but data is null, the !! throws into the catch below, so
                    // no packages are shown either.
                    val status = drawResp.body()!!.data!!
                    saleOpen = status.sale_open
                    currentDrawNum = status.draw?.draw_number ?: 0
                }

                // Get packages
                val pkgResp = ApiClient.api.getPackages()
                if (pkgResp.isSuccessful && pkgResp.body()?.success == true) {
                    // A null package list becomes empty, which shows nothing and leaves
                    // selectedPackage null, so submitDeposit asks the user to select a package.
                    val packages = pkgResp.body()!!.data ?: emptyList()
                    binding.rvPackages.layoutManager = LinearLayoutManager(this@DepositActivity)
                    binding.rvPackages.adapter = PackageAdapter(packages, nf, saleOpen, currentDrawNum) { pkg ->
                        selectedPackage = pkg
                        Toast.makeText(this@DepositActivity, "Selected: ${pkg.name}", Toast.LENGTH_SHORT).show()

                    }
                    // Auto-select first package
                    selectedPackage = packages.firstOrNull()

                }
            } catch (e: Exception) {
                // Both network calls share this handler; nothing is retried.
                Toast.makeText(this@DepositActivity, "Failed to load packages", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun submitDeposit() {
        val pkg = selectedPackage
        if (pkg == null) {
            Toast.makeText(this, "Select a package", Toast.LENGTH_SHORT).show()
            return
        }
        // Any state other than the jazzcash button being checked, including no button checked,
        // sends easypaisa.
        val method = if (binding.rbJazzcash.isChecked) "jazzcash" else "easypaisa"

        binding.progress.visibility = View.VISIBLE
        // Disabling the button blocks a second submit while the request is in flight; the finally
        // block re-enables it on every path.
        binding.btnDeposit.isEnabled = false

        lifecycleScope.launch {
            try {
                val resp = ApiClient.api.createDeposit(DepositRequest(pkg.id, method))
                if (resp.isSuccessful && resp.body()?.success == true) {
                    // A blank or missing pay_url is treated as a deposit that needs no browser
                    // step.
                    val payUrl = resp.body()!!.data?.pay_url
                    if (!payUrl.isNullOrBlank()) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(payUrl)))
                        Toast.makeText(this@DepositActivity, "Complete payment in browser", Toast.LENGTH_LONG).show()
                        finish()
                    } else {
                        Toast.makeText(this@DepositActivity, "Deposit request submitted", Toast.LENGTH_LONG).show()
                        finish()
                    }
                } else {
                    // On an HTTP error the parsed body is usually null, so the generic "Deposit
                    // failed" text is shown instead of a server message.
                    Toast.makeText(this@DepositActivity, resp.body()?.message ?: "Deposit failed", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@DepositActivity, NetworkUtils.userMessage(e), Toast.LENGTH_SHORT).show()
            } finally {
                // This runs even after finish() in the success branches, so the binding is still
                // touched once the activity is closing.
                binding.progress.visibility = View.GONE
                binding.btnDeposit.isEnabled = true
            }
        }
    }
}
