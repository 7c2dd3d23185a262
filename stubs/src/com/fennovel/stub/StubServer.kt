// Stand-in for the app's backend API, for tests and the start command: a small HTTP server on
// 127.0.0.1 answering the app's endpoints under /api/ from in-memory state (see Store), plus a
// billing stand-in page at /pay/<id> that only shows whether a deposit is paid, and the slides'
// placeholder image (stubs/static/slide.png).
package com.fennovel.stub

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StubServer(
    drawSeconds: Long = 600,
    saleCloseSeconds: Long = 180,
    prizes: List<Double> = listOf(5000.0, 2000.0, 1000.0),
    referral: ReferralConfig = ReferralConfig(),
    milestones: List<Milestone> = DEFAULT_MILESTONES,
    announcement: Announcement? = Announcement(),
    packages: List<Pkg> = DEFAULT_PACKAGES,
    clock: () -> Long = System::currentTimeMillis,
) {
    private val store = Store(drawSeconds, saleCloseSeconds, prizes, referral, milestones, announcement, packages, clock)
    private var server: HttpServer? = null
    private var pool: ExecutorService? = null
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping()
        .registerTypeAdapter(Double::class.javaObjectType, JsonSerializer<Double> { v, _, _ ->
            if (v % 1.0 == 0.0 && Math.abs(v) < 1e15) JsonPrimitive(v.toLong()) else JsonPrimitive(v)
        }).create()

    val port: Int get() = server?.address?.port ?: error("StubServer is not started")
    val baseUrl: String get() = "http://127.0.0.1:$port/api/"

    fun start(port: Int = 0): StubServer {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "stub-http").apply { isDaemon = true } }
        s.executor = pool
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        synchronized(store) { store.root = "http://127.0.0.1:${s.address.port}" }
        return this
    }

    fun stop() {
        server?.stop(0)
        pool?.shutdownNow()
        server = null
    }

    // ── Test hooks ──

    /** The billing stand-in's callback: deposits stay unpaid until this is called. False for an unknown id. */
    fun markDepositPaid(depositId: Int): Boolean = synchronized(store) { store.markPaid(depositId) }

    /** Id of the newest deposit, e.g. one the app just created through its pay_url flow. */
    fun lastDepositId(): Int? = synchronized(store) { store.deposits.keys.lastOrNull() }

    fun addWithdrawBalance(userId: Int, amount: Double) = synchronized(store) {
        val u = store.users[userId] ?: throw IllegalArgumentException("No user $userId")
        u.withdrawBalance += amount
    }

    /** The shop settles a withdrawal: completed, or failed (with a reason and/or an admin note) and refunded. False unless it is processing. */
    fun settleWithdrawal(id: Int, completed: Boolean, failReason: String? = null, adminNote: String? = null): Boolean =
        synchronized(store) { store.settleWithdrawal(id, completed, failReason, adminNote) }

    /** Support answers in a user's chat thread. */
    fun supportReply(userId: Int, text: String) = synchronized(store) {
        store.say(store.users[userId] ?: throw IllegalArgumentException("No user $userId"), text, "admin")
    }

    // ── HTTP ──

    private class Ok(val data: Any?, val message: String = "OK")
    private val SLIDES = listOf("Draws all day" to "Buy before the sale closes", "Invite friends" to "Earn on their deposits")
    /** Read from the project's stubs/ folder, relative to the working directory (the project's root). */
    private val SLIDE_PNG = java.io.File("stubs/static/slide.png")
    private val PUBLIC = setOf("app-config", "auth/guest-login", "auth/login", "auth/register")
    /** Their screens read only a successful reply's message, so a refusal there is sent with status 200. */
    private val REFUSED_WITH_200 = setOf("lottery/purchase", "wallet/deposit", "withdraw-methods", "chat")

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            var status = 200
            var type = "application/json"
            if (path.startsWith("/static/")) return slideImage(ex, path)
            val text = try {
                synchronized(store) {
                    store.tick()
                    if (path.startsWith("/pay/")) {
                        type = "text/html"
                        payPage(path.removePrefix("/pay/").toIntOrNull())
                    } else {
                        if (!path.startsWith("/api/")) throw ApiError(404, "Not found")
                        val ok = route(ex, ex.requestMethod.uppercase(), path.removePrefix("/api/").trimEnd('/'))
                        envelope(true, ok.message, ok.data)
                    }
                }
            } catch (e: ApiError) {
                status = if (e.status != 401 && ex.requestMethod == "POST" && path.removePrefix("/api/") in REFUSED_WITH_200) 200 else e.status
                type = "application/json"
                envelope(false, e.message ?: "Request failed", null)
            } catch (e: JsonParseException) {
                status = 400; envelope(false, "Invalid JSON body", null)
            } catch (e: Exception) {
                status = 500; envelope(false, "Server error: ${e.message}", null)
            }
            val bytes = text.toByteArray(Charsets.UTF_8)
            ex.responseHeaders.set("Content-Type", "$type; charset=utf-8")
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.write(bytes)
        } finally {
            ex.close()
        }
    }

    /** The images that GET sliders names: the same plain placeholder PNG for each slide. */
    private fun slideImage(ex: HttpExchange, path: String) {
        val n = path.removePrefix("/static/slide-").removeSuffix(".png").toIntOrNull()
        if (n !in 1..SLIDES.size || !SLIDE_PNG.isFile) return ex.sendResponseHeaders(404, -1)
        val bytes = SLIDE_PNG.readBytes()
        ex.responseHeaders.set("Content-Type", "image/png")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun envelope(success: Boolean, message: String, data: Any?) =
        gson.toJson(mapOf("success" to success, "message" to message, "data" to data))

    private fun payPage(id: Int?): String {
        val d = store.deposits[id] ?: throw ApiError(404, "Payment not found")
        val state = if (d.paid) "PAID — you can return to the app" else "UNPAID — waiting for payment"
        return "<!doctype html><html><body><h1>Payment #${d.id}</h1><p>${d.pkg.name}: ${d.pkg.quantity} ticket(s), " +
            "PKR ${d.pkg.price}, ${d.method}</p><p id=\"status\">Status: $state</p></body></html>"
    }

    private fun route(ex: HttpExchange, method: String, path: String): Ok {
        val s = store
        val body = body(ex)
        val query = (ex.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val page = query["page"]?.toIntOrNull() ?: 1
        fun header(name: String) = ex.requestHeaders.getFirst(name)?.trim()?.takeIf { it.isNotEmpty() }
        val me = if (path in PUBLIC) null else header("Authorization")?.removePrefix("Bearer")?.trim()
            ?.let(s.tokens::get)?.let(s.users::get) ?: throw ApiError(401, "Unauthenticated. Please log in again.")
        val u by lazy { me!! }
        fun need(k: String) = body.str(k) ?: throw ApiError(400, "$k is required")
        fun needInt(k: String) = body.int(k) ?: throw ApiError(400, "$k is required")
        return when ("$method $path") {
            "GET app-config" -> Ok(mapOf("domains" to listOf(baseUrl), "active_base_url" to baseUrl))
            "POST auth/guest-login" -> {
                val device = header("X-Device-ID")
                val g = device?.let { d -> s.users.values.firstOrNull { it.isGuest && it.deviceId == d } }
                    ?: s.newUser(null).also { it.deviceId = device }
                s.link(g, body.str("referral_code") ?: header("X-Referral-Code"), quiet = true)
                Ok(s.login(g), "Logged in as guest")
            }
            "POST auth/login" -> {
                val password = need("password")
                Ok(s.login(s.byMobile(need("mobile"))?.takeIf { it.password == password }
                    ?: throw ApiError(401, "Invalid mobile or password")), "Login successful")
            }
            "POST auth/register", "POST auth/convert-guest" -> {
                val convert = me != null
                val name = if (convert) need("name").trim() else body.str("name")?.trim()
                val mobile = need("mobile").trim()
                val password = need("password")
                if (s.norm(mobile).length !in 10..11) throw ApiError(422, "Enter a valid mobile number")
                if (password.length !in 6..12) throw ApiError(422, "Password must be 6-12 characters")
                if (convert && !u.isGuest) throw ApiError(422, "This account is already registered")
                if (s.byMobile(mobile) != null) throw ApiError(422, "This mobile number is already registered")
                val m = if (convert) u else s.newUser(name ?: "User ${mobile.takeLast(4)}")
                    .also { s.link(it, body.str("referral_code") ?: header("X-Referral-Code"), quiet = true) }
                m.isGuest = false; m.mobile = mobile; m.password = password; name?.let { m.name = it }
                m.countryCode = body.str("country_code") ?: m.countryCode ?: "+92"
                Ok(s.login(m), if (convert) "Account registered" else "Registration successful")
            }
            "POST auth/apply-referral" -> {
                val r = s.link(u, body.str("referral_code"), quiet = false)!!
                Ok(mapOf("referral_code" to r.code, "referrer_name" to r.name, "applied" to true), "Referral code applied")
            }
            "GET profile" -> Ok(s.userJson(u))
            "POST profile/update" -> {
                val name = body.str("name")?.trim()
                val wp = body.str("withdraw_password")
                if (name == null && wp == null) throw ApiError(400, "Nothing to update")
                if (wp != null && wp.length < 6) throw ApiError(422, "Withdraw password must be at least 6 characters")
                name?.let { u.name = it }
                wp?.let { u.withdrawPassword = it }
                Ok(s.userJson(u), "Profile updated")
            }
            "GET dashboard" -> Ok(s.dashboard(u))
            "GET sliders" -> Ok(SLIDES
                .mapIndexed { i, (t, sub) -> mapOf("id" to i + 1, "title" to t, "subtitle" to sub, "image" to "${s.root}/static/slide-${i + 1}.png", "link" to null) })
            "GET draw/status" -> Ok(s.drawStatus())
            "GET packages" -> Ok(s.packages.map(s::pkgJson))
            "POST lottery/purchase" -> Ok(s.purchase(u, needInt("package_id"), need("payment_source")), "Lottery purchased")
            "GET lottery/history" -> s.history(u, page).let { (items, pg) -> Ok(mapOf("items" to items, "pagination" to pg)) }
            "GET wallet/balance" -> Ok(s.balance(u))
            "POST wallet/deposit" -> Ok(s.createDeposit(u, needInt("package_id"), need("payment_method")), "Deposit created — complete the payment")
            "GET wallet/deposit-status" ->
                Ok(s.depositJson(s.deposit(u, query["deposit_id"]?.let { it.toIntOrNull() ?: throw ApiError(400, "Invalid deposit_id") })))
            "POST wallet/deposit-confirm" -> s.deposit(u, needInt("deposit_id"))
                .let { Ok(s.depositJson(it), if (it.paid) "Payment confirmed" else "Payment not received yet") }
            "POST wallet/withdraw" -> {
                val amount = need("amount").toDoubleOrNull() ?: throw ApiError(422, "Enter a valid amount")
                Ok(s.withdraw(u, amount, body.int("method_id") ?: 0, body.int("user_method_id") ?: 0, body.str("withdraw_password")), "Withdraw request submitted")
            }
            "GET wallet/withdraw-history" -> s.withdrawHistory(u, page).let { (items, pg) -> Ok(mapOf("items" to items, "pagination" to pg)) }
            "GET withdraw-methods" -> Ok(METHODS.map {
                mapOf("id" to it.id, "name" to it.name, "slug" to it.slug, "icon" to null, "min_amount" to it.min, "max_amount" to it.max)
            })
            "GET withdraw-methods/user" -> Ok(s.userMethodsJson(u))
            "POST withdraw-methods" -> {
                val mid = needInt("method_id")
                val m = METHODS.firstOrNull { it.id == mid } ?: throw ApiError(404, "Withdraw method not found")
                val details = body.get("account_details")?.takeIf { it.isJsonObject }?.asJsonObject
                    ?: throw ApiError(400, "account_details is required")
                val number = details.str("account_number")?.trim() ?: throw ApiError(400, "account_number is required")
                val name = details.str("account_name")?.trim() ?: throw ApiError(400, "account_name is required")
                if (number.count(Char::isDigit) < 11) throw ApiError(422, "Enter a valid 11-digit account number")
                if (u.withdrawPassword == null) throw ApiError(422, "Set a withdraw password first")
                s.saveMethod(u, m, gson.toJson(mapOf("account_number" to number, "account_name" to name)))
                Ok(s.userMethodsJson(u), "${m.name} account saved")
            }
            "GET referral" -> Ok(s.referralInfo(u, page))
            "POST referral/claim-milestone" -> s.claim(u, needInt("milestone_id")).let { (msg, data) -> Ok(data, msg) }
            "GET chat" -> Ok(s.chat(u))
            "POST chat" -> {
                val text = body.str("message")?.trim() ?: throw ApiError(422, "Message cannot be empty")
                if (text.length > 1000) throw ApiError(422, "Message is too long")
                Ok(s.say(u, text), "Message sent")
            }
            "GET notifications" -> Ok(s.notifications(u))
            "POST notifications/read" -> { s.markRead(u); Ok(mapOf("unread_count" to 0), "All notifications marked as read") }
            else -> throw ApiError(404, "Not found: $method /api/$path")
        }
    }

    private fun body(ex: HttpExchange): JsonObject {
        val raw = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        if (raw.isBlank()) return JsonObject()
        val el = JsonParser.parseString(raw)
        if (!el.isJsonObject) throw ApiError(400, "Request body must be a JSON object")
        return el.asJsonObject
    }

    private fun JsonObject.str(k: String) = get(k)?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }

    private fun JsonObject.int(k: String) = str(k)?.trim()?.toDoubleOrNull()?.toInt()
}

/** Start command: `StubServerKt [port] [drawSeconds] [saleCloseSeconds]`; prints the base URL and runs until killed. */
fun main(args: Array<String>) {
    val server = StubServer(
        drawSeconds = args.getOrNull(1)?.toLongOrNull() ?: 600,
        saleCloseSeconds = args.getOrNull(2)?.toLongOrNull() ?: 180,
    ).start(args.getOrNull(0)?.toIntOrNull() ?: 0)
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    println(server.baseUrl)
    System.out.flush()
    Thread.sleep(Long.MAX_VALUE)
}
