/*
 * Declares the app's HTTP API as a Retrofit interface. Retrofit builds the implementation at
 * runtime, and each suspend method sends one request to a path resolved against the base URL of
 * the Retrofit instance that creates it. Every method returns Response wrapping the shared
 * ApiResponse envelope, so a non-2xx status does not throw; callers check isSuccessful and read
 * body() or errorBody() themselves. Bodies typed as Map have no fixed schema here, so the keys
 * each endpoint expects are decided where the calls are made.
 */
package com.fennovel.app.data.remote

import com.fennovel.app.data.model.ActivityItem
import com.fennovel.app.data.model.AddWithdrawMethodRequest
import com.fennovel.app.data.model.ApiResponse
import com.fennovel.app.data.model.AppConfig
import com.fennovel.app.data.model.AuthResponse
import com.fennovel.app.data.model.ChatMessage
import com.fennovel.app.data.model.DashboardData
import com.fennovel.app.data.model.DepositRequest
import com.fennovel.app.data.model.DepositResponse
import com.fennovel.app.data.model.DepositStatusResponse
import com.fennovel.app.data.model.DrawStatus
import com.fennovel.app.data.model.GuestLoginRequest
import com.fennovel.app.data.model.LotteryHistoryResponse
import com.fennovel.app.data.model.LotteryPackage
import com.fennovel.app.data.model.NotificationsResponse
import com.fennovel.app.data.model.ReferralInfo
import com.fennovel.app.data.model.SliderItem
import com.fennovel.app.data.model.Transaction
import com.fennovel.app.data.model.User
import com.fennovel.app.data.model.Winner
import com.fennovel.app.data.model.WithdrawHistoryResponse
import com.fennovel.app.data.model.WithdrawMethod
import com.fennovel.app.data.model.WithdrawRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * All methods are suspend functions, so they must be called from a coroutine; Retrofit suspends
 * until the reply arrives and throws on network or conversion failure instead of returning a
 * Response.
 */
interface ApiService {

    // ── Auth ──
    @POST("auth/guest-login")
    suspend fun guestLogin(@Body body: GuestLoginRequest): Response<ApiResponse<AuthResponse>>

    /**
     * Credentials go as a string map that the configured converter serializes into one object; the
     * reply uses the same AuthResponse type as guestLogin, register and convertGuest.
     */
    @POST("auth/login")
    suspend fun login(@Body body: Map<String, String>): Response<ApiResponse<AuthResponse>>

    @POST("auth/register")
    suspend fun register(@Body body: Map<String, String>): Response<ApiResponse<AuthResponse>>

    @POST("auth/convert-guest")
    suspend fun convertGuest(@Body body: Map<String, String>): Response<ApiResponse<AuthResponse>>

    /**
     * The payload is an untyped map, so callers must cast each value they read.
     */
    @POST("auth/apply-referral")
    suspend fun applyReferral(@Body body: Map<String, String>): Response<ApiResponse<Map<String, Any>>>

    // ── Profile ──
    @GET("profile")
    suspend fun getProfile(): Response<ApiResponse<User>>

    /**
     * Returns the updated User, so a caller can refresh its stored profile from this reply without
     * calling getProfile again.
     */
    @POST("profile/update")
    suspend fun updateProfile(@Body body: Map<String, String>): Response<ApiResponse<User>>

    // ── Dashboard ──
    @GET("dashboard")
    suspend fun getDashboard(): Response<ApiResponse<DashboardData>>

    @GET("sliders")
    suspend fun getSliders(): Response<ApiResponse<List<SliderItem>>>

    // ── Activities ──
    @GET("activities")
    suspend fun getActivities(@Query("limit") limit: Int = 20): Response<ApiResponse<List<ActivityItem>>>

    // ── Wallet ──
    @GET("wallet/balance")
    suspend fun getBalance(): Response<ApiResponse<Map<String, Double>>>

    /**
     * Paging starts at 1; a call without page asks for the first page because Kotlin fills in the
     * default before Retrofit builds the query.
     */
    @GET("wallet/transactions")
    suspend fun getTransactions(@Query("page") page: Int = 1): Response<ApiResponse<List<Transaction>>>

