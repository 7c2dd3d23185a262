package com.fennovel.app.utils

import android.util.Log
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.fennovel.app.data.remote.ApiException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

object NetworkUtils {
    private const val TAG = "FennoVel-API"

    fun userMessage(e: Throwable): String {
        Log.e(TAG, "Error=${e.javaClass.simpleName}: ${e.message}", e)
        // Network exceptions are often wrapped, and often carry a cause of their own: the first of
        // the exception and its cause that is a network one is matched, else the cause, else the
        // exception.
        val source = listOfNotNull(e, e.cause).firstOrNull {
            it is UnknownHostException || it is SocketTimeoutException || it is ConnectException || it is SSLException
        } ?: e.cause ?: e
        return when {
            // ApiException is tested on the outer exception, because its message already carries
            // the server's user-facing text.
            e is ApiException -> e.message ?: "Request failed"
            source is UnknownHostException -> "DNS/Internet fail — WiFi check karein"
            source is SocketTimeoutException -> "Timeout — server slow ya network weak"
            source is ConnectException -> "Connect fail — internet allow karein (Xiaomi: App data ON)"
            source is SSLException -> "SSL fail: ${source.message ?: "certificate"}"
            // A parse failure is matched on the outer exception too, because Gson's always carries a
            // cause, and before IOException, because MalformedJsonException is one.
            e is JsonParseException || source is JsonParseException || source is MalformedJsonException -> "Bad JSON from server"
            source is IOException -> "IO: ${source.message ?: source.javaClass.simpleName}"
            else -> "${e.javaClass.simpleName}: ${e.message ?: "Network error"}"
        }
    }
}
