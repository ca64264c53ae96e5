/*
 * Shows a dialog where the user picks a game mode, then reports the choice, or null when closed
 * without a choice, through onCloseListener. For a RenvoriaCard, show() snapshots the source view
 * into renvoriaCopy as bitmaps and hides the source. RenvoriaCopyLayoutListener then starts the
 * copy at the source's position and animates it to a centred spot while the mode background slides
 * up. Closing runs the same moves in reverse. A Deeplink instead binds card data into a static
 * card layout. The overridden dismiss() makes the source view visible again and posts the real
 * dismissal.
 */
package no.ixbevan.renvoria.android.kids.feature.home.view

import android.app.Dialog
import android.content.Context
import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.view.ViewCompat
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import androidx.core.view.marginBottom
import androidx.core.view.marginStart

import app.android.DimensionUtils
import app.android.fadeInAndRun
import app.android.forEachChild
import app.android.hasSize
import app.android.hideSystemBars
import app.android.isNotBlank
import app.android.makeVisible
import app.android.setSafeClickListener
import app.android.setShown
import app.android.setTopMargin
import app.api.findActivity
import app.api.loadFromAsset
import app.api.resetImage
import app.api.setMarginsPx
import app.crashreporting.CrashReporter
import jw.RecyclerViewKidsCardData
import app.device.WrapperException
import app.game.state.GameMode2
import app.ui.DeviceUtils
import app.ui.binding.KidsGameModeDialogBinding
import app.ui.drawToBitmap
import app.ui.getRelativeScreenPosition
import app.ui.setOnSizeChangedListener
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.GlideHelper
import timber.log.Timber

/**
 * data decides which path show(), onBackPressed() and dismiss() take. onCloseListener gets a
 * GameMode2 from selectMode and null from animateCloseTo.
 */
