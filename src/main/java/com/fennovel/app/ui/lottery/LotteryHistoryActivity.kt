/*
 * Shows the user's lottery tickets one server page at a time, with previous/next paging controls.
 * Each request goes through loadHistory, which runs in the activity's lifecycle coroutine scope
 * and stores the returned page, page count and item total in mutable fields. The click listeners
 * and onResume read those fields to choose the next page to request. Each successful page replaces
 * the list's adapter with a new LotteryTicketAdapter that shares this activity's number formatter.
 */
package com.fennovel.app.ui.lottery

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennovel.app.data.remote.ApiClient
import com.fennovel.app.databinding.ActivityLotteryHistoryBinding
import com.fennovel.app.ui.common.BaseActivity
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.launch

class LotteryHistoryActivity : BaseActivity() {

    private lateinit var binding: ActivityLotteryHistoryBinding
    /**
     * The Pakistani English locale sets digit grouping for prize amounts, which the ticket adapter
     * prints.
     */
    private val nf        = NumberFormat.getNumberInstance(Locale("en", "PK"))
    /**
     * These fields start as a single empty page and change only after a successful response, so a
     * failed load leaves paging where it was.
     */
    private var currentPage = 1
    private var totalPages  = 1
    private var totalItems  = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLotteryHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbar, "My Lottery History")
        binding.rvTickets.layoutManager = LinearLayoutManager(this)

        // These bounds checks use the last stored page state, while the has_prev/has_next flags
        // from the server separately set whether each button is enabled.
        binding.btnHistoryPrev.setOnClickListener {
            if (currentPage > 1) loadHistory(currentPage - 1)
        }
        binding.btnHistoryNext.setOnClickListener {
            if (currentPage < totalPages) loadHistory(currentPage + 1)
        }
        loadHistory(page = 1)
    }

    override fun onResume() {
        super.onResume()
        // Reloads the page the user was on, so returning to the screen shows current ticket
        // states.
        if (::binding.isInitialized) loadHistory(page = currentPage.coerceAtLeast(1))
    }

    private fun loadHistory(page: Int) {
        lifecycleScope.launch {
            try {
                val response = ApiClient.api.getLotteryHistory(page = page)
                val body = response.body()
                if (response.isSuccessful && body != null && body.success) {
                    val history      = body.data
                    val tickets      = history?.items ?: emptyList()
                    val pagination   = history?.pagination
                    // Missing pagination falls back to the requested page. For example, asking for
                    // page 3 with no pagination block stores currentPage 3, totalPages 1 and a
                    // total equal to the ticket count.
                    currentPage      = pagination?.page ?: page
                    // A zero or negative page count becomes 1, which keeps the Next guard and the
                    // page label meaningful.
                    totalPages       = pagination?.total_pages?.takeIf { it > 0 } ?: 1
                    totalItems       = pagination?.total ?: tickets.size

                    // The empty message appears only on page 1. An empty later page still gets an
                    // empty adapter and keeps its paging bar.
                    if (tickets.isEmpty() && currentPage == 1) {
                        binding.tvHistoryEmpty.visibility        = View.VISIBLE
                        binding.rvTickets.adapter               = null
                        binding.layoutHistoryPagination.visibility = View.GONE
                        return@launch
                    }

                    binding.tvHistoryEmpty.visibility = View.GONE
                    // A new adapter is built for every page instead of updating the old one, and
                    // the list scrolls back to the top.
                    binding.rvTickets.adapter        = LotteryTicketAdapter(tickets, nf)
                    binding.rvTickets.scrollToPosition(0)

                    if (totalPages > 1) {
                        binding.layoutHistoryPagination.visibility = View.VISIBLE
                        binding.tvHistoryPage.text                 = "Page $currentPage / $totalPages  ·  $totalItems total"
                        binding.btnHistoryPrev.isEnabled = pagination?.has_prev == true
                        binding.btnHistoryNext.isEnabled = pagination?.has_next == true
                        binding.btnHistoryPrev.alpha     = if (pagination?.has_prev == true) 1f else 0.4f
                        binding.btnHistoryNext.alpha     = if (pagination?.has_next == true) 1f else 0.4f
                    } else {
                        binding.layoutHistoryPagination.visibility = View.GONE
                    }
                } else {
                    // A failed response or success=false shows the server's message when there is
                    // one and leaves the current list on screen.
                    val msg = body?.message ?: "Failed to load history"
                    Toast.makeText(this@LotteryHistoryActivity, msg, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Network and parsing exceptions are caught here so a failed load shows a toast.
                Toast.makeText(this@LotteryHistoryActivity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
