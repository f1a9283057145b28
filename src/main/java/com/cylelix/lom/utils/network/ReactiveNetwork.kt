/*
 * Turns connectivity broadcasts into an RxJava stream of snapshots. Each snapshot reduces the
 * active network to CONNECTED or DISCONNECTED. ConnectivityPredicate builds filters on that state
 * for such streams.
 */
package com.cylelix.lom.utils.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Predicate

/** The network state as the platform's ConnectivityManager reports it. */
class Connectivity(private val state: NetworkInfo.State) {
    fun state() = state

    companion object {
        @Suppress("DEPRECATION")
        fun create(context: Context): Connectivity {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no active network the null-safe check yields false, so that case also gives
            // DISCONNECTED.
            return Connectivity(if (manager.activeNetworkInfo?.isConnected == true) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED)
        }
    }
}

object ConnectivityPredicate {
    @JvmStatic
    fun hasState(vararg states: NetworkInfo.State) = Predicate<Connectivity> { it.state() in states }
}

object ReactiveNetwork {
    /** The current state, then one at each connectivity change. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun observeNetworkConnectivity(context: Context): Observable<Connectivity> = Observable.create { emitter ->
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                emitter.onNext(Connectivity.create(context))
            }
        }
        // The current state is emitted before the receiver is registered, so each subscriber gets
        // a first value even if no broadcast ever arrives.
        emitter.onNext(Connectivity.create(context))
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // Disposing the subscription unregisters the receiver, so each subscription owns exactly
        // one registration.
        emitter.setCancellable { context.unregisterReceiver(receiver) }
    }
}
