/*
 * Receives the reply to a config request and passes the config model, or null, to the caller's
 * callback. When shouldStore is set, the content is first saved through SplitToolManager, and
 * storing null still resets its split tests.
 */
package abtesting

import android.content.Context
import no.ixbevan.renvoria.android.restapi.models.ConfigModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
class ConfigCallback(private val shouldStore: Boolean, private val manager: SplitToolManager, private val context: Context, private val callback: (ConfigModel?) -> Unit) : Callback<ConfigModel?> {
  override fun onFailure(call: Call<ConfigModel?>, t: Throwable) {
    if (shouldStore) {
      SplitToolManager.storeConfig(manager, context, null)
    }

    callback(null)
  }

  override fun onResponse(call: Call<ConfigModel?>, response: Response<ConfigModel?>) {
    if (response.body()?.content != null) {
      if (shouldStore) {
        SplitToolManager.storeConfig(manager, context, response.body()?.content)
      }

      callback(response.body())
    } else {
      // An empty body takes the failure path.
      onFailure(call, Throwable())
    }
  }
}
