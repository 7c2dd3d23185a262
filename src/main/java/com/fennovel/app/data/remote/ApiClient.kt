/*
 * Builds the one Retrofit ApiService the app uses and tracks which base URL it talks to. init
 * loads the saved base from PreferenceManager and creates the client. Each request then passes
 * through two interceptors. The headers interceptor adds auth, device and referral headers. The
 * failover interceptor replays the request on each candidate base in turn, and the first base that
 * answers becomes active and is saved back to preferences. refreshConfig lets the server replace
 * the stored domain list and the active base, while the Gson adapters accept numbers sent as
 * strings and booleans sent as numbers.
 */
package com.fennovel.app.data.remote

import android.os.Build
import android.util.Log
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.fennovel.app.BuildConfig
import com.fennovel.app.data.local.PreferenceManager
import com.fennovel.app.utils.Constants
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object ApiClient {
    private const val TAG = "FennoVel-API"

    /**
     * Set only by init; reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var api: ApiService
        private set

    private lateinit var prefs: PreferenceManager

    @Volatile
    private var activeBaseUrl = "https://api.service-host.example/api/"

    /**
     * Must run before api, refreshConfig or any request, because prefs is lateinit and the
     * interceptors read it on every call. A missing or blank saved base falls back to the built-in
     * one.
     */
    fun init(preferenceManager: PreferenceManager) {
        prefs = preferenceManager
        activeBaseUrl = prefs.apiBaseUrl?.takeIf { it.isNotBlank() } ?: "https://api.service-host.example/api/"
        api = createService()
        Log.i(TAG, "API base=$activeBaseUrl debug=${BuildConfig.DEBUG} version=1.0.6")
    }

    /** Ordered list of base URLs to try. Active base always first. */
    private fun candidateDomains(): List<String> {
        // LinkedHashSet drops exact repeats but keeps first-insertion order, so the active base is
        // tried first, then saved domains, then defaults, and a default equal to a saved domain is
        // tried once.
        val domains = LinkedHashSet<String>()
        domains.add(activeBaseUrl)
        prefs.apiDomains.forEach { domains.add(normalizeBase(it)) }
        Constants.DEFAULT_DOMAINS.forEach { domains.add(normalizeBase(it)) }
        // normalizeBase returns an empty string for blank entries, and this filter removes them.
        return domains.filter { it.isNotBlank() }
    }

    private fun normalizeBase(raw: String): String {
        var b = raw.trim()
        if (b.isEmpty()) return ""
        if (!b.startsWith("http://", true) && !b.startsWith("https://", true)) b = "https://$b"
        b = b.trimEnd('/')
        if (!b.endsWith("/api", true)) b = "$b/api"
        return "$b/"
    }

    /**
     * Ignores blank or unchanged bases, so preferences are written and the switch is logged only
     * on a real change. The base is persisted, so the next init starts from it.
     */
    private fun setActive(base: String) {
        if (base.isBlank() || base == activeBaseUrl) return
        activeBaseUrl = base
        prefs.apiBaseUrl = base
        Log.i(TAG, "Active API domain switched to $base")
    }

    /** Fetch the app config and refresh the domain list + active domain. */
    suspend fun refreshConfig() {
        try {
            // A missing body or data returns quietly and leaves the stored domains and active base
            // unchanged.
            val data = api.getAppConfig().body()?.data ?: return
            // The saved list is replaced only when at least one entry survives normalization, so
            // an empty or all-blank list keeps the old one.
            data.domains?.let { ds ->
                ds.map { normalizeBase(it) }.filter { it.isNotBlank() }
                    .takeIf { it.isNotEmpty() }
                    ?.let { prefs.apiDomains = it }
            }
            // setActive ignores the result if it normalizes to blank.
            data.active_base_url?.let { setActive(normalizeBase(it)) }
        } catch (e: Exception) {
            // Any exception is logged and swallowed, so callers never see a config failure.
            Log.w(TAG, "refreshConfig failed: ${e.message}")
        }
    }

    private fun createService(): ApiService {
        val ua = "FennoVel/1.0.6 Android/${Build.VERSION.RELEASE}"

        // Refresh dynamic headers on every request so token/device/referral changes take effect
        // immediately (no need to recreate the Retrofit client).
        val headers = Interceptor { chain ->
            val builder = chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
                .header("User-Agent", ua)
            // Authorization and X-Referral-Code are left off entirely when their stored values are
            // null.
            builder.header("X-Device-ID", prefs.deviceId)
            prefs.token?.let { builder.header("Authorization", "Bearer $it") }
            prefs.getReferralCode()?.let { builder.header("X-Referral-Code", it) }

            // Ensure an empty JSON body exists on POST/PUT/PATCH.
            // We only do this if body is missing to avoid overwriting actual data
            var request = builder.build()
            if (request.body == null && request.method in listOf("POST", "PUT", "PATCH")) {
                request = request.newBuilder()
                    .method(request.method, "{}".toRequestBody("application/json; charset=utf-8".toMediaType()))
                    .build()
            }
            
            Log.d(TAG, "${request.method} ${request.url}")
            chain.proceed(request)
        }

        // Sticky domain failover: try the active base then each candidate if it's unreachable.
        // A POST that got as far as being sent (it may have reached the server) is not sent again.
        val failover = Interceptor { chain ->
            val original = chain.request()
            val path = original.url.encodedPath
                .substringAfter("/api/", "")
                .let { it + (original.url.encodedQuery?.let { q -> "?$q" } ?: "") }

            var lastError: IOException? = null
            for (base in candidateDomains()) {
                val url = base.trimEnd('/') + "/" + path
                // A fresh flag for each attempt, stored as a tag keyed by AtomicBoolean, so the
                // network interceptor marks only this try.
                val sent = AtomicBoolean(false)
                val req = original.newBuilder().url(url).tag(AtomicBoolean::class.java, sent).build()
                try {
                    val resp = chain.proceed(req)
                    // Any response, even an HTTP error status, counts as reachable and makes this
                    // base active.
                    setActive(base)
                    return@Interceptor resp
                } catch (e: IOException) {
                    // Only IOExceptions lead to the next base. A POST whose flag was set is
                    // rethrown at once. Other methods, and POSTs that failed before a connection
                    // opened, move on to the next candidate.
                    if (sent.get() && original.method == "POST") throw e
                    Log.w(TAG, "Domain unreachable, trying next: $base (${e.message})")
                    lastError = e
                }
            }
            // With no candidates there is no lastError, so a generic IOException is thrown.
            throw lastError ?: IOException("All API domains unreachable")
        }

        // BASIC logs only request and response lines. Because it sits after failover, each
        // attempted URL is logged.
        val logging = HttpLoggingInterceptor { msg -> Log.d(TAG, msg) }.apply { level = HttpLoggingInterceptor.Level.BASIC }
        
        // Application interceptors run in the order added: headers first, so every failover try
        // carries them, then failover, then logging. The network interceptor runs only once a
        // connection exists, which is what gives the sent flag its meaning.
        val client = OkHttpClient.Builder()
            .addInterceptor(headers)
            .addInterceptor(failover)
            .addInterceptor(logging)
            // Marks the failover's try as sent once a connection is open, just before it is written.
            .addNetworkInterceptor { chain ->
                chain.request().tag(AtomicBoolean::class.java)?.set(true)
                chain.proceed(chain.request())
            }
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .callTimeout(90, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()

        // The adapters are registered for both boxed and primitive types, so nullable and non-null
        // Kotlin Int, Double and Boolean fields all use them.
        val gson = GsonBuilder()
            .setLenient()
            .registerTypeAdapter(Double::class.javaObjectType, FlexibleDoubleAdapter)
            .registerTypeAdapter(Double::class.javaPrimitiveType, FlexibleDoubleAdapter)
            .registerTypeAdapter(Int::class.javaObjectType, FlexibleIntAdapter)
            .registerTypeAdapter(Int::class.javaPrimitiveType, FlexibleIntAdapter)
            .registerTypeAdapter(Boolean::class.javaObjectType, FlexibleBooleanAdapter)
            .registerTypeAdapter(Boolean::class.javaPrimitiveType, FlexibleBooleanAdapter)
            .create()

        // This base only gives requests their /api/ path; the failover interceptor swaps in each
        // candidate base.
        return Retrofit.Builder()
            .baseUrl("https://api.service-host.example/api/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(ApiService::class.java)
    }

    /**
     * Numbers pass through and numeric strings are parsed, while a non-numeric string such as
     * "abc" becomes 0.0. An array or object is not a primitive, so asJsonPrimitive throws and the
     * parse fails.
     */
    private object FlexibleDoubleAdapter : JsonDeserializer<Double> {
        override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): Double {
            if (json == null || json.isJsonNull) return 0.0
            val p = json.asJsonPrimitive
            return when {
                p.isNumber -> p.asDouble
                p.isString -> p.asString.toDoubleOrNull() ?: 0.0
                else -> 0.0
            }
        }
    }

    /**
     * Works like the Double adapter, and also maps true and false to 1 and 0. The string "3.7"
     * fails toIntOrNull, so it becomes 0.
     */
    private object FlexibleIntAdapter : JsonDeserializer<Int> {
        override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): Int {
            if (json == null || json.isJsonNull) return 0
            val p = json.asJsonPrimitive
            return when {
                p.isNumber -> p.asInt
                p.isString -> p.asString.toIntOrNull() ?: 0
                p.isBoolean -> if (p.asBoolean) 1 else 0
                else -> 0
            }
        }
    }

    /**
     * Any nonzero number is true. Among strings only "1" and "true" in any case are true, so "yes"
     * and "0" both give false.
     */
    private object FlexibleBooleanAdapter : JsonDeserializer<Boolean> {
        override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): Boolean {
            if (json == null || json.isJsonNull) return false
            val p = json.asJsonPrimitive
            return when {
                p.isBoolean -> p.asBoolean
                p.isNumber -> p.asInt != 0
                p.isString -> p.asString == "1" || p.asString.equals("true", ignoreCase = true)
                else -> false
            }
        }
    }
}
