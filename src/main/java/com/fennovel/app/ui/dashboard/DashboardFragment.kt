/*
 * Shows the user's dashboard: balances, recent activity, the last draw's winners, a promo slider
 * and a live countdown to the next draw. loadDashboard fetches the data, stores the draw's end
 * time in server seconds plus the gap between server and device clocks, and restarts
 * countdownRunnable. That runnable ticks every second, redraws the timer and sale label, and calls
 * loadDashboard again at a rate set by how close the draw is. When the timer reaches zero it
 * snapshots the draw id and the winners' draw number, and later loads pass winners to
 * maybeShowWinnerPopup, which compares them with that snapshot. All timers run on the main looper,
 * and every callback checks _binding, which onDestroyView clears.
 */
package com.fennovel.app.ui.dashboard

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennovel.app.data.local.PreferenceManager
import com.fennovel.app.data.model.ActivityItem
import com.fennovel.app.data.model.Announcement
import com.fennovel.app.data.model.Winner
import com.fennovel.app.data.remote.ApiClient
import com.fennovel.app.databinding.FragmentDashboardBinding
import com.fennovel.app.ui.lottery.LotteryHistoryActivity
import com.fennovel.app.ui.wallet.WithdrawActivity
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.launch

class DashboardFragment : Fragment() {

    private var _binding: FragmentDashboardBinding? = null
    /**
     * Throws outside the onCreateView to onDestroyView window, so async callbacks test _binding
     * before using this.
     */
    private val binding get() = _binding!!
    /**
     * Runs only countdownRunnable. onDestroyView clears everything queued on it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var sliderHandler: Handler? = null
    private var sliderRunnable: Runnable? = null
    /**
     * Epoch second, on the server clock, when the current draw ends. Zero means no dashboard has
     * loaded yet, so onResume does not start the timer.
     */
    private var drawTargetEpochSec: Long = 0L
    /**
     * Device time of the last poll, used to throttle calls to loadDashboard from the countdown.
     */
    private var lastServerSyncMs: Long = 0L

    /** Server clock minus device clock (ms). */
    private var serverOffsetMs: Long = 0L
    /**
     * Fallback used when the server sends a non-positive sale_close_seconds.
     */
    private var saleCloseSeconds: Int = 180

    /** True after the timer hits zero until winners of a new draw arrive. */
    private var drawWaitingResult: Boolean = false

    /** Draw id that was active when the timer hit zero (avoid false win on same open draw). */
    private var endedOpenDrawId: Int? = null

    /** Server `current_draw.status == open` — sale stays closed while remaining <= saleCloseSeconds. */
    private var drawIsOpen: Boolean = false

    private var currentDrawId: Int? = null
    /**
     * Draw number, or draw id if there is no number, of the winners now on the card. showWinners
     * updates it on every load.
     */
    private var cardWinnersDrawNumber: Int? = null
    /**
     * Copy of cardWinnersDrawNumber taken when the wait begins. Winners with this key count as old
     * results.
     */
    private var winnersDrawNumberAtWaitStart: Int? = null
    /**
     * Key of the last winners dialog shown, so the same result never opens it twice.
     */
    private var popupShownForDrawNumber: Int? = null

    /**
     * Formats amounts with en-PK digit grouping.
     */
    private val nf = NumberFormat.getNumberInstance(Locale("en", "PK"))

