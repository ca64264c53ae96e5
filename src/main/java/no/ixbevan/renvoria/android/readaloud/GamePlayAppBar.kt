/*
 * A ConstraintLayout game-play top bar with a progress bar, a question number and a read-aloud
 * button whose look follows one ReadAloudState value. Child views are looked up by id once in
 * ViewHolder, and every view-touching method goes through it, so viewHolder must be assigned
 * before any of them runs. A state change goes through setReadAloudButtonState, which redraws only
 * when the value differs, and updateIconForState then picks an icon, the loading spinner, the
 * selected flag or hides the button. The host supplies behaviour through lambda properties. On a
 * configuration change, tablets in NANO_STUDY style get their side margins adjusted by screen
 * size.
 */
package no.ixbevan.renvoria.android.readaloud

import android.content.Context
import android.content.res.Configuration
import android.graphics.PorterDuff.Mode.SRC_ATOP
import android.graphics.PorterDuff.Mode.SRC_IN
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.renvoria.kids.R
import app.ui.isSmallScreen
import app.ui.isTablet
import app.android.makeInvisible
import app.android.makeVisible
import app.theme.RenvoriaTheme

class GamePlayAppBar(context: Context, attributeSetHolder: AttributeSet?) : ConstraintLayout(context, attributeSetHolder) {

    /**
     * Reading this lateinit before assignment throws UninitializedPropertyAccessException, so
     * every method below that touches a view depends on it.
     */
    private lateinit var viewHolder: ViewHolder
    /**
     * Read in onConfigurationChanged, which skips the margin update until this has been assigned.
     */
    private lateinit var style: ReadAloudStyle

    var renvoriaTheme: RenvoriaTheme? = null

    /**
     * Constructor parameters are not properties, so the AttributeSet is copied here to keep it
     * after construction.
     */
    private val attributeSet: AttributeSet? = attributeSetHolder

    /**
     * Defaults are no-ops, so the bar can run before a host assigns these callbacks.
     */
    var onRefreshButtonClick: () -> Unit = {}
    var onReadAloudClick: (visible: Boolean) -> Unit = {}
    var onCloseClick: () -> Unit = {}
    var onEnablementTipSeen: () -> Unit = {}
    /**
     * This is a query the host answers, not an event, and it reports false until replaced.
     */
    var enablementTipSeen: () -> Boolean = { false }

    /**
     * Because the state starts at OFF_AUTO, a first setReadAloudButtonState(OFF_AUTO) is dropped
     * by the change check and draws nothing.
     */
    private var readAloudButtonState = ReadAloudState.OFF_AUTO

    private fun hideLoadingIndicator() {
        viewHolder.readAloudButton.requireViewById<ImageView>(R.id.read_aloud_image_loading).makeInvisible()
    }

    fun setAppBarColor(backgroundColor: Int) {
        // SRC_ATOP tints only where the background already has pixels, so the card keeps its shape
        // and transparency.
        viewHolder.rootView.background.colorFilter = PorterDuffColorFilter(backgroundColor, SRC_ATOP)
    }

    private fun setMoreIcon(resourceId: Int) {
        // A zero id means no resource, and the current image is left in place.
        if (resourceId != 0) {
            viewHolder.readAloudButton.requireViewById<ImageView>(R.id.more).setImageResource(resourceId)
        }
    }

    fun setProgressDrawableColor(progressColor: Int?) {
        val progressDrawable = viewHolder.gameProgress.progressDrawable
        // With a null color the drawable keeps whatever filter it already has.
        progressColor ?: return
        // SRC_IN replaces the drawable's colors with progressColor but keeps its alpha mask.
        progressDrawable.colorFilter =
            PorterDuffColorFilter(progressColor, SRC_IN)
    }

    private fun setQuestionNumber(text: String) {
        viewHolder.questionNumber.text = text
    }

