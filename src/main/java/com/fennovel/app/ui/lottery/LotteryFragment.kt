/*
 * Shows the lottery packages with a sale-status line that counts down to the next draw, and lets
 * the user buy a package either from the withdraw balance or through an external payment page.
 * loadData fetches the draw status and the packages, stores a server clock offset and an absolute
 * draw time, and restarts countdownRunnable. That runnable ticks every second, recomputes saleOpen
 * through applySaleState and calls loadData again, every 30 s before the draw and every 2 s after
 * it. A gateway purchase stores pendingDepositId and polls it with startDepositPolling. Both
 * handlers are cleared in onPause and onDestroyView and restarted from onResume.
 */
package com.fennovel.app.ui.lottery

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.fennovel.app.data.model.DepositRequest
import com.fennovel.app.data.model.LotteryPackage
import com.fennovel.app.data.remote.ApiClient
import com.fennovel.app.databinding.DialogBuyLotteryBinding
import com.fennovel.app.databinding.FragmentLotteryBinding

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

class LotteryFragment : Fragment() {

    private var _binding: FragmentLotteryBinding? = null
    /**
     * Throws once onDestroyView has nulled _binding, so code that can run after that (the
     * countdown tick, applySaleState) reads _binding instead.
     */
    private val binding get() = _binding!!

    /**
     * Grouping format for every price and balance shown, and also handed to the adapter so both
     * render amounts alike.
     */
    private val nf  = NumberFormat.getNumberInstance(Locale("en", "PK"))
    private var packageAdapter: PackageAdapter? = null

    /**
     * Stays 0 when the draw status carries no draw object.
     */
    private var currentDrawNumber  = 0
    /**
     * Derived in applySaleState on every tick; the buy dialog and its pay button read it to block
     * purchases.
     */
    private var saleOpen           = false
    private var drawIsOpen         = false
    /**
     * Non-null from a gateway deposit being created until its tickets are seen issued; onResume
     * restarts polling for it.
     */
    private var pendingDepositId: Int? = null
    /**
     * Kept apart from countdownHandler so removeCallbacksAndMessages(null) on one never stops the
     * other loop.
     */
    private val pollHandler         = Handler(Looper.getMainLooper())
    /** Counts the polls started, so a round of an older poll does not schedule another. */
    private var pollGeneration      = 0

    /** Unix epoch seconds of the draw time. */
    private var drawTargetEpochSec = 0L
    /** serverMs = localMs + serverOffsetMs (accounts for device clock skew). */
    private var serverOffsetMs     = 0L
    /** Last time the countdown loop synced with the server. */
    private var lastServerSyncMs   = 0L
    /**
     * Used whenever the server reports zero or a negative close window.
     */
    private var saleCloseSeconds   = 180  // overridden by server response
    private val countdownHandler   = Handler(Looper.getMainLooper())

    /**
     * Formats the absolute draw time as a 12-hour clock in the Karachi zone, whatever the device's
     * own zone is.
     */
    private val pktFormat = SimpleDateFormat("hh:mm:ss a", Locale.ENGLISH).apply {
        timeZone = TimeZone.getTimeZone("Asia/Karachi")
    }

