/*
 * Fragment that inflates GameCalculatingScoresBinding and, in initializeViews, creates a
 * GamePresenter with itself as host. It uses the presenter's theme to load a background image,
 * darken the overlay and show the activity's logo. When results arrive, onResultsReady hides the
 * waiting text and animation and shows the loaded-results message through the nullable binding
 * copy. onDestroyView clears that copy.
 */
package game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import com.renvoria.kids.R
import app.ui.binding.GameCalculatingScoresBinding
import app.android.hide
import app.android.makeVisible
import app.api.loadImage
import app.api.loadImageWithListener
import no.ixbevan.renvoria.android.game.GamePresenter
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment
import app.playback.SoundViewModel
import app.game.screen.GameHostScreen
import app.theme.RenvoriaTheme
import theme.OverlayMode

internal class ResultsFragment :
    BaseBindingFragment<GameCalculatingScoresBinding>(),
    GameHostScreen {
    private lateinit var gamePresenter: GamePresenter

    // Kept separately so it can be cleared once the view is destroyed
    private var binding: GameCalculatingScoresBinding? = null

    private val viewModel: SoundViewModel by activityViewModels()

    /**
     * Starts an animated centre-crop load; passing showImmediately as false leaves the view's
     * visibility unchanged here.
     */
    private fun loadBackgroundImage(url: String, showImmediately: Boolean = true) {
        val backgroundView = viewBinding.gameThemeBackground.image
        backgroundView.loadImageWithListener(url, animated = true, isCenterCrop = true)
        if (showImmediately) backgroundView.makeVisible()
    }

    private fun updateBackgroundAlpha(mode: OverlayMode, animated: Boolean = false) {
        // Overlay alpha changes only when a background exists; challenge games count as having one
        // regardless of the presenter.
        if (hasBackgroundImage()) {
            animateBackgroundAlpha(mode.alpha, animated)
        }
    }

    private fun animateBackgroundAlpha(targetAlpha: Float, animated: Boolean) {
        val overlay = viewBinding.gameThemeOverlay.contentView
        if (animated) {
            overlay.animate().alpha(targetAlpha)
        } else {
            overlay.alpha = targetAlpha
        }
    }

    private fun loadLogo(theme: RenvoriaTheme?) {
        theme?.logo?.imageUrl?.let {
            // Finds the logo in the activity's layout, not this fragment's binding, so nothing
            // happens when the activity is detached or lacks the view.
            activity?.findViewById<ImageView>(R.id.logoView)?.makeVisible()?.loadImage(it)
        }
    }

    /**
     * Reads the lateinit gamePresenter, so calling this before initializeViews throws.
     */
    fun hasBackgroundImage() =
        if (gamePresenter.getGame()?.isChallenge() == true) {
            true
        } else {
            gamePresenter.hasBackgroundImage()
        }

    override fun onResultsReady() {
        // Safe calls make this a no-op if results arrive after onDestroyView has nulled the
        // binding.
        binding?.waitForOthersText?.hide()
        binding?.loadingResultsAnimation?.hide()
        binding?.loadingResultsText?.text = resources.getText(R.string.live_sharing_podium_results_loaded)
    }

    override fun getStateFlow() = viewModel.soundPlayer

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        gamePresenter = GamePresenter(this)
        gamePresenter.getTheme()?.let { theme ->
            theme.backgroundImageUrl?.let { imageUrl ->
                loadBackgroundImage(imageUrl)
                updateBackgroundAlpha(OverlayMode.DARK)
            }
            loadLogo(theme)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // If initializeViews never ran, no presenter exists, and touching the lateinit field would
        // throw.
        if (::gamePresenter.isInitialized) {
            gamePresenter.onDestroy()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) = GameCalculatingScoresBinding.inflate(
        layoutInflater,
        container,
        false,
    ).also { binding = it }

    companion object
}
