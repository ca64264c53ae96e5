/*
 * Hosts an image editing screen whose view methods are driven by ImageEditorPresenter. The
 * activity reads an ImageEditorData model from its launching intent, builds the presenter, and
 * wires the top bar and tool buttons to presenter calls. The presenter then updates the image,
 * tool buttons, reveal-grid list and text fields through the public show, hide and set methods.
 * Credits and alt text each use two edit texts: a placeholder field in the form, and a real editor
 * laid over it that is animated above the keyboard while typing and back when input ends, when the
 * text is handed to the presenter. The keyboard height listener is reassigned in each of these
 * phases.
 */
package no.ixbevan.renvoria.android.creator.imageeditor

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import app.text.AutoSizeTextManager
import com.google.android.material.snackbar.Snackbar
import com.renvoria.kids.R
import app.ui.binding.ActivityImageEditorBinding
import app.dialogs.PlatformDialog
import app.device.ScreenUtils
import app.android.applyDimmedState
import app.android.enableView
import app.android.fadeIn
import app.android.fadeOut
import app.android.hide
import app.android.makeInvisible
import app.android.makeVisible
import app.android.requestAccessibilityFocus
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.common.GlideHelper
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.RenvoriaEditText
import no.ixbevan.renvoria.android.common.KeyboardHelper
import no.ixbevan.renvoria.android.data.entities.ImageEffect
import no.ixbevan.renvoria.android.ui.components.RenvoriaSnackbar
import kotlin.Pair
import app.ui.setOnSizeChangedListener
import app.api.addEffectView
import app.api.removeEffectViews
import app.api.startEffects
import app.choice.GaldaVel
import app.api.setOnSafeClickListener
import app.api.showKeyboard

/**
 * Public methods are the view side that the presenter calls. Private click, keyboard and animation
 * handlers turn user actions back into presenter calls.
 */
class ImageEditorActivity : BaseActivity() {
    companion object {
        /**
         * onCreate casts this extra back to ImageEditorData with no null check, so starting the
         * activity without it throws.
         */
        private const val EXTRA_MODEL = "extra_model"

        fun start(
            activity: Activity,
            model: ImageEditorData,
        ) {
            val intent =
                Intent(activity, ImageEditorActivity::class.java).apply {
                    putExtra(EXTRA_MODEL, model)
                }
            // The caller gets the result in its own onActivityResult under request code 1234.
            activity.startActivityForResult(intent, 1234)
        }
    }

    private lateinit var binding: ActivityImageEditorBinding
    /**
     * Set in onResume; restoreKeyboard shows the keyboard only once this is true.
     */
    private var resumed = false

    private lateinit var presenter: ImageEditorPresenter

    private lateinit var keyboardHelper: KeyboardHelper

    private lateinit var renvoriaDialog: RenvoriaDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        keyboardHelper = KeyboardHelper(this)

        // The presenter needs binding and keyboardHelper in place, because it may call view
        // methods as soon as start runs.
        val model = intent.getSerializableExtra(EXTRA_MODEL) as ImageEditorData
        presenter = ImageEditorPresenter(this, model)

