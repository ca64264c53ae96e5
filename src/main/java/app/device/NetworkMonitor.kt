/*
 * Tracks whether the device is online and reports changes to listeners and to a LiveData. init
 * must run first: it fetches the ConnectivityManager and, when isAlwaysAllowed holds, registers a
 * callback for Wi-Fi or cellular networks. It unregisters the earlier callback first, so repeated
 * init calls do not stack. The callback keeps the set of available networks, and every change
 * funnels through notifyListeners, which sets networkAvailable, calls each listener and posts the
 * status. isOnline reads that flag in callback mode and otherwise queries the active network info
 * directly.
 */
package app.device

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.android.isAlwaysAllowed
import timber.log.Timber
import java.util.concurrent.CopyOnWriteArraySet

object NetworkMonitor {
    private var connectivityManager: ConnectivityManager? = null
    /**
     * Written from the network callbacks and read through isOnline from any thread.
     */
    @Volatile
    private var networkAvailable = false
    /**
     * Every access synchronizes on the set itself.
     */
    private val availableNetworks = mutableSetOf<Network>()
    /**
     * A copy-on-write set lets listeners be added or removed while notifyListeners iterates.
     */
    private val listeners = CopyOnWriteArraySet<NetworkListener?>()
    private val networkStatusLiveData = MutableLiveData<Boolean>()

    private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            synchronized(availableNetworks) { availableNetworks.add(network) }
            notifyListeners(true)
        }

        // Reports offline at once, even when other networks remain in the set.
        override fun onLosing(network: Network, maxMsToLive: Int) {
            notifyListeners(false)
        }

        override fun onLost(network: Network) {
            // Offline is reported only when the lost network was the last one. For example, losing
            // Wi-Fi while cellular is up notifies available again.
            val stillAvailable = synchronized(availableNetworks) {
                availableNetworks.remove(network)
                availableNetworks.isNotEmpty()
            }
            notifyListeners(stillAvailable)
        }

        override fun onUnavailable() {
            notifyListeners(false)
        }
    }

    interface NetworkListener {
        fun onNetworkAvailable()
        fun onConnectionLost()
    }

    fun addListener(listener: NetworkListener) {
        listeners.add(listener)
    }

    fun getNetworkStatus(): LiveData<Boolean> {
        return networkStatusLiveData
    }

    val isOnline: Boolean
        get() = if (isAlwaysAllowed()) {
            networkAvailable
        } else {
            hasActiveNetworkInfo()
        }

    fun init(application: Application) {
        connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        // Without isAlwaysAllowed, no callback is registered, so listeners and the LiveData never
        // fire and isOnline polls instead.
        if (isAlwaysAllowed()) {
            val builder = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)

            unregisterCallback()

            connectivityManager?.registerNetworkCallback(
                builder.build(),
                networkCallback
            )
        }
    }

    fun removeListener(listener: NetworkListener) {
        listeners.remove(listener)
    }

    private fun hasActiveNetworkInfo(): Boolean {
        val activeNetwork = connectivityManager?.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

    /**
     * Unregistering a callback that was never registered throws; that case is caught and only
     * logged.
     */
    private fun unregisterCallback() {
        try {
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        } catch (e: Exception) {
            Timber.d("NetworkCallback for Wi-fi was not registered or already unregistered")
        }
    }

    private fun notifyListeners(available: Boolean) {
        networkAvailable = available
        Timber.d("Network available status: $networkAvailable")

        // Listeners run on the thread that delivered the callback.
        for (listener in listeners) {
            if (available) {
                listener?.onNetworkAvailable()
            } else {
                listener?.onConnectionLost()
            }
        }

        // postValue works off the main thread. When several posts arrive before the main thread
        // runs, observers get only the last value.
        networkStatusLiveData.postValue(available)
    }
}
