package no.ixbevan.renvoria.android.kids.feature.home.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.ui.binding.KidsHomeBinding
import no.ixbevan.renvoria.android.common.BaseBindingActivity

/**
 * The quiz games home: the kids games screen the quiz games splash and the launch pad open,
 * passing on the kids link that brought the user in.
 */
class QuizGamesHomeActivity : BaseBindingActivity<KidsHomeBinding>() {

    override fun setViewBinding(): KidsHomeBinding = KidsHomeBinding.inflate(layoutInflater)

    override fun initializeViews(savedInstanceState: Bundle?) {
        setFullScreen()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, QuizGamesHomeActivity::class.java))
        }

        fun launch(activity: Activity, data: Uri?) {
            activity.startActivity(Intent(activity, QuizGamesHomeActivity::class.java).apply { this.data = data })
        }
    }
}
