/*
 * Shows a landscape, full-screen splash for the quiz games area, starts the shared router view
 * model in QuizGames mode, then opens the home screen. initViewModel records the start time.
 * handleDeepLink uses that time to keep the splash up for at least one second before
 * openHomeAfterDelay runs on the main thread. The launch helper sets the extras that initViewModel
 * and allowDrawing read.
 */
package no.ixbevan.renvoria.android.kids.feature.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import app.android.hideSystemBars
import app.api.redirectToCreate
import app.reaction.KidsDeepLinks
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.application.LaunchActivity
import no.ixbevan.renvoria.android.application.WorkspaceRouterViewModel
import no.ixbevan.renvoria.android.kids.feature.home.view.QuizGamesHomeActivity

class QuizGamesSplashActivity : LaunchActivity() {
    /**
     * This is read once, on first access. It is false when the extra is absent, and only launch
     * sets it to true.
     */
    private val allowDrawing: Boolean by lazy { readAllowDrawingExtra() }
    private val splashImageRes = R.drawable.kids_splashscreen
    private var startTimeMillis = 0L

    private fun readAllowDrawingExtra(): Boolean = intent.getBooleanExtra("AllowDrawing", false)

    private fun openHomeAfterDelay() {
        // A null intent or a missing data URI gives null. Otherwise the URI goes through
        // redirectToCreate with isSupportedUri as its check, and the result, possibly null, is
        // handed to the home screen.
        val kidsEntryUri = intent?.data?.let { it.redirectToCreate(::isSupportedUri) }
        QuizGamesHomeActivity.Companion.launch(this, kidsEntryUri)
        viewModel.clearNavigatingToHome()
    }

    private fun isSupportedUri(uri: Uri): Boolean {
        return KidsDeepLinks.isKidsPlaylistOrFeatureLink(uri)
    }

    override val forceLandscape = true

    override fun isSplashHeld() = allowDrawing

    override val splashBackgroundRes = splashImageRes

    override fun initViewModel() {
        super.initViewModel()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

        // A missing referrer extra becomes an empty id instead of null.
        val id = intent.getStringExtra("referrerProfile") ?: ""
        // This must be set before handleDeepLink runs, because handleDeepLink measures elapsed
        // time from here.
        startTimeMillis = System.currentTimeMillis()
        viewModel.start(
            mode = WorkspaceRouterViewModel.RouteMode.QuizGames(id),
            intent = intent,
        )
    }

    override fun shouldLaunchHomeIfFirstActivity(): Boolean = false

    override fun handleDeepLink(intent: Intent) {
        // Keep the splash screen visible for at least one second in total
        val elapsed = System.currentTimeMillis() - startTimeMillis
        // For example, 300 ms elapsed gives a 700 ms delay. 1500 ms elapsed gives -500, which is
        // clamped to 0, so home opens at once. A negative elapsed time is capped at a 1000 ms
        // wait.
        val delay = (1000L - elapsed).coerceIn(0L, 1000L)

        Handler(Looper.getMainLooper()).postDelayed(
            ::openHomeAfterDelay,
            delay
        )
    }

    override fun finish() {
        // When this activity is the task root, finishAffinity also finishes the activities below
        // it in the task that share its affinity.
        if (isTaskRoot) {
            finishAffinity()
        } else {
            super.finish()
        }

        overridePendingTransition(android.R.anim.fade_out, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is done before super.onCreate, so the window is edge to edge with the system bars
        // hidden before the base class's setup runs.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val decorView = window.decorView
        decorView.hideSystemBars()
        super.onCreate(savedInstanceState)
    }

    companion object {
        /**
         * Marks the profile as the referrer, allows drawing so the splash is held, and sets
         * preserve-navigation-stack. The caller is not finished.
         */
        fun launch(activity: AppCompatActivity, profileId: String) {
            val intent = Intent(activity, QuizGamesSplashActivity::class.java).apply {
                putExtra("referrerProfile", profileId)
                putExtra("AllowDrawing", true)
                putExtra("preserve-navigation-stack", true)
            }
            activity.startActivity(intent)
        }
    }
}
