/*
 * This screen shows the withdrawable balance and lets the user pick a saved Easypaisa or JazzCash
 * account, add or edit one in a dialog, submit a withdraw request and page through withdraw
 * history. loadData runs from onCreate and again on every resume, fetching balance, profile,
 * payment method ids, saved accounts and history one after another in a single coroutine.
 * updateWithdrawMethodUi then works out the selection from the shared easyAccount and jazzAccount
 * fields. The selector, the dialog and submitWithdraw all read and write selectedAccountType,
 * selectedUserMethodId and hasWithdrawPassword. Saved accounts are untyped maps whose
 * account_details value is a JSON string that is parsed each time it is used.
 */
package com.fennovel.app.ui.wallet

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennovel.app.data.model.AccountDetails
import com.fennovel.app.data.model.AddWithdrawMethodRequest
import com.fennovel.app.data.model.WithdrawRequest
import com.fennovel.app.data.remote.ApiClient
import com.fennovel.app.databinding.ActivityWithdrawBinding
import com.fennovel.app.databinding.DialogManageAccountBinding
import com.fennovel.app.ui.common.BaseActivity
import com.fennovel.app.utils.SystemUiHelper
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.text.NumberFormat
import java.util.Locale

class WithdrawActivity : BaseActivity() {

    internal lateinit var binding: ActivityWithdrawBinding
    /**
     * Formats money for the balance line and is handed to WithdrawHistoryAdapter, so both use the
     * same grouping.
     */
    private val nf = NumberFormat.getNumberInstance(Locale("en", "PK"))

    /** True when the user's profile has a withdraw password set. */
    internal var hasWithdrawPassword = false

    /** Payment method ids and the user's saved Easypaisa / JazzCash accounts. */
    private var easypaisaMethodId = 0
    /**
     * An id of 0 means the method list has not loaded that slug yet; the dialog refuses to save
     * while the chosen type's id is 0.
     */
    private var jazzcashMethodId = 0
    /**
     * The first saved account whose slug matches, compared without case; null means nothing of
     * that type is saved, which greys out the option and opens the dialog when it is picked.
     */
    private var easyAccount: Map<String, Any>? = null
    private var jazzAccount: Map<String, Any>? = null
    /**
     * Replaced as a whole on each successful load, so easyAccount and jazzAccount are always taken
     * from the latest server list.
     */
    private val userAccounts = mutableListOf<Map<String, Any>>()
    private var accountOptionsExpanded = false

    /** "easypaisa" | "jazzcash" */
    internal var selectedAccountType = "easypaisa"

    /** Selected user withdraw method id. */
    internal var selectedUserMethodId = 0

