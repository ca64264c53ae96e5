/*
 * Hosts a puzzle level in a full-screen landscape activity. The launcher puts the chosen level
 * into the intent, and the view model built from that level is shared with the screen's fragments.
 * The view model is also asked before any back press is honoured.
 */
package no.ixbevan.renvoria.android.kids.feature.alvitia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.ui.binding.AlviTiaWebViewBinding
import app.collection.KidsAlviTiaLevelsInfo
import app.ui.widgets.NavigationModeDetector
import no.ixbevan.renvoria.android.common.BaseBindingActivity
import no.ixbevan.renvoria.android.ui.core.GenericViewModelFactory

class AlviTiaActivity : BaseBindingActivity<AlviTiaWebViewBinding>() {

    companion object Launcher {
        fun start(context: Context, data: KidsAlviTiaLevelsInfo) {
            val intent = Intent(context, AlviTiaActivity::class.java).apply {
                // The level is required: initializeViews reads it back under the same key and
                // fails with a null-pointer error if it is absent.
                putExtra("SELECTED_LEVEL", data)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var viewModel: PuzzleLevelViewModel

    override val forceLandscape: Boolean = true

    override fun setViewBinding(): AlviTiaWebViewBinding =
        AlviTiaWebViewBinding.inflate(layoutInflater)

    override fun initializeViews(savedInstanceState: Bundle?) {
        val levelViewModel: PuzzleLevelViewModel by viewModels {
            GenericViewModelFactory {
                PuzzleLevelViewModel(
                    levelInfo = intent.getParcelableExtra<KidsAlviTiaLevelsInfo>("SELECTED_LEVEL")!!
                )
            }
        }
        // Reading the delegate here creates the view model for this level, so fragments later
        // receive this same instance.
        viewModel = levelViewModel
        setFullScreen()
    }

    @Suppress("deprecation")
    override fun onBackPressed() {
        val isGestureNavigation = NavigationModeDetector.isGestureNavigation(this)
        if (viewModel.canLeaveLevel(isGestureNavigation)) {
            super.onBackPressed()
        }
    }
}