    private val countdownRunnable = object : Runnable {
        override fun run() {
            // Ends the loop without reposting once the view is gone; only startCountdown starts it
            // again.
            if (!isAdded || _binding == null) return
            val remaining = remainingSeconds()
            applySaleState(remaining)
            // At or after draw time the status shows closed with 00:00:00, because applySaleState
            // clamps negatives to 0.
            if (remaining <= 0) {
                // Past draw time: resync with the server at most every 2 seconds.
                val now = System.currentTimeMillis()
                if (now - lastServerSyncMs >= 2_000) {
                    // Stamped before the call, so a failing request is retried 2 s later rather
                    // than on every tick.
                    lastServerSyncMs = now
                    loadData()
                }
                countdownHandler.postDelayed(this, 1000)
                return
            }
            // Sync with server every 30 seconds only (not every tick).
            val now = System.currentTimeMillis()
            // Example: after a sync at t=0 ms, ticks at 1 s to 29 s skip the reload and the tick
            // at 30 s reloads.
            if (now - lastServerSyncMs >= 30_000) {
                lastServerSyncMs = now
                loadData()
            }
            countdownHandler.postDelayed(this, 1000)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLotteryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvPackages.layoutManager = LinearLayoutManager(requireContext())
        // onResume also calls loadData, so the first display fires two loads; startCountdown keeps
        // them from stacking timers.
        loadData()
    }

    override fun onResume() {
        super.onResume()
        loadData()
        // onPause removed the poll, so it starts again with a fresh attempt counter and a new
        // generation.
        pendingDepositId?.let { startDepositPolling(it) }
        // Zero means no draw status has loaded yet; a later successful loadData starts the
        // countdown itself.
        if (drawTargetEpochSec > 0) {
            startCountdown()
        }
    }

    override fun onPause() {
        pollHandler.removeCallbacksAndMessages(null)
        countdownHandler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    private fun loadData() {
        // Launched in the view's scope, so it is cancelled with the view; the countdown calls this
        // only after checking _binding.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val drawResp = ApiClient.api.getDrawStatus()
                if (drawResp.isSuccessful && drawResp.body()?.success == true) {
                    // If data is null this throws into the catch below, which also skips loading
                    // the packages.
                    val draw = drawResp.body()!!.data!!
                    currentDrawNumber = draw.draw?.draw_number ?: 0
                    saleCloseSeconds  = if (draw.sale_close_seconds > 0) draw.sale_close_seconds else 180
                    drawIsOpen        = draw.draw?.status == "open"

                    // Sync clock with server
                    val serverNow = if (draw.server_timestamp > 0) draw.server_timestamp
                                    else System.currentTimeMillis() / 1000
                    // Example: serverNow 1_000_000 s and a local clock of 999_990_000 ms give an
                    // offset of 10_000 ms, the device running 10 s slow.
                    serverOffsetMs = serverNow * 1000L - System.currentTimeMillis()

                    // seconds_remaining is relative to serverNow — convert to absolute epoch
                    drawTargetEpochSec = serverNow + draw.seconds_remaining
                    lastServerSyncMs = System.currentTimeMillis()
                    // Uses the server's figure directly for this first paint; later ticks
                    // recompute it through remainingSeconds.
                    applySaleState(draw.seconds_remaining)
                    startCountdown()
                }

                // Requested after the draw status, so saleOpen and currentDrawNumber are already
                // updated when passed to the adapter.
                val pkgResp = ApiClient.api.getPackages()
                if (pkgResp.isSuccessful && pkgResp.body()?.success == true) {
                    val packages = pkgResp.body()!!.data!!
                    // The adapter is built once, on the first load. Later loads hand it their
                    // package list, draw number and sale flag.
                    if (packageAdapter == null) {
                        // Receives saleOpen and drawNumber as values at creation; later changes
                        // reach it only through the setters below.
                        packageAdapter = PackageAdapter(
                            items     = packages,
                            nf        = nf,
                            saleOpen  = saleOpen,
                            drawNumber = currentDrawNumber,
                            onBuy      = { showBuyDialog(it) }
                        )
                        binding.rvPackages.adapter = packageAdapter
                    } else {
                        packageAdapter?.setPackages(packages, currentDrawNumber)
                        packageAdapter?.setSaleOpen(saleOpen)
                    }
                }
            } catch (_: Exception) {}
        }
    }

    /** Seconds left until the draw, measured on the synced server clock. */
    private fun remainingSeconds(): Int {
        // Example: offset 10_000 ms and a local clock of 999_990_500 ms give 1_000_000_500 ms,
        // which truncates to 1_000_000 s; with a target of 1_000_600 that leaves 600.
        val nowSec = (System.currentTimeMillis() + serverOffsetMs) / 1000L
        return (drawTargetEpochSec - nowSec).toInt()
    }

    private fun applySaleState(remaining: Int) {
        // With no view the sale flag is left as it was.
        val b = _binding ?: return
        // Close purchases in the final countdown window (before draw time).
        saleOpen = drawIsOpen && remaining > saleCloseSeconds

        // Left blank until a draw time has been received.
        val drawTimePkt = if (drawTargetEpochSec > 0) {
            pktFormat.format(Date(drawTargetEpochSec * 1000)) + " PKT"
        } else ""

        b.tvSaleStatus.text = if (saleOpen) {
            "✅ Sale Open — Draw #$currentDrawNumber · $drawTimePkt"
        } else {
            "⛔ Sale Closed — ${formatCountdown(remaining.coerceAtLeast(0))} · $drawTimePkt"
        }
        b.tvSaleStatus.setTextColor(if (saleOpen) 0xFF2ECC71.toInt() else 0xFFE74C3C.toInt())
        // Pushes the flag to the adapter on every tick, so the list's buy state follows the
        // countdown.
        packageAdapter?.setSaleOpen(saleOpen)
    }