class GameModeDialog(
    context: Context,
    private val data: GameModeData,
    var onCloseListener: (GameMode2?) -> Unit
) : Dialog(context, R.style.Kids_AppTheme_ImageDialogTheme) {

    /**
     * Inflated without a parent and attached by setContentView in init, so every view lookup
     * through binding works from construction on.
     */
    private val binding = KidsGameModeDialogBinding.inflate(LayoutInflater.from(context))

    /**
     * Scaling pivots on the view centre by default, so this puts the copy's centre half a height
     * above getTopOffset(), where the background's top edge is. Example: root width 1080, copy
     * 600x400, offset 525 gives (240, 325).
     */
    private val targetPosition: PointF
        get() = PointF(
            (binding.root.width - binding.renvoriaCopy.width) / 2f,
            getTopOffset() - (binding.renvoriaCopy.height / 2f)
        )

    init {
        setContentView(binding.root)
        // Uses the same offset as targetPosition, so the copy's centre lands on the background's
        // top edge.
        binding.gameModeBackground.setTopMargin(getTopOffset())
    }

    private fun getTopOffset(): Int {
        return if (DeviceUtils.isTablet(context)) DimensionUtils.dpToPxRounded(112) else DimensionUtils.dpToPxRounded(200)
    }

    private fun getScale(): Float {
        // On tablets the copy shrinks to 144dp wide. For example, if 144dp is 288 px and the copy
        // is 576 px wide, the scale is 0.5. The copy must already be laid out, or its width is 0.
        return if (DeviceUtils.isTablet(context)) DimensionUtils.dpToPxRounded(144) / binding.renvoriaCopy.width.toFloat() else 1f
    }

    private fun setupGameModeViews() {
        binding.gameModeRocket.animationView.loadFromAsset("animations/kids/gameMode_rocketRace.json")
        binding.gameModeClassic.animationView.loadFromAsset("animations/kids/gameMode_classic.json")

        binding.gameModeRocket.text.setText(R.string.kids_game_mode_rocket_race)
        binding.gameModeClassic.text.setText(R.string.kids_game_mode_classic)
        binding.gameModeRocket.root.setSafeClickListener {
            selectMode(GameMode2.ROCKET)
        }
        binding.gameModeClassic.root.setSafeClickListener {
            selectMode(GameMode2.CLASSIC)
        }
        // In landscape (width greater than height) both mode cards get a 32dp top margin; in
        // portrait they get none.
        binding.root.setOnSizeChangedListener { width, height ->
            val topMargin = if (width > height) DimensionUtils.dpToPxRounded(32) else 0
            binding.gameModeRocket.root.setTopMargin(topMargin)
            binding.gameModeClassic.root.setTopMargin(topMargin)
        }
    }

    private fun setupRenvoriaCopyListeners(view: View) {
        binding.renvoriaCopy.addOnLayoutChangeListener(RenvoriaCopyLayoutListener(view, this))
        // The background starts pushed down by its own height and slides up to 0 in
        // animateRenvoriaCopy; its height is only known after layout, hence doOnNextLayout.
        binding.gameModeBackground.doOnNextLayout {
            binding.gameModeBackground.translationY = binding.gameModeBackground.height.toFloat()
        }
    }

    private fun animateRenvoriaCopy(view: View) {
        // The dim background fades in over the same 300 ms as the copy's move and the background
        // slide.
        binding.backgroundView.fadeInAndRun(duration = 300)
        val scale = getScale()
        val target = targetPosition
        // withStartAction hides the source view only once the animation starts. Without it, the
        // user would see the source and its copy at the same time.
        binding.renvoriaCopy.makeVisible().animate()
            .setDuration(300)
            .translationX(target.x)
            .translationY(target.y)
            .scaleY(scale)
            .scaleX(scale)
            .withStartAction { view.visibility = View.INVISIBLE }
            .withEndAction {
                // After the animation the copy is pinned to targetPosition again on each root
                // resize, for example on rotation, since the stored translation would otherwise go
                // stale.
                binding.root.setOnSizeChangedListener { _, _ ->
                    val position = targetPosition

                    binding.renvoriaCopy.translationX = position.x
                    binding.renvoriaCopy.translationY = position.y
                }
            }

        // Slides the background from its height offset, set in setupRenvoriaCopyListeners, back to
        // its laid-out place.
        binding.gameModeBackground.animate()
            .setDuration(300)
            .translationY(0f)
    }

    private fun animateCloseTo(view: View) {
        binding.backgroundView.animate()
            .setDuration(300)
            .alpha(0f)
            .withEndAction { dismiss() }

        // Scale is reset to 1 only while the target offset is measured, so endPos refers to the
        // unscaled copy, matching the source's size. The current scale is then restored, so the
        // animation starts from where the copy is on screen.
        val scale = binding.renvoriaCopy.scaleX
        binding.renvoriaCopy.scaleX = 1f
        binding.renvoriaCopy.scaleY = 1f
        val endPos = view.getRelativeScreenPosition(binding.renvoriaCopy)
        binding.renvoriaCopy.scaleX = scale
        binding.renvoriaCopy.scaleY = scale
        // endPos is an offset from the copy's current place, so it is added to the current
        // translation to get an absolute translation.
        binding.renvoriaCopy.animate()
            .setDuration(300)
            .scaleX(1f)
            .scaleY(1f)
            .translationX(endPos.x + binding.renvoriaCopy.translationX)
            .translationY(endPos.y + binding.renvoriaCopy.translationY)

        binding.gameModeBackground.animate()
            .setDuration(300)
            .translationY(binding.gameModeBackground.height.toFloat())

        // Runs before the 300 ms animations end. The actual dismiss comes from the backgroundView
        // end action.
        onCloseListener.invoke(null)
    }

    // Rebuilds the given view inside renvoriaCopy as bitmap snapshots so the copy can be animated
    private fun copyViewHierarchy(view: View) {
        // Each snapshot becomes a wrap-content ImageView added straight to renvoriaCopy.
        fun createView(): ImageView {
            return ImageView(context).apply {
                adjustViewBounds = true
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                binding.renvoriaCopy.addView(this)
            }
        }

        // Each child keeps its offset relative to the source view, so the stacked snapshots
        // rebuild the source's layout.
        fun copyChild(child: View) {
            createView().apply {
                val pos = child.getRelativeScreenPosition(view)

                setMarginsPx(
                    pos.x,
                    pos.y,
                    child.marginStart,
                    child.marginBottom,
                )
                // Children without a size get an empty ImageView and no bitmap.
                if (child.hasSize) {
                    // CardView elevation and corner radius are not part of the plain bitmap, so
                    // the elevation is copied and the corners are rounded with the card's radius.
                    if (child is CardView) {
                        (child as CardView).also {
                            ViewCompat.setElevation(this, it.cardElevation)
                        }

                        (child as CardView).let {
                            RoundedBitmapDrawableFactory.create(this@GameModeDialog.context.resources, child.drawToBitmap()).apply {
                                cornerRadius = it.radius
                            }
                        }.also {
                            setImageDrawable(it)
                        }
                    } else {
                        setImageBitmap(child.drawToBitmap())
                    }
                }
            }
        }

        // Only direct children of a ViewGroup are copied, each as one flattened bitmap. A view
        // that is not a ViewGroup becomes a single snapshot.
        try {
            if (view is ViewGroup) {
                view.forEachChild {
                    copyChild(it)
                }
            } else {
                if (view.hasSize) {
                    createView().setImageBitmap(view.drawToBitmap())
                }
            }
        } catch (e: Exception) {
            // A failure part way through is logged and reported, and the copy keeps whatever
            // snapshots were already added.
            Timber.d(e)
            CrashReporter.captureExceptionLowSample(WrapperException(e))
        }
    }

    private fun selectMode(mode: GameMode2) {
        // The listener hears the mode at once. The 500 ms delayed dismiss leaves the dialog on
        // screen briefly after the tap.
        onCloseListener.invoke(mode)
        dismissDelayed()
    }

    private fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    /**
     * For a RenvoriaCard the source view was hidden when the copy began to move, so it is shown
     * again on every dismiss path.
     */
    override fun dismiss() {
        when (data) {
            is GameModeData.RenvoriaCard -> {
                showView(data.view)
            }
            else -> {
            }
        }

        // Dismissal is posted and skipped while the activity is finishing. A null activity still
        // dismisses; once the activity is destroyed it dismisses at once, so no window leaks.
        if (context.findActivity()?.isDestroyed == true) {
            super.dismiss()
            return
        }
        binding.root.postDelayed({
            val activity = context.findActivity()
            if (activity == null || !activity.isFinishing) {
                super.dismiss()
            }
        }, 0)
    }

    /**
     * For a RenvoriaCard, Back runs the animated close, which reports null. For a Deeplink it
     * dismisses directly.
     */
    override fun onBackPressed() {
        when (data) {
            is GameModeData.RenvoriaCard -> {
                animateCloseTo(data.view)
            }
            is GameModeData.Deeplink -> {
                dismiss()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // System bars are hidden again each time the dialog regains focus.
        if (hasFocus) {
            binding.root.hideSystemBars()
        }
    }

    override fun show() {
        // super.show() comes first so the views are attached before snapshots are taken and
        // listeners are added.
        super.show()
        when (data) {
            is GameModeData.RenvoriaCard -> {
                // The copy is filled before the layout listener is added, so the listener's first
                // layout includes the snapshots.
                copyViewHierarchy(data.view)
                setupRenvoriaCopyListeners(data.view)

                binding.root.setSafeClickListener {
                    animateCloseTo(data.view)
                }
            }
            is GameModeData.Deeplink -> {
                // The Deeplink path has no copy animation, so the background is made visible at
                // once.
                bindDeeplinkRenvoria(data.card)
                binding.backgroundView.isVisible = true
                binding.root.setSafeClickListener {
                    dismiss()
                }
            }
        }
        setupGameModeViews()
    }

    /**
     * Goes through the overridden dismiss(), so the source view is shown again and the activity
     * checks still apply.
     */
    private fun dismissDelayed() {
        binding.root.postDelayed({
            dismiss()
        }, 500)
    }

    /**
     * Fills the static card with the title, difficulty image and lock state. The lock icon and its
     * background are shown only when the card is locked.
     */
    private fun bindDeeplinkRenvoria(card: RecyclerViewKidsCardData) {
        binding.deeplinkRenvoria.apply {
            root.isVisible = true
            cardTitle.text = card.title
            difficulty.setImageResource(card.difficultyImage)
            lockIcon.setShown(card.locked)
            lockBackground.setShown(card.locked)
            // A blank author image clears the avatar, and a blank cover shows a placeholder
            // instead of a remote load.
            if (card.authorImage.isNotBlank()) {
                GlideHelper.loadImageFull(
                    card.authorImage,
                    creatorAvatar,
                    0,
                    true,
                    null
                )
            } else {
                creatorAvatar.resetImage()
            }
            if (card.coverImageDetails.isNotBlank()) {
                GlideHelper.loadImageWithOptions(
                    card.coverImageDetails,
                    renvoriaImage,
                    false,
                    false,
                    false,
                    0,
                    null
                )
            } else {
                GlideHelper.setPlaceholderImage(renvoriaImage, 0)
            }
        }
    }

    companion object

    /**
     * Holds the dialog so it can reach its private binding and animateRenvoriaCopy, since as a
     * nested class it cannot use them on its own.
     */
    class RenvoriaCopyLayoutListener(
        private val renvoriaView: View,
        private val dialog: GameModeDialog
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removed before doing anything else, so the entry animation starts only once, on the
            // first layout of renvoriaCopy, and later layout passes do not restart it.
            v.removeOnLayoutChangeListener(this)
            // Moves the copy onto the source view's on-screen position before the animation, so
            // the move appears to start from the source.
            val pos = renvoriaView.getRelativeScreenPosition(dialog.binding.renvoriaCopy)
            dialog.binding.renvoriaCopy.translationX = pos.x.toFloat()
            dialog.binding.renvoriaCopy.translationY = pos.y.toFloat()
            dialog.animateRenvoriaCopy(renvoriaView)
        }
    }
}
