package discover

import android.content.Context
import android.content.Intent
import no.ixbevan.renvoria.android.common.BaseActivity

/**
 * The discover screen (search and browse). Its callers only start it: the empty library list and
 * the join game helper screen.
 */
open class DiscoverActivity : BaseActivity() {

    companion object {
        /**
         * A null context (a fragment no longer attached) starts nothing.
         */
        fun startActivity(context: Context?) {
            context?.startActivity(Intent(context, DiscoverActivity::class.java))
        }
    }
}
