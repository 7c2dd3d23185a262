package com.fennovel.app.ui.main

import android.view.View
import androidx.fragment.app.Fragment
import com.fennovel.app.AppTest
import com.fennovel.app.R
import com.fennovel.app.data.model.ApiResponse
import com.fennovel.app.data.model.AuthResponse
import com.fennovel.app.data.model.DepositRequest
import com.fennovel.app.data.model.GuestLoginRequest
import com.fennovel.app.data.remote.ApiClient
import com.fennovel.app.data.remote.ApiHelper
import com.fennovel.app.data.remote.ApiService
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import retrofit2.Response

/** One call through the app's own ApiClient, from the test thread. */
fun <T> api(call: suspend ApiService.() -> Response<ApiResponse<T>>): T = runBlocking { ApiHelper.execute { ApiClient.api.call() } }

/** Saves a session as the app's login screens do. */
fun AppTest.saveSession(auth: AuthResponse) = auth.also { prefs.saveToken(it.token); prefs.saveUser(it.user) }

/** A new guest logged in through the API, its session saved, and MainActivity started as after the login screen. */
fun AppTest.guestInMain(before: (AuthResponse) -> Unit = {}): Pair<AuthResponse, MainActivity> {
    // The session is saved and before() runs ahead of launch, so the first screen load sees both.
    val auth = saveSession(api { guestLogin(GuestLoginRequest(null)) })
    before(auth)
    return auth to launch(MainActivity::class.java).get()
}

/** A deposit made through the API and paid by the billing stand-in: a real flow that leaves a notification. */
fun AppTest.paidDeposit() = stub.markDepositPaid(api { createDeposit(DepositRequest(1, "easypaisa")) }.deposit_id!!)

/** Selects a bottom tab as a tap would and returns the fragment it shows. */
fun MainActivity.selectTab(itemId: Int): Fragment {
    view<BottomNavigationView>(R.id.bottomNav).selectedItemId = itemId
    // Without this, findFragmentById can still return the previous tab's fragment.
    supportFragmentManager.executePendingTransactions()
    return supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!
}

/**
 * Throws instead of returning null when the id is not in the layout.
 */
fun <T : View> MainActivity.view(id: Int): T = findViewById<T>(id)!!