    @POST("wallet/deposit")
    suspend fun createDeposit(@Body body: DepositRequest): Response<ApiResponse<DepositResponse>>

    /**
     * When depositId is null, Retrofit leaves deposit_id out of the URL entirely, so the server
     * chooses which deposit to report.
     */
    @GET("wallet/deposit-status")
    suspend fun getDepositStatus(@Query("deposit_id") depositId: Int? = null): Response<ApiResponse<DepositStatusResponse>>

    /**
     * The Int-valued map limits this body to numeric fields.
     */
    @POST("wallet/deposit-confirm")
    suspend fun confirmDeposit(@Body body: Map<String, Int>): Response<ApiResponse<Map<String, Any>>>

    @POST("wallet/withdraw")
    suspend fun requestWithdraw(@Body body: WithdrawRequest): Response<ApiResponse<Map<String, Any>>>

    /**
     * As with getTransactions, a call with no argument sends page=1.
     */
    @GET("wallet/withdraw-history")
    suspend fun getWithdrawHistory(@Query("page") page: Int = 1): Response<ApiResponse<WithdrawHistoryResponse>>

    @GET("wallet/winning-history")
    suspend fun getWinningHistory(): Response<ApiResponse<List<Winner>>>

    // ── Packages / Lottery ──
    @GET("packages")
    suspend fun getPackages(): Response<ApiResponse<List<LotteryPackage>>>

    /**
     * The body is a string map, so any numeric field such as a quantity must be sent as text.
     */
    @POST("lottery/purchase")
    suspend fun purchaseLottery(@Body body: Map<String, String>): Response<ApiResponse<Map<String, Any>>>

    @GET("lottery/history")
    suspend fun getLotteryHistory(@Query("page") page: Int = 1): Response<ApiResponse<LotteryHistoryResponse>>

    // ── Draw ──
    @GET("draw/winners")
    suspend fun getWinners(@Query("draw_id") drawId: Int? = null, @Query("limit") limit: Int = 30): Response<ApiResponse<List<Winner>>>

    @GET("draw/status")
    suspend fun getDrawStatus(): Response<ApiResponse<DrawStatus>>

    // ── Referral ──
    @GET("referral")
    suspend fun getReferralInfo(@Query("page") page: Int = 1): Response<ApiResponse<ReferralInfo>>

    /**
     * Like confirmDeposit, the body accepts only Int values.
     */
    @POST("referral/claim-milestone")
    suspend fun claimMilestone(@Body body: Map<String, Int>): Response<ApiResponse<Map<String, Any>>>

    // ── Chat ──
    @GET("chat")
    suspend fun getChatMessages(): Response<ApiResponse<List<ChatMessage>>>

    /**
     * Uses the same path as getChatMessages; only POST versus GET separates sending from reading.
     */
    @POST("chat")
    suspend fun sendChatMessage(@Body body: Map<String, String>): Response<ApiResponse<Any>>

    // ── Notifications ──
    @GET("notifications")
    suspend fun getNotifications(): Response<ApiResponse<NotificationsResponse>>

    /**
     * Sends no body; ApiResponse<Any> means the payload is not read into any model.
     */
    @POST("notifications/read")
    suspend fun markNotificationsRead(): Response<ApiResponse<Any>>

    // ── Settings ──
    @GET("settings")
    suspend fun getSettings(): Response<ApiResponse<Map<String, Any>>>

    @GET("app-config")
    suspend fun getAppConfig(): Response<ApiResponse<AppConfig>>

    // ── Withdraw Methods ──
    @GET("withdraw-methods")
    suspend fun getWithdrawMethods(): Response<ApiResponse<List<WithdrawMethod>>>

    /**
     * Unlike getWithdrawMethods, items come back as raw maps rather than WithdrawMethod objects.
     */
    @GET("withdraw-methods/user")
    suspend fun getUserWithdrawMethods(): Response<ApiResponse<List<Map<String, Any>>>>

    /**
     * Posts to the same path that getWithdrawMethods reads with GET.
     */
    @POST("withdraw-methods")
    suspend fun addWithdrawMethod(@Body body: AddWithdrawMethodRequest): Response<ApiResponse<Any>>
}
