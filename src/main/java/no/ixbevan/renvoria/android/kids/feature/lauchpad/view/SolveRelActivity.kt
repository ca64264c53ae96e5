package no.ixbevan.renvoria.android.kids.feature.lauchpad.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import javax.inject.Inject
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.welvenia.util.FamilyAppsHelper
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

/**
 * The kids launch pad: the family's learning apps. It is opened with an app to start or with the
 * link that brought the user in.
 */
class SolveRelActivity : BaseActivity() {

    @Inject
    lateinit var analytics: Analytics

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

    /**
     * Opens an installed family app (or its store page), reporting where on the launch pad it was opened from.
     */
    fun openAppAtPosition(app: LearningApp, position: String) {
        FamilyAppsHelper.openApp(app, this, analytics, position)
    }
}
