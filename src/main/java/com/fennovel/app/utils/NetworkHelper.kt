/*
 * Reports connectivity and builds an offline message, adding settings guidance when the device
 * reports a Xiaomi, Redmi or POCO maker or brand.
 */
package com.fennovel.app.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object NetworkHelper {
    fun isOnline(context: Context): Boolean {
        // With no ConnectivityManager the device is treated as online rather than blocking
        // requests.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return true
        // No active network, or no capabilities for it, counts as offline.
        val network = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(network) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    fun offlineMessage(context: Context): String =
        if (isXiaomiDevice())
            "Internet check karein. Xiaomi: Settings > Apps > FennoVel > Mobile data & Wi-Fi > Allow"
        else
            "Internet connection nahi hai"

    fun isXiaomiDevice(): Boolean {
        // Null build fields become empty strings, so the case-insensitive comparisons below simply
        // return false.
        val manufacturer = Build.MANUFACTURER ?: ""
        val brand = Build.BRAND ?: ""
        return manufacturer.equals("Xiaomi", true) || manufacturer.equals("Redmi", true) ||
            brand.equals("Redmi", true) || brand.equals("POCO", true)
    }
}
