/*
 * Edits one kid's profile held in a view model shared with the host activity. The screen fills
 * name, age and avatar from the view model's nickname state, checks the typed values on Save, and
 * hands saves and deletes to the view model. The view model's result LiveData shows or hides a
 * progress dialog and ends the activity on success. An avatar chosen in the separate picker
 * fragment is saved at once, apart from the Save button.
 */
package app.kids.profile

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.api.loadAnimationAsset
import app.api.loadImage
import app.api.resolveProfileAvatar
import app.api.setOnSafeClickListener
import app.android.animateSlideRight
import app.android.getContextColor
import app.api.hideKeyboard
import app.velnono.KidsProfileViewModel
import app.network.result.isError
import app.network.result.isLoading
import app.network.result.isSuccess
import app.reaction.KidsDialogs
import app.device.HapticFeedbackHelper
import app.ui.binding.EditKidProfileBinding
import app.keyboard.KeyboardAnimationHelper
import com.renvoria.kids.R
import timber.log.Timber
import no.ixbevan.renvoria.android.avatars.model.EmojiType
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment
import app.alerts.DialogBuilder
import app.ui.widgets.ShapeType
import app.ui.widgets.setBackgroundShape

class EditKidsProfileFragment : BaseBindingFragment<EditKidProfileBinding>() {

    /**
     * Scoped to the activity, so other fragments of the same activity share this state; built
     * through viewModelFactory.
     */
    private val viewModelLazy by activityViewModels<KidsProfileViewModel> { viewModelFactory }

    /**
     * Assigned only at the end of initializeViews; the focus listeners read it, so a focus change
     * before that assignment would throw.
     */
    private lateinit var keyboardAnimationHelper: KeyboardAnimationHelper

    /**
     * Casts on every read and throws ClassCastException if the host activity is not a
     * BaseActivity.
     */
    private val baseActivity: BaseActivity
        get() = activityReference as BaseActivity

