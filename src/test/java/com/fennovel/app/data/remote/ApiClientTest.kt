package com.fennovel.app.data.remote

import com.fennovel.app.AppTest
import com.fennovel.app.data.model.DepositRequest
import com.fennovel.app.data.model.GuestLoginRequest
import com.fennovel.app.ui.main.api
import com.fennovel.app.ui.main.saveSession
import com.fennovel.app.utils.NetworkUtils
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

class ApiClientTest : AppTest() {
    /**
     * The port is bound and then closed, so connections to this base are refused.
     */
    private val closedBase = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { "http://127.0.0.1:${it.localPort}/api/" }

    /** Points the app at a one-reply server; returns the headers of the request it got. */
    private fun <T> withReply(status: Int, body: String, block: suspend () -> T): Pair<T, Headers?> {
        var got: Headers? = null
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                got = ex.requestHeaders
                val bytes = body.toByteArray()
                // In HttpServer, -1 means no body, while 0 would mean a chunked reply.
                ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
            start()
        }
        try {
            prefs.apiBaseUrl = "http://127.0.0.1:${server.address.port}/api/"
            ApiClient.init(prefs)
            // got is read after block returns, by which point the request has been handled.
            return runBlocking { block() } to got
        } finally {
            server.stop(0)
        }
    }

    private fun messageOf(status: Int, body: String) = withReply(status, body) {
        runCatching { ApiHelper.execute { ApiClient.api.getProfile() } }.exceptionOrNull()?.let(NetworkUtils::userMessage)
    }.first

    @Test
    fun unreachableActiveBaseFailsOverToAStoredDomainThatBecomesActive() {
        prefs.apiBaseUrl = closedBase
        prefs.apiDomains = listOf(stub.baseUrl)
        ApiClient.init(prefs)
        val auth = runBlocking { ApiHelper.execute { ApiClient.api.guestLogin(GuestLoginRequest(null)) } }
        assertTrue(auth.token.isNotBlank())
        // The domain that answered becomes the active base for later calls.
        assertEquals(stub.baseUrl, prefs.apiBaseUrl)

        // The app-config refresh replaces the stored domains with the server's list.
        prefs.apiDomains = listOf("https://old.example/api/")
        runBlocking { ApiClient.refreshConfig() }
        assertEquals(listOf(stub.baseUrl), prefs.apiDomains)
    }

    @Test
    fun aPostThatWasSentIsNotSentAgainToTheNextDomainButAReadIs() {
        saveSession(api { guestLogin(GuestLoginRequest(null)) })
        // Takes each request and closes with no reply, as when the reply times out.
        val silent = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
        // Each request is read, then the socket is closed with no reply.
        thread(isDaemon = true) { while (!silent.isClosed) runCatching { silent.accept().use { it.getInputStream().read(ByteArray(65536)) } } }
        prefs.apiBaseUrl = "http://127.0.0.1:${silent.localPort}/api/"
        prefs.apiDomains = listOf(stub.baseUrl)
        ApiClient.init(prefs)
        try {
            // A POST that reached the silent server is not retried on the stub, so no deposit
            // exists there.
            assertTrue(runCatching { api { createDeposit(DepositRequest(1, "easypaisa")) } }.exceptionOrNull() is ApiException)
            assertNull(stub.lastDepositId())
            // A read to the same silent base moves on to the stub domain.
            api { getProfile() }
            assertEquals(stub.baseUrl, prefs.apiBaseUrl)
        } finally {
            silent.close()
        }
    }

    @Test
    fun serverAndNetworkErrorsBecomeUserMessages() {
        // A server message wins. Without one, an HTTP error shows its status, and success false
        // with an empty message falls back to "Request failed".
        assertEquals("Account blocked", messageOf(403, """{"success":false,"message":"Account blocked"}"""))
        assertEquals("Server error (500)", messageOf(500, """{"success":false}"""))
        assertEquals("Server error (502)", messageOf(502, ""))
        assertEquals("Package sold out", messageOf(200, """{"success":false,"message":"Package sold out","data":null}"""))
        assertEquals("Request failed", messageOf(200, """{"success":false,"message":""}"""))

        prefs.apiBaseUrl = closedBase
        ApiClient.init(prefs)
        val e = runCatching { runBlocking { ApiHelper.execute { ApiClient.api.getProfile() } } }.exceptionOrNull()!!
        // The closed port is tried, then the built-in domain, which does not resolve here.
        assertEquals("DNS/Internet fail — WiFi check karein", NetworkUtils.userMessage(e))
    }

    @Test
    fun aReplyThatIsNotTheExpectedJsonIsBadJson() {
        // An HTML page (a wrapped parse failure) and malformed JSON (an IOException) alike.
        assertEquals("Bad JSON from server", messageOf(200, "<html><body>Maintenance</body></html>"))
        assertEquals("Bad JSON from server", messageOf(200, """{"success" true}"""))
    }

    @Test
    fun repliesWithNumbersAndBooleansAsStringsAreReadAndHeadersAreSent() {
        prefs.saveToken("tok123")
        prefs.saveReferralCode("PKABCDE")
        // Numbers and booleans arrive as strings. An empty string and "x" both read as 0.0, as the
        // assertions show.
        val (user, headers) = withReply(200, """{"success":"1","message":"OK","data":{"id":"7","referral_code":"PKXYZ12",
            "name":"Ali","mobile":null,"country_code":null,"is_guest":"1","balance":"12.5","withdraw_balance":"3",
            "total_deposit":"0","total_withdraw":"","total_lottery_purchased":"4","total_winning":1.5,"referral_income":"x",
            "avatar":null,"has_withdraw_method":"1","has_withdraw_password":"false"}}""") {
            ApiHelper.execute { ApiClient.api.getProfile() }
        }
        assertEquals(listOf(7, 1, 4), listOf(user.id, user.is_guest, user.total_lottery_purchased))
        assertEquals(listOf(12.5, 3.0, 0.0, 1.5, 0.0), listOf(user.balance, user.withdraw_balance, user.total_withdraw, user.total_winning, user.referral_income))
        assertEquals(listOf(true, false), listOf(user.has_withdraw_method, user.has_withdraw_password))
        // Device id, bearer token and stored referral code are sent on every request.
        assertEquals(listOf(prefs.deviceId, "Bearer tok123", "PKABCDE"),
            listOf("X-Device-ID", "Authorization", "X-Referral-Code").map { headers!!.getFirst(it) })
    }
}
