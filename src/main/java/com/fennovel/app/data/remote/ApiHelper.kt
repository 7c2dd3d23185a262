/*
 * Unwraps ApiResponse envelopes from Retrofit calls into their data and turns every failure into
 * an ApiException with a readable message.
 */
package com.fennovel.app.data.remote

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.fennovel.app.data.model.ApiResponse
import com.fennovel.app.utils.NetworkUtils
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

object ApiHelper {
    private const val TAG = "FennoVel-API"
    private val gson = Gson()

    /**
     * Returns data only when the HTTP status succeeded, success is true and data is non-null.
     * Anything else throws ApiException, and a blank server message becomes "Request failed".
     */
    suspend fun <T> execute(call: suspend () -> Response<ApiResponse<T>>): T {
        val response = try {
            call()
        } catch (e: CancellationException) {
            // A cancelled caller (the screen went away) is not a network failure.
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "API call failed", e)
            throw ApiException(NetworkUtils.userMessage(e))
        }

        if (response.isSuccessful) {
            val body = response.body()
            val data = body?.data
            if (body != null && body.success && data != null) return data
            
            val message = body?.message?.ifBlank { null } ?: "Request failed"
            Log.e(TAG, "API logical error: $message")
            throw ApiException(message)
        }

        // For HTTP errors the body's message field wins, otherwise a generic text is used. For
        // example, a 404 whose JSON body has no message field gives "Server error (404)".
        val errorMessage = response.errorBody()?.string()?.let(::parseErrorMessage)
            ?: "Server error (${response.code()})"
        Log.e(TAG, "HTTP error ${response.code()}: $errorMessage")
        throw ApiException(errorMessage)
    }

    private fun parseErrorMessage(raw: String): String? = try {
        gson.fromJson(raw, JsonObject::class.java)
            .get("message")
            ?.asString
            ?.takeIf { it.isNotBlank() }
    } catch (e: Exception) {
        // Reached when the body is not JSON or message is not a string. Non-blank raw text of 180
        // characters or fewer is used as it stands.
        raw.takeIf { it.isNotBlank() && it.length <= 180 }
    }
}