    /**
     * Reposts itself every 1000 ms. startCountdown removes any queued copy first, so only one
     * chain runs.
     */
    private val countdownRunnable = object : Runnable {
        override fun run() {
            // Ends the chain once the view is gone or the fragment is detached.
            if (_binding == null || !isAdded) return
            val remaining = remainingSeconds()
            updateSaleStatus(remaining)

            // Remaining can go negative after the draw time passes. The timer is pinned at zero,
            // and the wait state is recorded only on the first tick past zero.
            if (remaining <= 0) {
                binding.tvDrawTimer.text = "00:00:00"
                // Poll the server while waiting for the winners of the ended draw.
                if (!drawWaitingResult) {
                    endedOpenDrawId = currentDrawId
                    winnersDrawNumberAtWaitStart = cardWinnersDrawNumber
                    drawWaitingResult = true
                }
                // Once past zero, polls at most once every 1.5 seconds until new data moves the
                // target forward.
                if (System.currentTimeMillis() - lastServerSyncMs >= 1500L) {
                    lastServerSyncMs = System.currentTimeMillis()
                    loadDashboard()
                }
                handler.postDelayed(this, 1000)
                return
            }

            // A new draw with time left can arrive before its winners do. Polling then stays at
            // every 2 s until the dialog logic ends the wait; otherwise it is every 30 s.
            val syncInterval = if (drawWaitingResult) 2000L else 30_000L
            if (System.currentTimeMillis() - lastServerSyncMs >= syncInterval) {
                lastServerSyncMs = System.currentTimeMillis()
                loadDashboard()
            }

            _binding?.tvDrawTimer?.text = formatCountdown(remaining)
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pull-to-refresh reloads the dashboard only. loadDashboard turns the spinner off when it
        // finishes.
        binding.swipeRefresh.setOnRefreshListener { loadDashboard() }
        binding.cardActiveLottery.setOnClickListener {
            startActivity(Intent(requireContext(), LotteryHistoryActivity::class.java))
        }

        binding.cardWithdrawBalance.setOnClickListener {
            startActivity(Intent(requireContext(), WithdrawActivity::class.java))
        }

        loadDashboard()
        loadSliders()
    }

    override fun onResume() {
        super.onResume()
        // The chain is not stopped on pause. Restarting here goes through removeCallbacks, so it
        // never runs twice.
        if (drawTargetEpochSec > 0L) {
            startCountdown()
        }
    }

    private fun loadDashboard() {
        // Runs in the view's lifecycle scope, so it is cancelled with the view. The binding is
        // checked again after the network call returns.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = ApiClient.api.getDashboard()
                if (_binding == null) return@launch
                if (response.isSuccessful && response.body()?.success == true) {
                    // Any exception in this block, including a missing body, is swallowed by the
                    // catch, and the screen keeps its previous values.
                    val data = response.body()!!.data!!
                    binding.tvWithdrawBalance.text = "PKR ${nf.format(data.withdraw_balance)}"
                    binding.tvTotalLottery.text = "${data.active_lottery_count}"
                    binding.tvTotalWinning.text = "PKR ${nf.format(data.total_winning)}"
                    binding.tvReferralIncome.text = "PKR ${nf.format(data.referral_income)}"

                    val draw = data.current_draw
                    currentDrawId = draw.draw?.id
                    // If the server sends no timestamp, device time is used and the clock offset
                    // becomes about zero.
                    val serverTs = if (draw.server_timestamp > 0)
                        draw.server_timestamp else System.currentTimeMillis() / 1000
                    // Example: server time 1000 s and device time 998500 ms give an offset of
                    // 1000000 − 998500 = 1500 ms.
                    serverOffsetMs = (serverTs * 1000L) - System.currentTimeMillis()
                    // Example: 1000 + 600 gives 1600. remainingSeconds then counts down against
                    // the corrected clock.
                    drawTargetEpochSec = serverTs + draw.seconds_remaining
                    lastServerSyncMs = System.currentTimeMillis()
                    saleCloseSeconds = draw.sale_close_seconds.takeIf { it > 0 } ?: 180
                    drawIsOpen = draw.draw?.status == "open"
                    updateSaleStatus(draw.seconds_remaining)
                    // Restarts the tick at once so the new target and sale status show without
                    // waiting for the old tick.
                    startCountdown()

                    data.activities?.let { showActivities(it) }
                    data.winners?.let { showWinners(it) }

                    // Called after showWinners. That only changes cardWinnersDrawNumber, while the
                    // popup compares against the snapshot taken at wait start.
                    maybeShowWinnerPopup(data.winners)
                    // Runs after the server has replied. Announcement IDs are compared
                    // numerically, so only a higher ID than any seen before is shown.
                    data.announcement?.let { maybeShowAnnouncement(it) }
                }
            } catch (_: Exception) { }
            // Also runs after a failed response or a caught exception, so the spinner always stops
            // while the view exists.
            _binding?.swipeRefresh?.isRefreshing = false
        }
    }

    private fun loadSliders() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = ApiClient.api.getSliders()
                if (_binding == null) return@launch
                if (response.isSuccessful && response.body()?.success == true) {
                    val list = response.body()?.data ?: emptyList()
                    // With an empty list the pager is left as the layout defines it and no
                    // auto-scroll starts.
                    if (list.isNotEmpty()) {
                        binding.sliderPager.visibility = View.VISIBLE
                        binding.sliderPager.adapter = SliderAdapter(list)
                        startSliderAutoScroll(list.size)
                    }
                }
            } catch (_: Exception) { }
        }
    }

    private fun startSliderAutoScroll(count: Int) {
        // One or zero slides need no rotation.
        if (count <= 1) return
        // Drops callbacks queued on the previous handler, so reloading sliders does not leave two
        // rotations running.
        sliderHandler?.removeCallbacksAndMessages(null)
        sliderHandler = Handler(Looper.getMainLooper())
        sliderRunnable = object : Runnable {
            override fun run() {
                val pager = _binding?.sliderPager ?: return
                if (!isAdded) return
                // Wraps to the first slide. With count 3, item 2 goes to 0.
                val next = (pager.currentItem + 1) % count
                pager.currentItem = next
                sliderHandler?.postDelayed(this, 4000)
            }
        }
        sliderHandler?.postDelayed(sliderRunnable!!, 4000)
    }

    private fun startCountdown() {
        // Removing before posting keeps a single chain. The post runs the first tick on the next
        // loop pass.
        handler.removeCallbacks(countdownRunnable)
        handler.post(countdownRunnable)
    }

    /**
     * Becomes negative after the draw time passes. The countdown treats anything at or below zero
     * as ended.
     */
    private fun remainingSeconds(): Int = (drawTargetEpochSec - serverNowEpochSec()).toInt()

    private fun serverNowEpochSec(): Long =
        ((System.currentTimeMillis() + serverOffsetMs) / 1000L)

    /** Sale is open while the draw is open and more than sale_close_seconds remain. */
    private fun updateSaleStatus(remaining: Int) {
        val b = _binding ?: return
        // Example: with saleCloseSeconds 180, remaining 181 is open and remaining 180 is closed. A
        // draw whose status is not open is always closed.
        val saleOpen = drawIsOpen && remaining > saleCloseSeconds
        b.tvSaleStatus.text = if (saleOpen) {
            "✅ Sale Open"
        } else {
            "⛔ Sale Closed — Draw in ${formatCountdown(remaining.coerceAtLeast(0))}"
        }
        val color = when {
            saleOpen -> 0xFF2ECC71.toInt()
            else -> 0xFFE74C3C.toInt()
        }
        b.tvSaleStatus.setTextColor(color)
    }

    private fun formatCountdown(remaining: Int): String {
        // Example: 3725 gives 1 hour, 125 % 60 … 2 minutes and 5 seconds, shown as 01:02:05. Hours
        // are not capped at 24.
        val h = remaining / 3600
        val m = (remaining % 3600) / 60
        val s = remaining % 60
        return "%02d:%02d:%02d".format(h, m, s)
    }

    /**
     * Shows the winners dialog at most once per result. It fires only while waiting for a result,
     * and only when the winners' draw number differs from the one shown on the card when the wait
     * began. A repeat of the last shown number just ends the wait without showing the dialog
     * again. While another screen is in front (state saved) the wait goes on, so the dialog shows
     * once the user is back.
     */
    private fun maybeShowWinnerPopup(winners: List<Winner>?) {
        if (!drawWaitingResult || !isAdded || isStateSaved) return
        val endedId = endedOpenDrawId
        val cur = currentDrawId
        // The server still reports the draw that ended, so its winners cannot be the new result
        // yet.
        if (endedId != null && cur != null && cur == endedId) return

        // Only the top three by position are shown. An empty or null list keeps the wait running.
        val top = winners?.sortedBy { it.position }?.take(3).orEmpty()
        if (top.isEmpty()) return

        // Uses the same draw-number-or-id key as showWinners, so the two values can be compared.
        val drawNumber = top.first().draw_number ?: top.first().draw_id
        if (drawNumber == null) return

        val cardDrawNumber = winnersDrawNumberAtWaitStart
        if (cardDrawNumber != null && drawNumber == cardDrawNumber) return

        if (popupShownForDrawNumber == drawNumber) {
            drawWaitingResult = false
            endedOpenDrawId = null
            winnersDrawNumberAtWaitStart = null
            return
        }

        // The wait state is reset before show(), so a failure inside show still ends the wait and
        // stops the fast polling.
        popupShownForDrawNumber = drawNumber
        drawWaitingResult = false
        endedOpenDrawId = null
        winnersDrawNumberAtWaitStart = null
        try {
            WinnersDialogFragment.newInstance(top)
                .show(parentFragmentManager, "winners")
        } catch (_: Exception) { }
    }

    private fun maybeShowAnnouncement(a: Announcement) {
        if (!isAdded || !a.enabled || a.message.isNullOrBlank()) return
        val prefs = PreferenceManager(requireContext())
        // Only an ID higher than the stored one is shown. The ID is saved before showing, so a
        // failed show is not retried.
        if (prefs.getShownAnnouncementId() >= a.id) return
        prefs.setShownAnnouncementId(a.id)
        try {
            AnnouncementDialogFragment.newInstance(a.title, a.message, a.button_text)
                .show(parentFragmentManager, "announcement")
        } catch (_: Exception) { }
    }

    private fun showActivities(activities: List<ActivityItem>) {
        val b = _binding ?: return
        // At most ten activities are listed.
        val limited = activities.take(10)
        b.rvActivities.layoutManager = LinearLayoutManager(requireContext())
        b.rvActivities.isNestedScrollingEnabled = false
        b.rvActivities.adapter = ActivityAdapter(limited)
        // Expand height to fit all items
        b.rvActivities.post { expandRecyclerViewHeight(b.rvActivities) }
    }

    /**
     * Creates and binds a separate holder for each item, measures it at the list's width with
     * unbounded height, and sets the sum as the list height. With nested scrolling off, every row
     * is then shown at full size inside the parent scroll.
     */
    private fun expandRecyclerViewHeight(rv: RecyclerView) {
        val adapter = rv.adapter ?: return
        var totalHeight = 0
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(rv.width, View.MeasureSpec.EXACTLY)
        for (i in 0 until adapter.itemCount) {
            val holder = adapter.createViewHolder(rv, adapter.getItemViewType(i))
            adapter.onBindViewHolder(holder, i)
            holder.itemView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            totalHeight += holder.itemView.measuredHeight
        }
        val params = rv.layoutParams
        params.height = totalHeight
        rv.layoutParams = params
    }

    private fun showWinners(winners: List<Winner>) {
        if (_binding == null) return
        // Add each winner as a ticket card directly in the container
        binding.winnersContainer.removeAllViews()
        val positions = listOf("1st", "2nd", "3rd")
        val top = winners.sortedBy { it.position }
        if (top.isNotEmpty()) {
            // Records which draw the card shows, by the same number-or-id key that
            // maybeShowWinnerPopup uses, so that it can ignore results that were already on
            // screen when the wait started.
            cardWinnersDrawNumber = top.first().draw_number ?: top.first().draw_id
        }
        top.take(3).forEachIndexed { i, winner ->
            val posLabel = if (i < positions.size) positions[i] else "${i+1}"
            WinnerTicketBinder.inflateInto(binding.winnersContainer, winner, posLabel, nf)
        }
        // Checks the full list, so the placeholder appears only when the server sent no winners at
        // all.
        if (winners.isEmpty()) {
            // Show empty state
            val empty = layoutInflater.inflate(android.R.layout.simple_list_item_1, binding.winnersContainer, false)
            empty.findViewById<TextView>(android.R.id.text1)?.apply {
                text = "No winners yet"
                setTextColor(0xFFE0E0E0.toInt())
            }
            binding.winnersContainer.addView(empty)
        }
    }

    override fun onDestroyView() {
        // Stops the countdown and anything else queued on this handler.
        handler.removeCallbacksAndMessages(null)
        sliderHandler?.removeCallbacksAndMessages(null)
        sliderHandler = null
        sliderRunnable = null
        // Fragment fields outlive the view. Clearing the wait flag means a recreated view starts
        // without a pending result, while popupShownForDrawNumber keeps blocking repeat dialogs.
        drawWaitingResult = false
        _binding = null
        super.onDestroyView()
    }
}
