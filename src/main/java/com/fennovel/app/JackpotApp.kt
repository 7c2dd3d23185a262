/*
 * At process start, publishes itself as instance, creates the shared PreferenceManager and passes
 * it to ApiClient.init, so activities can reach prefs through instance.
 */
package com.fennovel.app

import android.app.Application
import com.fennovel.app.data.local.PreferenceManager
import com.fennovel.app.data.remote.ApiClient

class JackpotApp : Application() {

    lateinit var prefs: PreferenceManager
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        prefs = PreferenceManager(this)
        ApiClient.init(prefs)
    }

    companion object {
        lateinit var instance: JackpotApp
            private set
    }
}