        setupDialogButtons(binding)
        // setupTools runs before presenter.start, so the buttons and editors are already wired
        // when the presenter first pushes state; setupImageView follows.
        setupTools(binding)
        presenter.start()
        setupImageView()
    }

    override fun onDestroy() {
        super.onDestroy()
        keyboardHelper.release()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        if (!keyboardHelper.isKeyboardVisible()) {
            // Posting defers restoreKeyboard until the decor view processes its queue, by which
            // time resumed is already true.
            window.decorView.post { restoreKeyboard() }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every request and result code is passed on unchanged; the presenter decides which ones
        // it handles.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back first closes an open dialog. The isInitialized check is needed because
        // renvoriaDialog is lateinit and is assigned only in showPlatformDialog.
        if (::renvoriaDialog.isInitialized && renvoriaDialog.isShowing) {
            renvoriaDialog.close()
            return
        }
        presenter.onBackClicked()
    }

    private fun setupDialogButtons(binding: ActivityImageEditorBinding) {
        with(binding.topBar) {
            title.text = resources.getText(R.string.image_editor_title)
            cancel.text = resources.getText(R.string.cancel)
            ok.text = resources.getText(R.string.save)
            cancel.setOnSafeClickListener { onCancelClicked(it) }
            ok.setOnSafeClickListener { onEditorDismissed(it) }

            AutoSizeTextManager().apply {
                register(cancel)
                register(ok)
            }
        }
    }

    private fun onEditorDismissed(v: View) {
        presenter.finishWithResult()
    }

    private fun setupTools(binding: ActivityImageEditorBinding) {
        setupCropButton()
        setupCorrectAreaButton()
        // startInput starts each real editor empty; its callback runs swapEditors when input ends,
        // saving the text and returning to the placeholder. Real values arrive later through
        // setCreditsValue and setAltTextValue.
        binding.creditsEditor.startInput("", binding.rootLayout) { swapEditors(binding.creditsEditor, binding.credits, binding) }
        binding.altTextEditor.startInput("", binding.rootLayout) { swapEditors(binding.altTextEditor, binding.altText, binding) }

        // Tapping a placeholder field does not open its editor; the real editors open only through
        // showCreditsEditor and showAltTextEditor.
        binding.credits.setOnSafeClickListener { onCreditsClicked(it) }
        binding.altText.setOnSafeClickListener { onAltTextClicked(it) }
    }

    private fun onCreditsClicked(v: View) {
        presenter.showPremiumHint()
    }

    private fun onAltTextClicked(v: View) {
        presenter.openHelp()
    }

    private fun onCancelClicked(view: View) {
        presenter.discardAndFinish()
    }

    fun showEditors(
        credits: String?,
        altText: String?,
    ) {
        binding.credits.makeVisible()
        setCreditsValue(credits)
        binding.altText.makeVisible()
        setAltTextValue(altText)
    }

    /**
     * Writes to both the placeholder and the real editor, so the same text shows whichever one is
     * visible.
     */
    fun setAltTextValue(value: String?) {
        binding.altText.setText(value)
        binding.altTextEditor.setText(value)
    }

    fun setCreditsValue(value: String?) {
        binding.credits.setText(value)
        binding.creditsEditor.setText(value)
    }

    fun showMessage(
        @StringRes
        message: Int,
    ) {
        RenvoriaSnackbar.make(binding.root, getString(message), Snackbar.LENGTH_INDEFINITE).show()
    }

    fun showShapes(shapes: List<Any>?) {
        // A null list gives no hint shapes. Each element is cast to GaldaVel, so an element of any
        // other type throws ClassCastException.
        binding.image.hintShapes = shapes.orEmpty().map { it as GaldaVel }
    }

    fun resetImage() {
    }

    fun revealSaveButton() {
        binding.topBar.ok.applyDimmedState()
    }

    fun showEffect(
        effect: ImageEffect,
        duration: Long,
    ) {
        // Old effect views are removed first, so repeated calls replace the effect instead of
        // stacking a new one on top.
        binding.image.removeEffectViews()
        binding.image.addEffectView(effect, duration, R.color.purple3, true)
        binding.image.startEffects()
    }

    fun showImage(
        url: String,
        applyMask: Boolean,
    ) {
        GlideHelper.loadImageAnimated(url, binding.image, false, 0)
        binding.image.setApplyMask(applyMask)
    }

    fun showImageReveal(
        url: String,
        options: List<Pair<Int, Int>>,
        selectedOption: Int,
        showCrown: Boolean,
    ) {
        binding.revealSection.makeVisible()
        binding.imageRevealList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.imageRevealList.adapter =
            ImageEditorImageRevealAdapter(url, options, selectedOption, showCrown) { grid, isSelected ->
                onGridSelectionChanged(grid, isSelected)
            }
        // selectedOption is used as an adapter position, so the list scrolls to bring the chosen
        // grid into view.
        binding.imageRevealList.scrollToPosition(selectedOption)
    }

    private fun onGridSelectionChanged(
        grid: Pair<Int, Int>,
        isSelected: Boolean,
    ) {
        // The adapter reports whether the tapped grid was selected: true asks the presenter for an
        // upgrade for that grid, false asks it to apply that grid reveal.
        if (isSelected) {
            presenter.showUpgradeForGrid(grid)
        } else {
            presenter.selectGridReveal(grid)
        }
    }

    fun updateRevealAdapter(showCrown: Boolean) {
        // The adapter is null until showImageReveal runs, and then this does nothing.
        // notifyDataSetChanged rebinds every item so the crown state redraws.
        if (binding.imageRevealList.adapter != null) {
            (binding.imageRevealList.adapter as ImageEditorImageRevealAdapter).setShowCrown(showCrown)
            binding.imageRevealList.adapter!!.notifyDataSetChanged()
        }
    }

    fun showPlatformDialog(platform: String) {
        // Only one dialog is kept: any earlier one is closed before the field is replaced. The
        // onClose runnable closes whatever dialog the field holds when it runs.
        if (::renvoriaDialog.isInitialized) {
            renvoriaDialog.close()
        }
        val onClose = Runnable { closeRenvoriaDialog() }
        renvoriaDialog =
            PlatformDialog(this, onClose, platform).apply {
                present(false)
            }
    }

    private fun closeRenvoriaDialog() {
        renvoriaDialog.close()
    }

    fun clearImage() {
        binding.image.removeEffectViews()
    }

    fun setupCropButton() {
        binding.cropButton.makeVisible()
        binding.cropButton.enableView()
        binding.cropButton.setOnSafeClickListener { onCropClicked(it) }
        updateDividerVisibility()
    }

    private fun onCropClicked(view: View) {
        presenter.startCrop()
    }

    fun showCropButton() {
        // Unlike setupCropButton, this changes only the button's appearance and adds no click
        // listener.
        binding.cropButton.applyDimmedState()
        updateDividerVisibility()
    }

    fun setupCorrectAreaButton() {
        binding.addCorrectAreaButton.makeVisible()
        binding.addCorrectAreaButton.enableView()
        binding.addCorrectAreaButton.setOnSafeClickListener { onAddCorrectAreaClicked(it) }
        updateDividerVisibility()
    }

    private fun onAddCorrectAreaClicked(view: View) {
        presenter.openShapesEditor()
    }

    fun showCorrectArea() {
        binding.addCorrectAreaButton.makeVisible()
        binding.addCorrectAreaButton.applyDimmedState()
        updateDividerVisibility()
    }

    fun hideDivider() {
        binding.divider.hide()
        updateDividerVisibility()
    }

    fun hideCorrectArea() {
        binding.addCorrectAreaButton.hide()
        updateDividerVisibility()
    }

    fun hideImageReveal() {
        binding.revealSection.hide()
    }

    fun hideEditors() {
        binding.credits.makeInvisible()
        binding.altText.makeInvisible()
    }

    fun hideSaveButton() {
        binding.topBar.ok.enableView()
    }

    fun showCreditsEditor() {
        val editor = binding.creditsEditor
        val fakeEditor = binding.credits
        showEditor(editor, fakeEditor)
    }

    fun showAltTextEditor() {
        val editor = binding.altTextEditor
        val fakeEditor = binding.altText
        showEditor(editor, fakeEditor)
    }

    // The real editor is laid over its placeholder field and then moved above the keyboard.
    private fun showEditor(
        editor: RenvoriaEditText,
        fakeEditor: RenvoriaEditText,
    ) {
        // Positioning comes before making the editor visible, so it never appears at its old
        // location.
        positionEditorOver(editor, fakeEditor)
        editor.makeVisible()
        fakeEditor.makeInvisible()
        editor.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.overlay.fadeIn(1f, 150L)

        animateEditorAboveKeyboard(editor, keyboardHelper.getKeyboardHeight())
            .addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The cursor moves to the end of the existing text before the keyboard
                        // opens.
                        editor.setSelection(editor.text.toString().length)
                        editor.showKeyboard()
                    }
                },
            )

        // Later keyboard height changes keep this editor above the keyboard until swapEditors
        // replaces the listener.
        keyboardHelper.setKeyboardHeightListener { height ->
            onKeyboardHeightChanged(editor, height)
        }
    }

    private fun onKeyboardHeightChanged(
        editor: RenvoriaEditText,
        height: Int,
    ) {
        // A height of 0 is treated as the keyboard being hidden, and the editor is not moved. For
        // other heights, the overlay becomes a tap target that dismisses the keyboard once the
        // editor has settled.
        if (height != 0) {
            animateEditorAboveKeyboard(editor, height)
                .addListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            binding.overlay.setOnSafeClickListener {
                                editor.dismissKeyboard()
                            }
                        }
                    },
                )
        }
    }

    private fun animateEditorAboveKeyboard(
        editor: RenvoriaEditText,
        keyboardHeight: Int,
    ): Animator {
        val targetY = calculateEditorY(editor, keyboardHeight)
        return animateEditorY(editor, targetY)
    }

    private fun onKeyboardChanged(keyboardHeight: Int) {
    }

    private fun positionEditorOver(
        editor: RenvoriaEditText,
        fakeEditor: RenvoriaEditText,
    ) {
        val location = IntArray(2)
        // getLocationInWindow gives window coordinates. Subtracting the status bar height from y
        // places the editor in the same spot as the placeholder in this layout's coordinates.
        fakeEditor.getLocationInWindow(location)
        editor.x = location[0].toFloat()
        editor.y = location[1].toFloat() - ScreenUtils.getStatusBarHeight(resources)

        // The real editor takes the placeholder's current width and height, so the two line up
        // exactly.
        val params = RelativeLayout.LayoutParams(fakeEditor.width, fakeEditor.height)
        editor.layoutParams = params
    }

    private fun animateEditorToField(
        editor: RenvoriaEditText,
        fakeEditor: RenvoriaEditText,
    ): Animator {
        val location = IntArray(2)
        fakeEditor.getLocationInWindow(location)
        val positionInWindow = location[1]
        // Uses the same y formula as positionEditorOver but only animates y, returning the editor
        // over its placeholder.
        val targetY = (positionInWindow.toFloat() - ScreenUtils.getStatusBarHeight(resources))
        return animateEditorY(editor, targetY)
    }

    private fun calculateEditorY(
        editor: RenvoriaEditText,
        keyboardHeight: Int,
    ): Float {
        // Puts the editor's bottom edge at the keyboard's top. Example: screen 2000 px, keyboard
        // 800, editor 120, status bar 60 gives 2000 − 800 − 120 − 60 = 1020.
        var targetY =
            ScreenUtils.getScreenHeightPx(resources).toFloat() -
                keyboardHeight -
                editor.height -
                ScreenUtils.getStatusBarHeight(resources)
        return targetY
    }

    private fun animateEditorY(
        editor: RenvoriaEditText,
        targetY: Float,
    ): Animator {
        // Animates the view's y property from its current value over 150 ms. The animator is
        // already started when returned; callers add listeners right away, within that 150 ms
        // window.
        val animator = ObjectAnimator.ofFloat(editor, "y", editor.y, targetY)
        animator.duration = 150
        animator.start()
        return animator
    }

    private fun swapEditors(
        editor: RenvoriaEditText,
        fakeEditor: RenvoriaEditText,
        binding: ActivityImageEditorBinding,
    ) {
        // Reference equality picks the presenter setter; any other editor sends no text.
        if (editor == binding.creditsEditor) {
            presenter.setCredits(binding.creditsEditor.text.toString())
        } else if (editor == binding.altTextEditor) {
            presenter.setAltText(binding.altTextEditor.text.toString())
        }
        // The empty handler replaces the editor-moving listener, so keyboard changes while closing
        // no longer push this editor upward.
        keyboardHelper.setKeyboardHeightListener { height ->
            onKeyboardChanged(height)
        }
        animateEditorToField(editor, fakeEditor)
            .addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // After the 300 ms fade, the placeholder is shown again in place of the
                        // real editor, and accessibility focus moves to the placeholder so screen
                        // readers land on the visible field.
                        binding.overlay.fadeOut(300) {
                            editor.makeInvisible()
                            fakeEditor.makeVisible()
                            fakeEditor.requestAccessibilityFocus()
                            binding.overlay.hide()
                        }
                    }
                },
            )
    }

    private fun setupImageView() {
        // Touch interaction on the image is turned off; this screen only displays the image, its
        // mask, effects and hint shapes.
        binding.image.interactionEnabled = false
        binding.image.setOnSizeChangedListener { width, height ->
            onImageSizeChanged(width, height)
        }
    }

    private fun onImageSizeChanged(
        width: Int,
        height: Int,
    ) {
        // The size values are not used; a size change only forces a redraw at the new dimensions.
        binding.image.invalidate()
    }

    private fun updateDividerVisibility() {
        // The divider and the crop button layout are shown when at least one of the two buttons is
        // VISIBLE. Example: crop hidden and correct-area visible shows both; both hidden sets both
        // to GONE.
        val showDivider =
            binding.cropButton.visibility == View.VISIBLE ||
                binding.addCorrectAreaButton.visibility == View.VISIBLE
        binding.divider.visibility = if (showDivider) View.VISIBLE else View.GONE
        binding.cropButtonLayout.visibility = if (showDivider) View.VISIBLE else View.GONE
    }

    private fun restoreKeyboard() {
        if (resumed) {
            keyboardHelper.show()
        }
    }
}
