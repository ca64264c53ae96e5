/*
 * Defines an abstract activity base whose companion starts it with a page URL and a
 * save-to-preferences flag packed as intent extras.
 */
package app.host.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.common.LoadingHost

abstract class WebPageActivity : BaseActivity(), LoadingHost {

    companion object {
        private val eventNames = listOf("event", "userEvent")

        /**
         * Extras go under the keys argumentUrl and shouldSaveToPrefs; a null URL is still put, and
         * the flag defaults to false.
         */
        fun openWebPage(context: Context, argumentUrl: String?, shouldSaveToPrefs: Boolean = false) {
            val bundle = Bundle()
            bundle.putString("argumentUrl", argumentUrl)
            bundle.putBoolean("shouldSaveToPrefs", shouldSaveToPrefs)
            val myIntent = Intent(context, WebPageActivity::class.java).apply {
                putExtras(bundle)
            }
            context.startActivity(myIntent)
        }
    }
}
