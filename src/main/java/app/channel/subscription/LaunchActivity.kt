/*
 * Abstract binding activity whose companion createIntent only builds an explicit intent for
 * LaunchActivity, leaving it to the caller to start it.
 */
package app.channel.subscription

import android.content.Context
import android.content.Intent

import no.ixbevan.renvoria.android.common.BaseBindingActivity

abstract class LaunchActivity : BaseBindingActivity<androidx.viewbinding.ViewBinding>() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, LaunchActivity::class.java)
        }
    }
}