    private val profileViewModel: KidsProfileViewModel
        get() = viewModelLazy

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): EditKidProfileBinding {
        // attachToParent is false because the fragment framework adds the returned root itself.
        return EditKidProfileBinding.inflate(inflater, container, false)
    }

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        // Order matters: the listeners and observers are registered before updateAvatar fills the
        // fields from the view model, and the keyboard helper comes last.
        setupButtons()
        setupAvatar()
        setupEditTexts()
        updateDeleteVisibility()
        observeAvatarUpdates()
        observeProgress()
        updateAvatar()
        val baseLayout = viewBinding.root
        val scrollContainerLayout = viewBinding.clContent
        keyboardAnimationHelper = KeyboardAnimationHelper(baseLayout, scrollContainerLayout)
    }

    private fun setupButtons() {
        viewBinding.ktvCancel.setOnSafeClickListener(::onCancelClick)
        viewBinding.ktvSave.setOnSafeClickListener(::onSaveClick)
    }

    private fun setupAvatar() = with(viewBinding) {
        clAvatar.let { container ->
            container.applyCircleStyle(R.color.gray1, R.color.gray2)
            ivEditIcon.apply {
                setBackgroundShape(ShapeType.CIRCLE, root.getContextColor(R.color.colorBackground))
                setOnSafeClickListener(::openAvatarPicker)
            }
        }
    }

    private fun setupEditTexts() {
        viewBinding.etName.applyCircleStyle(R.color.gray1, R.color.gray2)
        viewBinding.etAge.applyCircleStyle(R.color.gray1, R.color.gray2)
        // When a field gains focus, its whole row (llAge or llName) is scrolled above the
        // keyboard, not just the text box.
        viewBinding.etAge.setOnFocusChangeListener { view, hasFocus -> onAgeFocusChanged(view, hasFocus) }
        viewBinding.etName.setOnFocusChangeListener { view, hasFocus -> onNameFocusChanged(view, hasFocus) }
    }

    private fun onAgeFocusChanged(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            keyboardAnimationHelper.keepViewVisible(viewBinding.llAge)
        }
    }

    private fun onNameFocusChanged(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            keyboardAnimationHelper.keepViewVisible(viewBinding.llName)
        }
    }

    // Circular background with an 8f/1f border in the given colour resources
    private fun View.applyCircleStyle(backgroundColorRes: Int, borderColorRes: Int) {
        setBackgroundShape(
            ShapeType.CIRCLE,
            ContextCompat.getColor(activityReference, backgroundColorRes),
            8.0f,
            1.0f,
            ContextCompat.getColor(activityReference, borderColorRes)
        )
    }

    private fun updateAvatar() {
        // Destructures nicknameState in its component order: avatar, then name, then age.
        val (avatar, name, age) = profileViewModel.nicknameState
        var avatarShown = false
        // A null avatar, a null result from resolveProfileAvatar, a blank url or a GIF type all
        // leave avatarShown false, so the default drawable is shown. A LOTTIE avatar plays through
        // loadAnimationAsset, and any other type loads as an image with the default drawable as
        // placeholder.
        avatar?.let { avatarData ->
            avatarData.resolveProfileAvatar(profileViewModel.reactionAssetsRepository)
                ?.takeIf { !it.url.isNullOrBlank() }
                ?.takeIf { it.type != EmojiType.GIF }
                ?.let {
                    when (it.type) {
                        EmojiType.LOTTIE -> viewBinding.lottieView.loadAnimationAsset(it.url, false)
                        else -> viewBinding.lottieView.loadImage(it.url, R.drawable.ic_kids_avatar_default)
                    }
                    avatarShown = true
                }
        }
        if (!avatarShown) {
            viewBinding.lottieView.setImageResource(R.drawable.ic_kids_avatar_default)
        }
        // Name and age are written even when the avatar falls back to the default.
        viewBinding.etName.setText(name)
        viewBinding.etAge.setText(age)
    }

    private fun saveProfile() {
        try {
            val name = viewBinding.etName.text.toString()
            // toInt throws on empty or non-numeric text such as "" or "7a". Because parsing runs
            // before the name check, a blank name with age "abc" ends in the age shake from the
            // catch block, not the name shake.
            val age = viewBinding.etAge.text.toString().toInt()

            // Checks run in a fixed order: blank name, nickname already taken, invalid age. Only
            // the first failing check gives feedback.
            if (name.isBlank()) {
                viewBinding.etName.animateSlideRight()
            } else if (profileViewModel.isNicknameTaken(name)) {
                KidsDialogs.showProfileNameErrorDialog(activityReference, name)
            } else if (!profileViewModel.isAgeValid(age)) {
                viewBinding.etAge.animateSlideRight()
                viewBinding.etAge.setText("")
            } else {
                viewBinding.etName.hideKeyboard()
                // The setters run before saveProfile so that the save uses the values just typed.
                profileViewModel.setNickname(name)
                profileViewModel.setAge(age)
                profileViewModel.saveProfile()
            }
        } catch (e: Exception) {
            Timber.d(e)
            viewBinding.etAge.animateSlideRight()
            viewBinding.etAge.setText("")
        }
    }

    private fun openAvatarPicker(view: View) {
        // The result listener is registered before the picker is committed, so it is already in
        // place when the picker returns a URL.
        AvatarSelectionFragment.setResultListener(parentFragmentManager, requireActivity()) { avatarUrl ->
            onAvatarSelected(avatarUrl)
        }
        baseActivity.commitFragment(AvatarSelectionFragment.newInstance(null, true))
    }

    /**
     * Submits the avatar at once with saveProfile(false) instead of waiting for Save, then pops the
     * picker.
     */
    private fun onAvatarSelected(url: String) {
        profileViewModel.setAvatar(url)
        profileViewModel.saveProfile(false)
        baseActivity.onBackPressed()
    }

    private fun updateDeleteVisibility() = with(viewBinding.btnDeleteUser) {
        // The button is styled and given a click listener only when it is visible; when hidden it
        // keeps no listener from this code.
        val isDeleteVisible = !profileViewModel.isDeleteHidden
        isVisible = isDeleteVisible
        if (isDeleteVisible) {
            applyCircleStyle(R.color.colorGrayBackground, R.color.gray5)
            setOnSafeClickListener(::onDeleteClick)
        }
    }

    /**
     * Observes only while the profiles are not loaded yet; once they are, updateAvatar() at the end
     * of initializeViews covers it.
     */
    private fun observeAvatarUpdates() {
        if (!profileViewModel.existsData.isInitialized) {
            // Reacts only to true; a false value leaves the fields as initializeViews filled them.
            profileViewModel.existsData.observe(viewLifecycleOwner) { isReady ->
                if (isReady) {
                    updateAvatar()
                }
            }
        }
    }

    /**
     * The success branch serves both saveProfile() and deleteProfile(): either one finishes the activity with
     * RESULT_OK.
     */
    private fun observeProgress() {
        // The when has no else, so any result that is not loading, success or error is ignored.
        profileViewModel.resultData.observe(viewLifecycleOwner) { result ->
            when {
                result.isLoading() -> baseActivity.showProgressDialog()
                result.isSuccess() -> {
                    baseActivity.dismissProgressDialog()
                    // RESULT_OK is set before finish so that the calling activity receives it.
                    activityReference.setResult(Activity.RESULT_OK)
                    activityReference.finish()
                }
                result.isError() -> {
                    baseActivity.dismissProgressDialog()
                    // On error the activity stays open, so the user can try Save or Delete again.
                    RenvoriaDialog.showGeneric(activityReference)
                }
            }
        }
    }

    private fun onDeleteClick(view: View) {
        showDeleteDialog()
    }

    private fun showDeleteDialog() {
        // Only the positive button is wired to a callback here, onDeleteConfirmed; this code
        // attaches nothing to the negative button.
        DialogBuilder.showConfirmDialog(
            context = activityReference,
            title = getString(R.string.kids_delete_profile_dialog_title),
            message = getString(R.string.kids_delete_profile_dialog_message),
            negativeButtonText = getString(R.string.kids_delete_profile_dialog_cancel_button_text),
            negativeButtonTextColor = android.R.color.black,
            negativeButtonBackgroundColor = R.color.gray1,
            positiveButtonText = getString(R.string.kids_delete_profile_dialog_delete_button_text),
            positiveButtonTextColor = android.R.color.white,
            positiveButtonBackgroundColor = R.color.red3,
            positiveCallback = ::onDeleteConfirmed
        )
    }

    /**
     * Vibrates before deleteProfile(); the result comes back through observeProgress.
     */
    private fun onDeleteConfirmed() {
        HapticFeedbackHelper.vibrateClick()
        profileViewModel.deleteProfile()
    }

    private fun onCancelClick(view: View) {
        // Leaving this way discards unsaved name and age edits, but an avatar already saved by
        // onAvatarSelected stays saved.
        activityReference.setResult(Activity.RESULT_CANCELED)
        activityReference.finish()
    }

    private fun onSaveClick(view: View) {
        saveProfile()
    }

    companion object {
        /**
         * Takes no arguments; the fragment reads all of its state from the activity-scoped view
         * model.
         */
        fun createFragment(): EditKidsProfileFragment {
            return EditKidsProfileFragment()
        }
    }
}
