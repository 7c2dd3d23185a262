// Stand-in for the app's backend API, for tests and the start command: the in-memory state and
// its rules (accounts, timed draws, wallet, deposits, withdrawals, referrals, chat, notices).
// Callers hold this object's lock; replies are plain maps for Gson.
package com.fennovel.stub

import java.security.SecureRandom
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.math.max
import kotlin.math.roundToLong

class Store(
    private val drawSeconds: Long, private val saleCloseSeconds: Long, private val prizes: List<Double>,
    private val referral: ReferralConfig, private val milestones: List<Milestone>,
    private val announcement: Announcement?, val packages: List<Pkg>, private val clock: () -> Long,
) {
    var root = ""
    private val rng = SecureRandom()
    private val zone = ZoneId.of("Asia/Karachi")
    private val stamp = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(zone)
    private val clockFmt = DateTimeFormatter.ofPattern("h:mm a").withZone(zone)
    private var seq = 0
    private fun next() = ++seq

    val users = LinkedHashMap<Int, User>()
    val tokens = HashMap<String, Int>()
    val deposits = LinkedHashMap<Int, Deposit>()
    private val tickets = mutableListOf<Ticket>()
    private val withdrawals = mutableListOf<Withdrawal>()
    private val userMethods = mutableListOf<UserMethod>()
    private val winners = mutableListOf<Winner>()
    private val activities = mutableListOf<Activity>()
    private val notices = mutableListOf<Notice>()
    private val chats = mutableListOf<ChatMsg>()
    private val earnings = mutableListOf<Earning>()
    private var current = Draw(next(), 1, now() + drawSeconds)

    fun now() = clock() / 1000
    private fun ts(sec: Long = now()): String = stamp.format(Instant.ofEpochSecond(sec))
    private fun clockTime(sec: Long) = clockFmt.format(Instant.ofEpochSecond(sec)) + " PKT"
    private fun money(v: Double) = (v * 100).roundToLong() / 100.0
    private fun pkr(v: Double) = if (v % 1.0 == 0.0) "PKR ${v.toLong()}" else "PKR $v"
    private fun ordinal(p: Int) = when (p) { 1 -> "1st"; 2 -> "2nd"; 3 -> "3rd"; else -> "${p}th" }
    private fun link(u: User) = "$root/ref/${u.code}"

    // ── Draws ──

    /** Checked lazily on every request: settles a draw whose time has passed and opens the next. */
    fun tick() {
        val now = now()
        if (current.at <= now) {
            settle(current)
            current = Draw(next(), current.number + 1, (current.at + drawSeconds).let { if (it > now) it else now + drawSeconds })
        }
        if (saleOpen()) deposits.values.filter { it.paid && !it.issued }.forEach(::issueDeposit)
    }

    private fun saleOpen() = current.status == "open" && current.at - now() > saleCloseSeconds

    private fun settle(d: Draw) {
        val entries = tickets.filter { it.draw === d }
        entries.shuffled(rng).take(prizes.size).forEachIndexed { i, t ->
            val u = users.getValue(t.userId)
            t.status = "won"; t.prize = prizes[i]; t.position = i + 1
            u.withdrawBalance = money(u.withdrawBalance + t.prize)
            u.totalWinning = money(u.totalWinning + t.prize)
            winners += Winner(next(), u.name, i + 1, t.prize, d, t.number)
            activity("win", "${u.name} won ${pkr(t.prize)} in draw #${d.number}")
            notify(u, "You won!", "Ticket ${t.number} won the ${ordinal(i + 1)} prize, ${pkr(t.prize)}, in draw #${d.number}", "win")
        }
        entries.filter { it.status == "waiting" }.forEach { it.status = "lost" }
        d.status = "completed"
    }

    fun drawStatus() = mapOf(
        "draw" to mapOf("id" to current.id, "draw_number" to current.number, "status" to current.status, "draw_time" to ts(current.at)),
        "seconds_remaining" to max(0L, current.at - now()), "server_timestamp" to now(),
        "sale_close_seconds" to saleCloseSeconds, "sale_open" to saleOpen(),
    )

    private fun issue(u: User, pkg: Pkg): List<Ticket> {
        val out = List(pkg.quantity) {
            var n: String
            do n = (100000 + rng.nextInt(900000)).toString() while (tickets.any { it.number == n && it.draw === current })
            Ticket(next(), u.id, current, n, money(pkg.price / pkg.quantity), ts()).also { tickets += it }
        }
        u.ticketCount += out.size
        activity("purchase", "${u.name} bought ${out.size} lottery ticket(s) for draw #${current.number}")
        return out
    }

    private fun issueDeposit(d: Deposit) {
        d.issued = true
        d.ticketIds += issue(users.getValue(d.userId), d.pkg).map { it.id }
    }

    fun purchase(u: User, packageId: Int, source: String): Map<String, Any?> {
        val pkg = pkg(packageId)
        if (source != "withdraw") throw ApiError(422, "Unsupported payment source")
        if (!saleOpen()) throw ApiError(422, "Sale is closed for draw #${current.number} — try again after the draw")
        if (u.withdrawBalance < pkg.price) throw ApiError(422, "Insufficient withdraw balance")
        u.withdrawBalance = money(u.withdrawBalance - pkg.price)
        val out = issue(u, pkg)
        notify(u, "Lottery purchased", "${out.size} ticket(s) for draw #${current.number}", "draw")
        return mapOf("tickets" to out.map(::ticketJson), "draw_number" to current.number, "withdraw_balance" to u.withdrawBalance)
    }

    fun history(u: User, page: Int) = paged(tickets.filter { it.userId == u.id }.asReversed(), page, 10, ::ticketJson)

    private fun ticketJson(t: Ticket) = mapOf(
        "id" to t.id, "ticket_number" to t.number, "draw_id" to t.draw.id, "draw_number" to t.draw.number,
        "draw_status" to t.draw.status, "status" to t.status, "amount" to t.amount,
        "scheduled_at" to ts(t.draw.at), "created_at" to t.createdAt,
        "display_status" to when (t.status) { "won" -> "Won"; "lost" -> "Lost"; else -> "Waiting for draw" },
        "display_color" to t.status,
        "status_message" to if (t.status == "won") "Won ${ordinal(t.position ?: 0)} prize" else null,
        "prize_amount" to t.prize, "win_position" to t.position,
    )

    // ── Accounts ──

    fun newUser(name: String?): User {
        var code: String
        do code = "PK" + (1..6).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"[rng.nextInt(32)] }.joinToString("")
        while (users.values.any { it.code == code })
        val id = next()
        val u = User(id, name ?: "Guest${10000 + id}", code, ts())
        users[id] = u
        activity("register", "${u.name} joined")
        notify(u, "Welcome", "Welcome! Buy a lottery ticket and join the next draw.", "broadcast")
        return u
    }

    fun login(u: User): Map<String, Any?> {
        val token = (1..32).map { "0123456789abcdef"[rng.nextInt(16)] }.joinToString("")
        tokens[token] = u.id
        return mapOf("token" to token, "user" to userJson(u))
    }

    /** Digits only, without leading zeros or a 92 country prefix: "+92 300-1234567" and "03001234567" match. */
    fun norm(m: String) = m.filter(Char::isDigit).trimStart('0').let { if (it.length == 12 && it.startsWith("92")) it.drop(2) else it }

    fun byMobile(mobile: String) = users.values.firstOrNull { u -> u.mobile?.let(::norm) == norm(mobile) }

    /** Links u to the owner of code. With quiet set, a refusal returns null instead of throwing. */
    fun link(u: User, code: String?, quiet: Boolean): User? {
        fun no(status: Int, msg: String): User? = if (quiet) null else throw ApiError(status, msg)
        val c = code?.trim()?.uppercase()?.takeIf { it.isNotEmpty() } ?: return no(400, "referral_code is required")
        if (!referral.enabled) return no(422, "Referral program is disabled")
        val r = users.values.firstOrNull { it.code == c } ?: return no(404, "Invalid referral code")
        if (r === u) return no(422, "You cannot use your own referral code")
        if (u.referrerId != null) return no(422, "A referral code is already applied")
        u.referrerId = r.id
        earn(r, u, "registration", referral.registrationBonus)
        notify(r, "New referral", "${u.name} joined with your referral code", "referral")
        return r
    }

    fun userJson(u: User) = mapOf(
        "id" to u.id, "referral_code" to u.code, "referral_link" to link(u), "name" to u.name,
        "mobile" to u.mobile, "country_code" to u.countryCode, "is_guest" to if (u.isGuest) 1 else 0,
        "balance" to u.balance, "withdraw_balance" to u.withdrawBalance, "total_deposit" to u.totalDeposit,
        "total_withdraw" to u.totalWithdraw, "total_lottery_purchased" to u.ticketCount,
        "total_winning" to u.totalWinning, "referral_income" to u.referralIncome, "avatar" to null,
        "has_withdraw_method" to userMethods.any { it.userId == u.id },
        "has_withdraw_password" to (u.withdrawPassword != null), "created_at" to u.createdAt,
    )

    // ── Dashboard, notices ──

    fun dashboard(u: User): Map<String, Any?> {
        val lastDraw = winners.lastOrNull()?.draw
        return mapOf(
            "withdraw_balance" to u.withdrawBalance,
            "active_lottery_count" to tickets.count { it.userId == u.id && it.status == "waiting" },
            "total_lottery_purchased" to u.ticketCount, "total_winning" to u.totalWinning,
            "total_deposit" to u.totalDeposit, "referral_income" to u.referralIncome,
            "current_draw" to drawStatus(), "referral_code" to u.code, "referral_link" to link(u),
            "activities" to activities.asReversed().take(10).map {
                mapOf("id" to it.id, "type" to it.type, "message" to it.message, "created_at" to ts(it.at), "time_display" to clockTime(it.at))
            },
            "winners" to winners.filter { it.draw === lastDraw }.map {
                mapOf("id" to it.id, "name" to it.name, "position" to it.position, "prize_amount" to it.prize, "draw_number" to it.draw.number,
                    "ticket_number" to it.ticket, "avatar" to null, "is_fake" to false, "draw_id" to it.draw.id)
            },
            "announcement" to announcement?.let {
                mapOf("id" to it.id, "enabled" to it.enabled, "title" to it.title, "message" to it.message, "button_text" to it.buttonText)
            },
        )
    }

    private fun activity(type: String, message: String) { activities += Activity(next(), type, message, now()) }

    private fun notify(u: User, title: String, message: String, type: String) { notices += Notice(next(), u.id, title, message, type, ts()) }

    fun notifications(u: User): Map<String, Any?> {
        val mine = notices.filter { it.userId == u.id }
        return mapOf("notifications" to mine.asReversed().take(50).map {
            mapOf("id" to it.id, "title" to it.title, "message" to it.message, "type" to it.type,
                "is_read" to if (it.read) 1 else 0, "is_broadcast" to 0, "created_at" to it.createdAt)
        }, "unread_count" to mine.count { !it.read })
    }

    fun markRead(u: User) = notices.filter { it.userId == u.id }.forEach { it.read = true }

    // ── Deposits (billing stand-in: unpaid until markPaid) ──

    fun pkg(id: Int) = packages.firstOrNull { it.id == id } ?: throw ApiError(404, "Package not found")

    fun pkgJson(p: Pkg) = mapOf("id" to p.id, "name" to p.name, "quantity" to p.quantity, "price" to p.price, "bonus" to p.bonus)

    fun createDeposit(u: User, packageId: Int, method: String): Map<String, Any?> {
        val pkg = pkg(packageId)
        if (METHODS.none { it.slug == method }) throw ApiError(422, "Unsupported payment method")
        val d = Deposit(next(), u.id, pkg, method, "DP${now()}$seq")
        deposits[d.id] = d
        return mapOf("deposit_id" to d.id, "transaction_id" to d.txn, "pay_url" to "$root/pay/${d.id}",
            "amount" to pkg.price, "auto" to false, "package" to pkgJson(pkg))
    }

    /** The user's deposit by id, or their newest one when id is null. */
    fun deposit(u: User, id: Int?) =
        (if (id == null) deposits.values.lastOrNull { it.userId == u.id } else deposits[id]?.takeIf { it.userId == u.id })
            ?: throw ApiError(404, "Deposit not found")

    fun depositJson(d: Deposit) = mapOf(
        "deposit_id" to d.id, "transaction_id" to d.txn, "status" to if (d.paid) "approved" else "pending",
        "approved" to d.paid, "tickets_issued" to d.issued, "amount" to d.pkg.price, "package" to pkgJson(d.pkg),
        "tickets" to tickets.filter { it.id in d.ticketIds }.map(::ticketJson),
    )

    /** Gateway callback: approves once, credits, pays referral bonuses, issues tickets while the sale is open. */
    fun markPaid(id: Int): Boolean {
        tick()
        val d = deposits[id] ?: return false
        if (d.paid) return true
        d.paid = true
        val u = users.getValue(d.userId)
        val first = u.totalDeposit == 0.0
        val amount = d.pkg.price
        u.totalDeposit = money(u.totalDeposit + amount)
        u.balance = money(u.balance + d.pkg.bonus)
        activity("deposit", "${u.name} deposited ${pkr(amount)}")
        notify(u, "Deposit approved", "${pkr(amount)} received for the ${d.pkg.name} package", "deposit")
        u.referrerId?.let(users::get)?.let { r ->
            if (first) {
                earn(r, u, "first_deposit", referral.firstDepositBonus)
                earn(r, u, "deposit", amount * referral.depositPercent / 100)
            } else earn(r, u, "lifetime", amount * referral.lifetimePercent / 100)
        }
        if (saleOpen()) issueDeposit(d)
        return true
    }

    private fun earn(r: User, from: User, type: String, amount: Double) {
        val a = money(amount)
        if (!referral.enabled || a <= 0) return
        r.withdrawBalance = money(r.withdrawBalance + a)
        r.referralIncome = money(r.referralIncome + a)
        earnings += Earning(next(), r.id, type, a, from.name, ts())
        notify(r, "Referral bonus", "+${pkr(a)} from ${from.name}", "referral")
    }

    fun balance(u: User) = mapOf("balance" to u.balance, "withdraw_balance" to u.withdrawBalance, "total_deposit" to u.totalDeposit,
        "total_withdraw" to u.totalWithdraw, "total_winning" to u.totalWinning, "referral_income" to u.referralIncome)

    // ── Withdrawals ──

    fun userMethodsJson(u: User) = userMethods.filter { it.userId == u.id }.map {
        mapOf("id" to it.id, "method_id" to it.method.id, "slug" to it.method.slug, "name" to it.method.name, "account_details" to it.details)
    }

    /** One saved account per method: saving again replaces the details. */
    fun saveMethod(u: User, method: Method, details: String) {
        userMethods.firstOrNull { it.userId == u.id && it.method === method }?.let { it.details = details }
            ?: userMethods.add(UserMethod(next(), u.id, method, details))
    }

    fun withdraw(u: User, amount: Double, methodId: Int, userMethodId: Int, password: String?): Map<String, Any?> {
        val wp = u.withdrawPassword ?: throw ApiError(422, "Set a withdraw password first")
        if (password.isNullOrEmpty()) throw ApiError(422, "Withdraw password is required")
        if (password != wp) throw ApiError(422, "Incorrect withdraw password")
        val mine = userMethods.filter { it.userId == u.id }
        val m = (mine.firstOrNull { it.id == userMethodId } ?: mine.firstOrNull { userMethodId == 0 && it.method.id == methodId })?.method
            ?: throw ApiError(422, "Select a saved Easypaisa or JazzCash account")
        if (!(amount > 0)) throw ApiError(422, "Enter a valid amount")
        if (amount < m.min) throw ApiError(422, "Minimum ${m.name} withdraw is ${pkr(m.min)}")
        if (amount > m.max) throw ApiError(422, "Maximum ${m.name} withdraw is ${pkr(m.max)}")
        if (amount > u.withdrawBalance) throw ApiError(422, "Insufficient withdraw balance")
        u.withdrawBalance = money(u.withdrawBalance - amount)
        u.totalWithdraw = money(u.totalWithdraw + amount)
        val w = Withdrawal(next(), u.id, money(amount), m.name, "WD${now()}$seq", ts())
        withdrawals += w
        activity("withdraw", "${u.name} requested a ${pkr(w.amount)} withdraw")
        notify(u, "Withdraw requested", "${pkr(w.amount)} to ${m.name} is processing", "withdraw")
        return mapOf("withdraw_id" to w.id, "amount" to w.amount, "status" to "processing", "withdraw_balance" to u.withdrawBalance)
    }

    /** The shop's side: completes a processing withdrawal, or fails it and returns its amount to the withdraw balance. */
    fun settleWithdrawal(id: Int, completed: Boolean, failReason: String?, adminNote: String?): Boolean {
        val w = withdrawals.firstOrNull { it.id == id && it.status == "processing" } ?: return false
        val u = users.getValue(w.userId)
        w.failReason = failReason; w.adminNote = adminNote
        if (completed) {
            w.status = "completed"; w.approvedAt = ts()
        } else {
            w.status = "failed"
            u.withdrawBalance = money(u.withdrawBalance + w.amount)
            u.totalWithdraw = money(u.totalWithdraw - w.amount)
        }
        notify(u, "Withdraw ${w.status}", "${pkr(w.amount)} to ${w.method} " +
            if (completed) "was sent" else "failed and was returned to your withdraw balance", "withdraw")
        return true
    }

    fun withdrawHistory(u: User, page: Int) = paged(withdrawals.filter { it.userId == u.id }.asReversed(), page, 5) {
        mapOf("id" to it.id, "amount" to it.amount, "fee" to 0.0, "net_amount" to it.amount, "status" to it.status,
            "display_status" to it.status.replaceFirstChar(Char::uppercase),
            "display_color" to if (it.status == "completed") "complete" else it.status, "method_name" to it.method,
            "fail_reason" to it.failReason, "admin_note" to it.adminNote, "approved_at" to it.approvedAt,
            "transaction_id" to it.txn, "created_at" to it.createdAt)
    }

    // ── Referral (active = referred user who has deposited) ──

    fun referralInfo(u: User, page: Int): Map<String, Any?> {
        val refs = users.values.filter { it.referrerId == u.id }
        val active = refs.count { it.totalDeposit > 0 }
        val (items, pg) = paged(refs.asReversed(), page, 5) {
            mapOf("id" to it.id, "name" to it.name, "mobile" to it.mobile?.let { m -> m.take(4) + "****" + m.takeLast(3) },
                "created_at" to it.createdAt, "total_deposit" to it.totalDeposit, "is_guest" to if (it.isGuest) 1 else 0)
        }
        return mapOf(
            "referral_code" to u.code, "referral_link" to link(u), "total_income" to u.referralIncome,
            "active_referral_count" to active, "inactive_referral_count" to refs.size - active,
            "milestones" to milestones.map {
                mapOf("id" to it.id, "required" to it.required, "reward" to it.reward, "claimed" to (it.id in u.claimed),
                    "claimable" to (it.id !in u.claimed && active >= it.required), "remaining" to max(0, it.required - active))
            },
            "referrals" to items, "referral_pagination" to pg,
            "earnings" to earnings.filter { it.userId == u.id }.asReversed().take(20).map {
                mapOf("id" to it.id, "type" to it.type, "amount" to it.amount, "referred_name" to it.from, "created_at" to it.createdAt)
            },
            "settings" to mapOf("enabled" to referral.enabled, "registration_bonus" to referral.registrationBonus,
                "deposit_referral_percent" to referral.depositPercent, "first_deposit_bonus" to referral.firstDepositBonus,
                "lifetime_referral_percent" to referral.lifetimePercent),
        )
    }

    fun claim(u: User, id: Int): Pair<String, Map<String, Any?>> {
        val m = milestones.firstOrNull { it.id == id } ?: throw ApiError(404, "Milestone not found")
        if (m.id in u.claimed) throw ApiError(422, "Reward already claimed")
        val left = m.required - users.values.count { it.referrerId == u.id && it.totalDeposit > 0 }
        if (left > 0) throw ApiError(422, "$left more active referral(s) needed")
        u.claimed += m.id
        u.withdrawBalance = money(u.withdrawBalance + m.reward)
        u.referralIncome = money(u.referralIncome + m.reward)
        earnings += Earning(next(), u.id, "milestone", m.reward, "${m.required} active referrals", ts())
        notify(u, "Milestone reward", "${pkr(m.reward)} added for ${m.required} active referrals", "referral")
        return "Reward claimed! ${pkr(m.reward)} added to your wallet" to
            mapOf("milestone_id" to m.id, "reward" to m.reward, "withdraw_balance" to u.withdrawBalance)
    }

    // ── Chat (no auto reply: support answers through StubServer.supportReply) ──

    fun chat(u: User) = chats.filter { it.userId == u.id }.map(::chatJson)

    fun say(u: User, text: String, sender: String = "user") = chatJson(ChatMsg(next(), u.id, sender, text, ts()).also { chats += it })

    private fun chatJson(c: ChatMsg) = mapOf("id" to c.id, "sender_type" to c.sender, "message" to c.message, "image" to null, "created_at" to c.createdAt)

    private fun <T> paged(all: List<T>, page: Int, per: Int, f: (T) -> Any?): Pair<List<Any?>, Map<String, Any>> {
        val pages = (all.size + per - 1) / per
        val p = page.coerceIn(1, max(1, pages))
        return all.drop((p - 1) * per).take(per).map(f) to mapOf("page" to p, "per_page" to per, "total" to all.size,
            "total_pages" to pages, "has_prev" to (p > 1), "has_next" to (p < pages))
    }
}
