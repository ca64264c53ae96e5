package no.ixbevan.renvoria.android.kids.feature.lauchpad.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

/**
 * The kids launch pad: the family's learning apps. It is opened with an app to start or with the
 * link that brought the user in.
 */
class SolveRelActivity : BaseActivity() {

    companion object {
        private const val EXTRA_LEARNING_APP = "LEARNING_APP"

        fun startActivityFor(context: Context, app: LearningApp? = null, data: Uri? = null) {
            context.startActivity(
                Intent(context, SolveRelActivity::class.java).apply {
                    app?.let { putExtra(EXTRA_LEARNING_APP, it.name) }
                    this.data = data
                },
            )
        }
    }
}