    private fun setReadAloudButtonState(state: ReadAloudState) {
        // Redraws only on a real change, so repeated identical states cost nothing.
        if (readAloudButtonState != state) {
            readAloudButtonState = state
            updateIconForState()
        }
    }

    /**
     * The spinner is hidden first, and the ViewHolder call then makes the image visible and sets
     * it.
     */
    private fun showIcon(iconRes: Int, highlight: Boolean = false) {
        hideLoadingIndicator()
        viewHolder.setReadAloudImageButtonImageResource(iconRes)
    }

    private fun showLoading() {
        viewHolder.readAloudButton.requireViewById<ImageView>(R.id.read_aloud_image_loading).makeVisible()
    }

    /**
     * The container's selected flag stands for playback: PLAYING sets it true and IDLE sets it
     * false, and the icon is not changed.
     */
    private fun setPlaybackVisible(visible: Boolean = true) {
        hideLoadingIndicator()
        viewHolder.readAloudButton.isSelected = visible
    }

    /**
     * The spinner is hidden before the whole container, so it cannot reappear when the container
     * is shown again.
     */
    private fun handleGoneState() {
        hideLoadingIndicator()
        viewHolder.readAloudButton.makeInvisible()
    }

    private fun updateIconForState() {
        // Every state except GONE shows the container again, which undoes an earlier
        // handleGoneState.
        if (readAloudButtonState != ReadAloudState.GONE) viewHolder.readAloudButton.makeVisible()
        when (readAloudButtonState) {
            ReadAloudState.GONE -> {
                handleGoneState()
            }

            // UNAVAILABLE and OFF_MANUAL share the off icon, and DISABLED and OFF_AUTO share the
            // play icon.
            ReadAloudState.UNAVAILABLE -> {
                showIcon(R.drawable.ic_read_aloud_off, true)
            }
            ReadAloudState.DISABLED -> {
                showIcon(R.drawable.ic_plays, true)
            }

            ReadAloudState.OFF_AUTO -> {
                showIcon(R.drawable.ic_plays, false)
            }

            ReadAloudState.OFF_MANUAL -> {
                showIcon(R.drawable.ic_read_aloud_off, false)
            }

            // LOADING only shows the spinner over the current icon and leaves the image unchanged.
            ReadAloudState.LOADING -> showLoading()
            ReadAloudState.PLAYING -> setPlaybackVisible(true)
            ReadAloudState.IDLE -> setPlaybackVisible(false)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Layout margins are in pixels, not dp, so 32 px is about 16 dp at density 2.0 and about
        // 11 dp at density 3.0.
        if (context.isTablet() && ::style.isInitialized && style == ReadAloudStyle.NANO_STUDY) {
            if (context.isSmallScreen()) {
                viewHolder.rootView.updateLayoutParams<MarginLayoutParams> {
                    marginStart = 32
                    marginEnd = 32
                }
            } else {
                viewHolder.rootView.updateLayoutParams<MarginLayoutParams> {
                    marginStart = 0
                    marginEnd = 0
                }
            }
        }
    }

    /**
     * Resolves the four views once, and requireViewById throws IllegalArgumentException if any id
     * is missing from the inflated hierarchy.
     */
    private class ViewHolder(root: GamePlayAppBar) {
        val rootView: View = root.requireViewById(R.id.card_view_game_player_id)
        val gameProgress: ProgressBar = root.requireViewById(R.id.game_progress_bar)
        val questionNumber: TextView = root.requireViewById(R.id.question_number)
        val readAloudButton: ConstraintLayout = root.requireViewById(R.id.game_play_read_aloud_layout)

        fun setReadAloudImageButtonImageResource(resourceId: Int) {
            readAloudButton.requireViewById<ImageView>(R.id.more).apply {
                makeVisible()
                // Passing a null theme loads the drawable without resolving theme attributes.
                setImageDrawable(resources.getDrawable(resourceId, null))
            }
            readAloudButton.requireViewById<ImageView>(R.id.read_aloud_image_loading).makeInvisible()
        }
    }

    private companion object
}
