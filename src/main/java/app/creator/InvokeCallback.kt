/*
 * Adapts a Retrofit callback to a lambda taking the body and status code. A failed request arrives
 * as a null body with code 0.
 */
package app.creator

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InvokeCallback(private val callback: (Any?, Int) -> Unit) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        callback.invoke(response.body(), response.code())
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        callback.invoke(null, 0)
    }
}
