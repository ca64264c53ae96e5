/*
 * Retrofit callback for body-less calls that ignores every response, whatever its status, and
 * every failure.
 */
package no.ixbevan.renvoria.android.analytics

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TrackEventCallback: Callback<Void> {
    override fun onResponse(call: Call<Void>, response: Response<Void>){
        // intentionally left blank
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        // intentionally left blank
    }
}