    /**
     * Set from the server's pagination, falling back to the requested page. It is reset to 1 after
     * a successful withdraw so the newest entry shows.
     */
    internal var historyPage = 1
    /**
     * Never below 1, so the Next guard stops paging when the server reports no pages.
     */
    private var historyTotalPages = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWithdrawBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbar, "Withdraw")

        binding.rvWithdrawHistory.layoutManager = LinearLayoutManager(this)

        binding.btnManageAccount.setOnClickListener { showAccountDialog() }
        binding.btnWithdraw.setOnClickListener { submitWithdraw() }

        binding.layoutAccountSelector.setOnClickListener { toggleAccountOptions() }
        binding.layoutOptionEasypaisa.setOnClickListener { pickAccountType("easypaisa") }
        binding.layoutOptionJazzcash.setOnClickListener { pickAccountType("jazzcash") }

        // The prev and next handlers check the page bounds themselves, so a click outside
        // 1..historyTotalPages does nothing.
        binding.btnHistoryPrev.setOnClickListener {
            if (historyPage > 1) loadHistory(historyPage - 1)
        }
        binding.btnHistoryNext.setOnClickListener {
            if (historyPage < historyTotalPages) loadHistory(historyPage + 1)
        }

        setupKeyboardActions()
        loadData()
    }

    /**
     * Next on the amount field moves focus to the password field, and Done on either field hides
     * the keyboard. Returning true consumes the action, while false leaves it to the default
     * handling.
     */
    private fun setupKeyboardActions() {
        binding.etAmount.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    binding.etWithdrawPassword.requestFocus()
                    true
                }
                EditorInfo.IME_ACTION_DONE -> {
                    dismissKeyboard(); true
                }
                else -> false
            }
        }
        binding.etWithdrawPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                dismissKeyboard(); true
            } else false
        }
    }

    /**
     * Focus is cleared from both fields and handed to the root, so no field keeps the cursor and
     * the keyboard does not reopen.
     */
    private fun dismissKeyboard() {
        SystemUiHelper.hideKeyboard(this)
        binding.etAmount.clearFocus()
        binding.etWithdrawPassword.clearFocus()
        binding.root.requestFocus()
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    /**
     * The calls are awaited in order inside one coroutine, so an exception in any call skips all
     * later calls, history included. The progress bar is still hidden and updateWithdrawMethodUi
     * still runs after the catch. A non-successful response only skips its own section.
     */
    internal fun loadData() {
        binding.progress.isVisible = true
        lifecycleScope.launch {
            try {
                val balRes = ApiClient.api.getBalance()
                if (balRes.isSuccessful) {
                    // A missing field, or a failed balance call, shows 0 only on the first load
                    // because the text is otherwise left as it was.
                    val wb = balRes.body()?.data?.get("withdraw_balance") ?: 0.0
                    // A value of 1234.5 is shown as "PKR 1,234.5", with grouping separators added
                    // by nf.
                    binding.tvWithdrawBalance.text = "PKR ${nf.format(wb)}"
                }

                val profileRes = ApiClient.api.getProfile()
                if (profileRes.isSuccessful && profileRes.body()?.success == true) {
                    // Only a successful profile response changes this flag; otherwise the previous
                    // value stays.
                    hasWithdrawPassword = profileRes.body()?.data?.has_withdraw_password == true
                }

                val methodsRes = ApiClient.api.getWithdrawMethods()
                if (methodsRes.isSuccessful && methodsRes.body()?.success == true) {
                    // Methods with other slugs are ignored. If a slug appears twice, the later id
                    // overwrites the earlier one.
                    methodsRes.body()?.data?.forEach { m ->
                        when (m.slug) {
                            "easypaisa" -> easypaisaMethodId = m.id
                            "jazzcash" -> jazzcashMethodId = m.id
                        }
                    }
                }

                // Accounts are reloaded before updateWithdrawMethodUi runs after the catch, so the
                // selection is worked out from fresh data.
                loadUserAccounts()
                loadHistorySuspend(historyPage)
            } catch (e: Exception) {
                Toast.makeText(this@WithdrawActivity, "Error loading data", Toast.LENGTH_SHORT).show()
            }
            binding.progress.isVisible = false
            updateWithdrawMethodUi()
        }
    }

    /**
     * Used by the pagination buttons. It runs in its own coroutine and does not show the progress
     * bar.
     */
    private fun loadHistory(page: Int) {
        lifecycleScope.launch { loadHistorySuspend(page) }
    }

    internal suspend fun loadHistorySuspend(page: Int = 1) {
        try {
            val resp = ApiClient.api.getWithdrawHistory(page)
            if (resp.isSuccessful && resp.body()?.success == true) {
                val items = resp.body()?.data?.items ?: emptyList()
                val pagination = resp.body()?.data?.pagination
                historyPage = pagination?.page ?: page
                // A missing total, or a total of 0, becomes 1; for example, total_pages 0 gives
                // historyTotalPages 1.
                historyTotalPages = (pagination?.total_pages ?: 0).takeIf { it > 0 } ?: 1

                // The empty message appears only for an empty first page. An empty later page
                // still installs an adapter, which has no rows.
                if (items.isEmpty() && historyPage == 1) {
                    binding.tvHistoryEmpty.isVisible = true
                    binding.rvWithdrawHistory.adapter = null
                    binding.layoutHistoryPagination.isVisible = false
                } else {
                    binding.tvHistoryEmpty.isVisible = false
                    binding.rvWithdrawHistory.adapter = WithdrawHistoryAdapter(items, nf)

                    // The raw server total decides whether the pager shows, so it stays hidden
                    // when the server sends 0 or 1. Buttons follow has_prev and has_next and drop
                    // to 0.4 alpha when disabled.
                    val totalPages = pagination?.total_pages ?: 0
                    if (totalPages > 1) {
                        binding.layoutHistoryPagination.isVisible = true
                        binding.tvHistoryPage.text = "Page $historyPage / $historyTotalPages"
                        binding.btnHistoryPrev.isEnabled = pagination?.has_prev == true
                        binding.btnHistoryNext.isEnabled = pagination?.has_next == true
                        binding.btnHistoryPrev.alpha = if (pagination?.has_prev == true) 1f else 0.4f
                        binding.btnHistoryNext.alpha = if (pagination?.has_next == true) 1f else 0.4f
                    } else {
                        binding.layoutHistoryPagination.isVisible = false
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * The saved list and both account fields change only on a successful response. A failure or
     * exception keeps the previous accounts.
     */
    internal suspend fun loadUserAccounts() {
        try {
            val resp = ApiClient.api.getUserWithdrawMethods()
            if (resp.isSuccessful && resp.body()?.success == true) {
                userAccounts.clear()
                userAccounts.addAll(resp.body()?.data ?: emptyList())
                easyAccount = userAccounts.firstOrNull { it.isSlug("easypaisa") }
                jazzAccount = userAccounts.firstOrNull { it.isSlug("jazzcash") }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * A missing slug makes the left side null, and the nullable equals then returns false rather
     * than throwing.
     */
    private fun Map<String, Any>.isSlug(slug: String) =
        this["slug"]?.toString().equals(slug, ignoreCase = true)

    /**
     * Numbers in an untyped map may arrive as Double, so 12.0 becomes 12. A missing id or any
     * other type gives 0, which the rest of the screen treats as no selection.
     */
    private fun accountId(acc: Map<String, Any>?): Int {
        if (acc == null) return 0
        return when (val id = acc["id"]) {
            is Double -> id.toInt()
            is Int -> id
            else -> 0
        }
    }

    /** Label: "account name — account number", or just the number when no name is saved. */
    private fun accountLabel(acc: Map<String, Any>?): String {
        // A name "N" with number "123" gives "N — 123". If account_details is not valid JSON, both
        // parts come back empty and the label is an empty string.
        if (acc == null) return "No account — tap Add / Edit"
        val number = accountNumber(acc)
        val name = try {
            val details = acc["account_details"]?.toString().orEmpty()
            JSONObject(details).optString("account_name", "")
        } catch (_: Exception) {
            ""
        }
        return if (name.isNotBlank()) "$name — $number" else number
    }

    /**
     * Highlights are refreshed only when the list opens, because they are hidden while collapsed.
     */
    private fun toggleAccountOptions() {
        accountOptionsExpanded = !accountOptionsExpanded
        binding.layoutAccountOptions.isVisible = accountOptionsExpanded
        binding.ivAccountChevron.text = if (accountOptionsExpanded) "▲" else "▼"
        if (accountOptionsExpanded) updateOptionHighlights()
    }

    internal fun collapseAccountOptions() {
        accountOptionsExpanded = false
        binding.layoutAccountOptions.isVisible = false
        binding.ivAccountChevron.text = "▼"
    }

    /**
     * When the chosen type has no saved account, the dialog opens preset to that type and the
     * current selection is left unchanged.
     */
    private fun pickAccountType(type: String) {
        val acc = if (type == "jazzcash") jazzAccount else easyAccount
        if (acc == null) {
            showAccountDialog(preferJazz = type == "jazzcash")
            return
        }
        selectedAccountType = type
        selectAccount(acc)
        collapseAccountOptions()
        updateWithdrawMethodUi()
    }

    private fun updateOptionHighlights() {
        binding.layoutOptionEasypaisa.isSelected = selectedAccountType == "easypaisa"
        binding.layoutOptionJazzcash.isSelected = selectedAccountType == "jazzcash"
    }

    /**
     * Selection priority is the chosen type if it has an account, then Easypaisa, then JazzCash.
     * For example, a choice of jazzcash with only Easypaisa saved switches the type to easypaisa.
     * With no accounts, the id becomes 0 and the method returns before the selector's selected
     * state and the highlights are touched.
     */
    internal fun updateWithdrawMethodUi() {
        binding.tvOptionEasyAccount.text = accountLabel(easyAccount)
        binding.tvOptionJazzAccount.text = accountLabel(jazzAccount)
        binding.layoutOptionEasypaisa.alpha = if (easyAccount != null) 1f else 0.55f
        binding.layoutOptionJazzcash.alpha = if (jazzAccount != null) 1f else 0.55f

        // Keep the chosen type if it has a saved account, otherwise fall back to whichever exists
        if (selectedAccountType == "jazzcash" && jazzAccount != null) {
            selectAccount(jazzAccount)
        } else if (selectedAccountType == "easypaisa" && easyAccount != null) {
            selectAccount(easyAccount)
        } else if (easyAccount != null) {
            selectedAccountType = "easypaisa"
            selectAccount(easyAccount)
        } else if (jazzAccount != null) {
            selectedAccountType = "jazzcash"
            selectAccount(jazzAccount)
        } else {
            selectedUserMethodId = 0
            binding.tvSelectedAccountTitle.text = "Select Account"
            binding.tvSelectedAccountDetail.text = "Tap to choose Easypaisa or JazzCash"
            return
        }

        val active = if (selectedAccountType == "jazzcash") jazzAccount else easyAccount
        binding.tvSelectedAccountTitle.text =
            if (selectedAccountType == "jazzcash") "JazzCash" else "Easypaisa"
        binding.tvSelectedAccountDetail.text = accountLabel(active)
        binding.layoutAccountSelector.isSelected = true
        updateOptionHighlights()
    }

    private fun selectAccount(acc: Map<String, Any>?) {
        selectedUserMethodId = accountId(acc)
    }

    private fun accountNumber(acc: Map<String, Any>): String {
        return try {
            val details = acc["account_details"]?.toString().orEmpty()
            JSONObject(details).optString("account_number", "")
        } catch (_: Exception) {
            ""
        }
    }

    /**
     * The dialog opens on JazzCash when that is requested, already chosen, or the only saved type;
     * otherwise it opens on Easypaisa.
     */
    private fun showAccountDialog(preferJazz: Boolean = false) {
        val dialogBinding = DialogManageAccountBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setView(dialogBinding.root).create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val startJazz = preferJazz ||
            selectedAccountType == "jazzcash" ||
            (jazzAccount != null && easyAccount == null)

        // Fills the fields from the saved account of that type, or clears them. Switching the
        // radio button therefore discards anything typed for the other type.
        fun loadFormForType(isJazz: Boolean) {
            val acc = if (isJazz) jazzAccount else easyAccount
            if (acc != null) {
                try {
                    val details = JSONObject(acc["account_details"]?.toString().orEmpty())
                    dialogBinding.etAccountNumber.setText(details.optString("account_number"))
                    dialogBinding.etAccountName.setText(details.optString("account_name"))
                } catch (_: Exception) {
                    dialogBinding.etAccountNumber.setText("")
                    dialogBinding.etAccountName.setText("")
                }
            } else {
                dialogBinding.etAccountNumber.setText("")
                dialogBinding.etAccountName.setText("")
            }
            dialogBinding.rbAccJazzcash.isChecked = isJazz
            dialogBinding.rbAccEasypaisa.isChecked = !isJazz
        }

        // This runs before the checked-change listener is attached, so the first fill does not go
        // through the listener.
        loadFormForType(startJazz)

        dialogBinding.rgAccountType.setOnCheckedChangeListener { _, checkedId ->
            loadFormForType(checkedId == dialogBinding.rbAccJazzcash.id)
        }

        dialogBinding.btnCancel.setOnClickListener { dialog.dismiss() }

        dialogBinding.btnSaveAccount.setOnClickListener {
            val number = dialogBinding.etAccountNumber.text.toString().trim()
            val name = dialogBinding.etAccountName.text.toString().trim()
            val isJazz = dialogBinding.rbAccJazzcash.isChecked
            val methodId = if (isJazz) jazzcashMethodId else easypaisaMethodId
            // This field is only used when the profile has no withdraw password yet.
            val newPw = dialogBinding.etNewWithdrawPassword.text.toString().trim()

            if (methodId == 0) {
                Toast.makeText(this, "Failed to load payment methods", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The account number must be at least 11 characters after trimming and the name must
            // not be empty. The characters themselves are not checked.
            if (number.length < 11 || name.isEmpty()) {
                Toast.makeText(this, "Enter a valid account number and name", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            lifecycleScope.launch {
                try {
                    // Ensure withdraw password exists before saving account
                    if (!hasWithdrawPassword && newPw.length >= 6) {
                        val pwRes = ApiClient.api.updateProfile(
                            mapOf("withdraw_password" to newPw)
                        )
                        if (pwRes.isSuccessful && pwRes.body()?.success == true) {
                            hasWithdrawPassword = true
                        }
                    }

                    if (!hasWithdrawPassword) {
                        Toast.makeText(
                            this@WithdrawActivity,
                            "Set a withdraw password first (6+ characters)",
                            Toast.LENGTH_LONG,
                        ).show()
                        return@launch
                    }

                    // On failure the method returns before the dialog is dismissed, so the user
                    // can correct the input and retry.
                    val resp = ApiClient.api.addWithdrawMethod(
                        AddWithdrawMethodRequest(
                            methodId,
                            AccountDetails(
                                number,
                                name,
                            ),
                        ),
                    )
                    if (resp.isSuccessful && resp.body()?.success == true) {
                        val label = if (isJazz) "JazzCash" else "Easypaisa"
                        Toast.makeText(this@WithdrawActivity, "$label account saved!", Toast.LENGTH_SHORT).show()
                        loadUserAccounts()
                    } else {
                        Toast.makeText(
                            this@WithdrawActivity,
                            resp.body()?.message ?: "Save failed",
                            Toast.LENGTH_LONG,
                        ).show()
                        return@launch
                    }
                    // The type is set after loadUserAccounts so that updateWithdrawMethodUi picks
                    // the account that was just saved.
                    selectedAccountType = if (isJazz) "jazzcash" else "easypaisa"
                    collapseAccountOptions()
                    updateWithdrawMethodUi()
                    dialog.dismiss()
                } catch (e: Exception) {
                    Toast.makeText(this@WithdrawActivity, "Error: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }
        }

        dialog.show()
    }

    /**
     * Checks run in this order: the password must exist, an account must be selected, and amount
     * and password must be entered. Either of the first two failures opens the account dialog.
     */
    private fun submitWithdraw() {
        if (!hasWithdrawPassword) {
            Toast.makeText(this, "Set your withdraw password in the account dialog first", Toast.LENGTH_LONG).show()
            showAccountDialog()
            return
        }
        if (selectedUserMethodId == 0) {
            Toast.makeText(this, "Select an Easypaisa or JazzCash account first", Toast.LENGTH_LONG).show()
            showAccountDialog()
            return
        }

        val selectedLabel = if (selectedAccountType == "jazzcash") "JazzCash" else "Easypaisa"
        // Non-numeric text becomes 0.0 and is rejected by the amount check. Unlike the dialog, the
        // password is not trimmed.
        val amount = binding.etAmount.text.toString().toDoubleOrNull() ?: 0.0
        val password = binding.etWithdrawPassword.text.toString()
        if (amount <= 0 || password.isEmpty()) {
            Toast.makeText(this, "Enter amount and password", Toast.LENGTH_SHORT).show()
            return
        }
        // The button stays disabled until the request finishes, which blocks duplicate submits.
        binding.progress.isVisible = true
        binding.btnWithdraw.isEnabled = false

        lifecycleScope.launch {
            try {
                val resp = ApiClient.api.requestWithdraw(WithdrawRequest(amount, user_method_id = selectedUserMethodId, withdraw_password = password))
                val body = resp.body()
                if (resp.isSuccessful && body?.success == true) {
                    val msg = resp.body()?.message
                        ?: "$selectedLabel withdraw submitted"
                    Toast.makeText(this@WithdrawActivity, msg, Toast.LENGTH_LONG).show()
                    binding.etAmount.setText("")
                    binding.etWithdrawPassword.setText("")
                    // The page is reset before loadData so the reload fetches page 1 of history.
                    historyPage = 1
                    loadData()
                } else {
                    // The message comes from the body's message first, then the "message" field of
                    // a JSON error body, then the status code. For example, a 400 with neither
                    // message shows "Withdraw fail (400)".
                    val err = body?.message
                        ?: resp.errorBody()?.string()?.let { raw ->
                            try {
                                JSONObject(raw).optString("message").takeIf { it.isNotBlank() }
                            } catch (_: Exception) {
                                null
                            }
                        }
                        ?: "Withdraw fail (${resp.code()})"
                    Toast.makeText(this@WithdrawActivity, err, Toast.LENGTH_LONG).show()
                    // History is reloaded at the current page, so the list also refreshes after a
                    // rejected request.
                    loadHistorySuspend(historyPage)
                }
            } catch (e: Exception) {
                Toast.makeText(this@WithdrawActivity, "Error: ${e.message}", Toast.LENGTH_LONG).show()
            }
            binding.progress.isVisible = false
            binding.btnWithdraw.isEnabled = true
        }
    }
}