    private fun formatCountdown(remaining: Int): String {
        // Example: 3725 s gives 1 h, 2 min, 5 s, shown as 01:02:05. Hours are not wrapped at 24.
        val h = remaining / 3600
        val m = (remaining % 3600) / 60
        val s = remaining % 60
        return String.format("%02d:%02d:%02d", h, m, s)
    }

    private fun startCountdown() {
        // Removing before posting leaves exactly one loop however often this is called, and the
        // first tick runs at once.
        countdownHandler.removeCallbacks(countdownRunnable)
        countdownHandler.post(countdownRunnable)
    }

    // ---------------------------------------------------------------------------
    // Buy dialog: Withdraw Balance | Easypaisa | JazzCash
    // ---------------------------------------------------------------------------

    private fun showBuyDialog(pkg: LotteryPackage) {
        // Checked again when pay is tapped, because the countdown can close the sale while the
        // dialog is open.
        if (!saleOpen) {
            Toast.makeText(requireContext(), "Sale is closed — try again after the draw", Toast.LENGTH_LONG).show()
            return
        }

        val dialogBinding = DialogBuyLotteryBinding.inflate(layoutInflater)

        dialogBinding.tvPackageName.text  = pkg.name.uppercase(Locale("en", "PK"))
        dialogBinding.tvTicketQty.text    = "${pkg.quantity} Lottery"
        dialogBinding.tvPrice.text        = "PKR ${nf.format(pkg.price)}"
        dialogBinding.tvDrawNumber.text   = "DRAW #$currentDrawNumber"

        if (pkg.bonus > 0) {
            dialogBinding.tvPackageDetail.visibility = View.VISIBLE
            dialogBinding.tvPackageDetail.text =
                "+ PKR ${nf.format(pkg.bonus)} Bonus Included"
        } else {
            dialogBinding.tvPackageDetail.visibility = View.GONE
        }

        val dialog = AlertDialog.Builder(requireContext())
            .setView(dialogBinding.root)
            .create()
        // A transparent window lets the inflated layout's own background and shape show.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setOnShowListener {
            // Set once shown, since the window's layout is applied then. Example: a 1080 px wide
            // screen gives 993 px.
            val width = (resources.displayMetrics.widthPixels * 0.92f).toInt()
            dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // The dialog is shown only after the balance request finishes or fails. On failure the
        // balance stays 0.0, so the withdraw option is disabled.
        lifecycleScope.launch {
            var withdrawBalance = 0.0
            try {
                val balResp = ApiClient.api.getBalance()
                if (balResp.isSuccessful && balResp.body()?.success == true) {
                    val balances = balResp.body()!!.data
                    // A missing key counts as 0 and disables the withdraw option.
                    withdrawBalance = balances?.get("withdraw_balance") ?: 0.0
                }
            } catch (e: CancellationException) {
                // Rethrown so a cancelled scope is not handled as a failed balance load.
                throw e
            } catch (_: Exception) {}

            // Example: a balance of 500 covers a price of 500, but 499.99 does not.
            val canUseWithdraw = withdrawBalance >= pkg.price
            dialogBinding.tvWithdrawHint.text = if (canUseWithdraw) {
                "PKR ${nf.format(withdrawBalance)} available"
            } else {
                "PKR ${nf.format(withdrawBalance)} — insufficient balance"
            }
            dialogBinding.rbWithdrawBalance.isEnabled = canUseWithdraw
            dialogBinding.optionWithdraw.isEnabled = canUseWithdraw
            dialogBinding.optionWithdraw.alpha = if (canUseWithdraw) 1f else 0.45f

            if (!canUseWithdraw) {
                // Pre-checks a gateway option; otherwise setupPaymentOptions falls back to the
                // withdraw option as the initial choice.
                dialogBinding.rbEasypaisa.isChecked = true
            }

            // Must run after the pre-check above, because its initial selection reads which radio
            // is checked.
            setupPaymentOptions(dialogBinding)

            dialogBinding.btnCancel.setOnClickListener { dialog.dismiss() }

            dialogBinding.btnPay.text = if (dialogBinding.rbWithdrawBalance.isChecked)
                "BUY WITH WITHDRAW BALANCE" else "PAY & GET LOTTERY"

            dialogBinding.btnPay.setOnClickListener {
                if (!saleOpen) {
                    Toast.makeText(requireContext(), "Sale is now closed", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // The button stays disabled until the chosen purchase call finishes, which blocks
                // duplicate submissions.
                dialogBinding.progress.visibility = View.VISIBLE
                dialogBinding.btnPay.isEnabled    = false

                if (dialogBinding.rbWithdrawBalance.isChecked) {
                    buyWithWithdrawBalance(pkg, dialogBinding, dialog)
                } else {
                    payWithGateway(pkg, dialogBinding, dialog)
                }
            }

            dialog.show()
        }
    }

    /**
     * Makes the three option rows behave as one exclusive choice. select checks only the chosen
     * radio, marks its row selected, and relabels the pay button to match.
     */
    private fun setupPaymentOptions(binding: DialogBuyLotteryBinding) {
        val options = listOf(
            binding.optionWithdraw to binding.rbWithdrawBalance,
            binding.optionEasypaisa to binding.rbEasypaisa,
            binding.optionJazzcash to binding.rbJazzcash,
        )

        fun select(selected: RadioButton) {
            options.forEach { (row, radio) ->
                val isSelected = radio == selected
                radio.isChecked = isSelected
                row.isSelected = isSelected
                // Redraws the row's state-dependent drawables so the selected look follows
                // isSelected.
                row.refreshDrawableState()
            }
            binding.btnPay.text = if (binding.rbWithdrawBalance.isChecked)
                "BUY WITH WITHDRAW BALANCE" else "PAY & GET LOTTERY"
        }

        binding.optionWithdraw.setOnClickListener {
            // A disabled withdraw option ignores taps on both its row and its radio button.
            if (binding.rbWithdrawBalance.isEnabled) select(binding.rbWithdrawBalance)
        }
        binding.optionEasypaisa.setOnClickListener { select(binding.rbEasypaisa) }
        binding.optionJazzcash.setOnClickListener { select(binding.rbJazzcash) }

        binding.rbWithdrawBalance.setOnClickListener {
            if (binding.rbWithdrawBalance.isEnabled) select(binding.rbWithdrawBalance)
        }
        binding.rbEasypaisa.setOnClickListener { select(binding.rbEasypaisa) }
        binding.rbJazzcash.setOnClickListener { select(binding.rbJazzcash) }

        val initial = when {
            binding.rbEasypaisa.isChecked -> binding.rbEasypaisa
            binding.rbJazzcash.isChecked -> binding.rbJazzcash
            else -> binding.rbWithdrawBalance
        }
        select(initial)
    }

    private fun buyWithWithdrawBalance(
        pkg: LotteryPackage,
        dialogBinding: DialogBuyLotteryBinding,
        dialog: AlertDialog,
    ) {
        lifecycleScope.launch {
            try {
                // The server takes the cost from the withdraw balance, which the dialog checked
                // against the price beforehand.
                val resp = ApiClient.api.purchaseLottery(
                    mapOf(
                        "package_id" to pkg.id.toString(),
                        "payment_source" to "withdraw",
                    )
                )
                if (resp.isSuccessful && resp.body()?.success == true) {
                    // A missing or non-list tickets value counts as 0 and gives the fallback
                    // message; history opens in both cases.
                    val tickets = resp.body()?.data?.get("tickets") as? List<*>
                    val issued = tickets?.size ?: 0
                    val msg = if (issued > 0) {
                        "Lottery purchased! $issued ticket(s)"
                    } else {
                        "Purchased — opening history…"
                    }
                    Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
                    dialog.dismiss()
                    startActivity(Intent(requireContext(), LotteryHistoryActivity::class.java))
                } else {
                    Toast.makeText(
                        requireContext(),
                        resp.body()?.message ?: "Purchase failed",
                        Toast.LENGTH_LONG,
                    ).show()
                }
            } catch (e: CancellationException) {
                // The fragment was destroyed while waiting: there is no screen to tell.
                throw e
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_LONG).show()
            }
            // Runs on every path that is not cancelled, including success after the dialog is
            // dismissed, so the progress state is always reset.
            dialogBinding.progress.visibility = View.GONE
            dialogBinding.btnPay.isEnabled    = true
        }
    }

    private fun payWithGateway(
        pkg: LotteryPackage,
        dialogBinding: DialogBuyLotteryBinding,
        dialog: AlertDialog,
    ) {
        // Any selection other than rbJazzcash is sent as "easypaisa"; the withdraw choice never
        // reaches this method.
        val paymentType = if (dialogBinding.rbJazzcash.isChecked) "jazzcash" else "easypaisa"
        lifecycleScope.launch {
            try {
                val resp = ApiClient.api.createDeposit(DepositRequest(pkg.id, paymentType))
                if (resp.isSuccessful && resp.body()?.success == true) {
                    val data = resp.body()!!.data
                    // A null id leaves nothing to poll, and pendingDepositId is cleared.
                    pendingDepositId = data?.deposit_id
                    val payUrl = data?.pay_url
                    if (!payUrl.isNullOrBlank()) {
                        // Opening the payment page pauses this fragment, which stops the poll;
                        // onResume starts it again from pendingDepositId.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(payUrl)))
                        pendingDepositId?.let { startDepositPolling(it) }
                        Toast.makeText(
                            requireContext(),
                            "Complete payment — lottery will be issued automatically",
                            Toast.LENGTH_LONG,
                        ).show()
                    } else {
                        // No page is opened here and no poll starts now, but a non-null
                        // pendingDepositId is still polled by the next onResume.
                        Toast.makeText(requireContext(), "Request submitted", Toast.LENGTH_LONG).show()
                    }
                    dialog.dismiss()
                } else {
                    Toast.makeText(
                        requireContext(),
                        resp.body()?.message ?: "Payment failed (${resp.code()})",
                        Toast.LENGTH_LONG,
                    ).show()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_LONG).show()
            }
            dialogBinding.progress.visibility = View.GONE
            dialogBinding.btnPay.isEnabled    = true
        }
    }

    /**
     * Polls one deposit until its tickets are issued, the fragment pauses (onResume polls again)
     * or detaches, or the attempt cap is hit. The first check runs 2 s after the call, then every
     * 4 s after each round finishes. Calling it again ends the previous poll first, so only one
     * deposit is ever tracked.
     */
    private fun startDepositPolling(depositId: Int) {
        // Clears the previous deposit's pending rounds; rounds already in flight stop at the
        // generation check.
        pollHandler.removeCallbacksAndMessages(null)
        // Captured by this poll's rounds; a later call increments the counter, so older rounds
        // stop rescheduling.
        val generation = ++pollGeneration
        var attempts = 0

        lateinit var pollRunnable: Runnable
        pollRunnable = object : Runnable {
            override fun run() {
                // Compares before incrementing, so rounds run while the old count is 0 to 40,
                // which is at most 41 rounds.
                if (attempts++ > 40 || !isAdded) return
                lifecycleScope.launch {
                    try {
                        // Ask the server to confirm the deposit on the first attempt and every third one
                        if (attempts == 1 || attempts % 3 == 0) {
                            ApiClient.api.confirmDeposit(mapOf("deposit_id" to depositId))
                        }

                        val resp = ApiClient.api.getDepositStatus(depositId)
                        if (resp.isSuccessful && resp.body()?.success == true) {
                            // A null data value throws into the catch below, and the round is
                            // still rescheduled.
                            val status = resp.body()!!.data!!
                            if (status.approved) {
                                val ticketCount = status.tickets?.size ?: 0
                                // Either signal counts. When only the flag is set, the toast can
                                // report 0 tickets.
                                val issued = status.tickets_issued || ticketCount > 0
                                if (issued) {
                                    // Clearing it stops onResume from restarting this poll.
                                    pendingDepositId = null
                                    Toast.makeText(
                                        requireContext(),
                                        "Payment successful! $ticketCount lottery ticket(s) issued",
                                        Toast.LENGTH_LONG,
                                    ).show()
                                    // Show the issued tickets
                                    startActivity(Intent(requireContext(), LotteryHistoryActivity::class.java))
                                    return@launch
                                }
                                // deposit approved but tickets not yet — keep polling confirm
                                if (attempts == 1 || attempts % 2 == 0) {
                                    ApiClient.api.confirmDeposit(mapOf("deposit_id" to depositId))
                                }
                            }
                        }
                    } catch (_: Exception) {}
                    // The next round is scheduled only after this one finishes, so rounds never
                    // overlap. The success path returns before this, which ends polling, and so
                    // does a pause (onResume starts a new poll) or a newer poll.
                    if (isResumed && generation == pollGeneration) pollHandler.postDelayed(pollRunnable, 4000)
                }
            }
        }
        // The first check waits 2 s; later rounds wait 4 s after each round finishes.
        pollHandler.postDelayed(pollRunnable, 2000)
    }

    override fun onDestroyView() {
        // Handlers are cleared before the binding is nulled. Dropping the adapter makes the next
        // view build a new one for its new RecyclerView.
        pollHandler.removeCallbacksAndMessages(null)
        countdownHandler.removeCallbacksAndMessages(null)
        packageAdapter = null
        _binding = null
        super.onDestroyView()
    }
}
