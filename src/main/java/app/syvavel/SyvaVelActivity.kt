/*
 * Gives callers a companion start helper that builds an explicit Intent for this class and passes
 * it to startActivity.
 */
package app.syvavel

import android.content.Context
import android.content.Intent
import no.ixbevan.renvoria.android.common.BaseActivity

abstract class SyvaVelActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SyvaVelActivity::class.java))
        }
    }
}
