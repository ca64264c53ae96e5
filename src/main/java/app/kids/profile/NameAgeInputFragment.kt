/*
 * Collects either a child's name or age from a single text field and hands the view model's result
 * back to the host through fragment results. newInstance packs the input type, title, back-button
 * flag and progress value into arguments, and createViewModelFromArguments reads them to build
 * NameInputViewModel. Both the continue button and the keyboard's done or enter key pass the raw
 * text to onInput. The fragment then reacts to the view model's effects flow: errors shake the
 * field or open a dialog, feedback plays a sound and animation, and results are published under
 * class-specific keys. Hosts receive those results by registering through setAgeResultListener or
 * setNameResultListener.
 */
package app.kids.profile

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.android.animateSlideRight
import app.api.hideKeyboard
import app.api.loadImageResource
import app.api.showKeyboard
import app.audio2.SoundManager
import app.velnono.NameInputViewModel
import app.learningpath2.AnswerFeedbackAnimator
import app.quiz.ProfileProgressValue
import app.reaction.KidsDialogs
import app.ui.binding.KidsCreateProfileNameAgeBinding
import com.renvoria.kids.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.game.GameSound
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment
import no.ixbevan.renvoria.android.ui.core.GenericViewModelFactory

class NameAgeInputFragment : BaseBindingFragment<KidsCreateProfileNameAgeBinding>() {

    /**
     * Each constant bundles the image, title and hint resources plus the Android input-type flags
     * that bindViewState applies to the field. NAME capitalizes each word, and AGE accepts
     * numbers, including signed ones. The constant travels in the arguments as a Serializable
     * enum.
     */
    enum class InputType(val image: Int, val title: Int, val hint: Int, val inputType: Int) {
        NAME(
            image = R.drawable.onboarding_kids_name,
            title = R.string.kids_create_profile_name_input_title,
            hint = R.string.kids_create_profile_name_input_hint,
            inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS
        ),
        AGE(
            image = R.drawable.onboarding_kids_age_gate,
            title = R.string.kids_create_profile_age_input_title,
            hint = R.string.kids_create_profile_age_input_hint,
            inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_SIGNED
        )
    }

    /**
     * The factory builds the view model from the fragment arguments, so it needs arguments set by
     * newInstance to get anything other than the defaults.
     */
    private val viewModel: NameInputViewModel by viewModels { createViewModelFactory() }
    /**
     * Assigned in initializeViews before the effects flow is collected; the ShowFeedback branch
     * reads it, so reading it earlier would throw.
     */
    private lateinit var kidsProfileHelper: AnswerFeedbackAnimator
    /**
     * Lives as long as the fragment, not its view. The answer sound is preloaded here so
     * playEffect can use it, and onDestroy releases it.
     */
    private val answerState = SoundManager().apply {
        preloadSounds(listOf(GameSound.ANSWERPICKED))
    }

    // A stored title of 0 means no title was given
    private val titleResId: Int?
        get() = arguments?.getInt(EXTRA_TITLE_RES_ID).takeIf { it != 0 }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): KidsCreateProfileNameAgeBinding {
        return KidsCreateProfileNameAgeBinding.inflate(inflater, container, false)
    }

    /**
     * The helper is created before the effects collection starts because the ShowFeedback handling
     * depends on it.
     */
    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        kidsProfileHelper = AnswerFeedbackAnimator()
        bindViewState()
        viewBinding.toolbar.setUp(viewModel.age, viewModel.required)

        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle pauses collection while the view is below STARTED. collectLatest
            // drops an unfinished update when a newer age arrives.
            viewModel.ages.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest { age ->
                viewBinding.toolbar.setProgress(age)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected without flowWithLifecycle, so effects are handled for as long as the
            // view's scope lives, even while stopped.
            viewModel.effects.collectLatest { effect -> handleViewModelEvent(effect) }
        }

        viewBinding.nameOrAgeInput.showKeyboard()
        viewBinding.nameOrAgeInput.setOnEditorActionListener(::handleEditorAction)
    }

    private fun bindViewState() {
        val inputType = viewModel.inputType
        viewBinding.image.loadImageResource(inputType.image)
        viewBinding.nameOrAgeTitle.text = getString(inputType.title)
        viewBinding.nameOrAgeInput.setHint(inputType.hint)
        viewBinding.nameOrAgeInput.inputType = inputType.inputType
        viewBinding.toolbar.setOnBackButtonClicked { handleBackPressed() }
        viewBinding.continueButton.setOnClickListener(::handleSubmitClick)
    }

    /**
     * Every branch except Idle calls back into the view model after acting (completeTransition,
     * dismissError or beginTransition).
     */
    private fun handleViewModelEvent(event: NameInputViewModel.FormEffect) {
        when (event) {

            is NameInputViewModel.FormEffect.HandleAgeResult -> {
                // Uses the class-qualified key, so only listeners added through
                // setAgeResultListener on the same FragmentManager receive it.
                setFragmentResult(ageResultKey, bundleOf(EXTRA_AGE_RESULT to event.age))
                viewModel.completeTransition()
            }

            is NameInputViewModel.FormEffect.HandleNameResult -> {
                setFragmentResult(nameResultKey, bundleOf(EXTRA_NAME_RESULT to event.name))
                viewModel.completeTransition()
            }

            is NameInputViewModel.FormEffect.ShowError -> {
                handleFeedbackEvent(event.validationError)
                viewModel.dismissError()
            }

            // Plays the sound, shows the feedback animation and hides the keyboard, and only then
            // tells the view model to begin the transition.
            NameInputViewModel.FormEffect.ShowFeedback -> {
                answerState.playEffect(GameSound.ANSWERPICKED)
                kidsProfileHelper.showAnswerFeedback(viewBinding.answerFeedbackContainer, viewBinding.root.context)
                viewBinding.nameOrAgeInput.hideKeyboard()
                viewModel.beginTransition()
            }
            
            NameInputViewModel.FormEffect.Idle -> Unit
        }
    }

    private fun handleFeedbackEvent(event: NameInputViewModel.ValidationError) {
        when (event) {
            // Shakes the field and clears it, so the next submit starts from empty text.
            NameInputViewModel.ValidationError.InvalidInput -> {
                viewBinding.nameOrAgeInput.animateSlideRight()
                viewBinding.nameOrAgeInput.setText("")
            }

            is NameInputViewModel.ValidationError.NameAlreadyExists -> {
                KidsDialogs.showProfileNameErrorDialog(activityReference, event.name)
            }
        }
    }

    /**
     * Runs when the fragment itself is destroyed, not just its view. It cancels any pending
     * transition and frees the preloaded sound.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.cancelTransition()
        answerState.release()
    }

    private fun handleBackPressed() {
        getBaseActivity().onBackPressed()
    }

    private fun handleSubmitClick(v: View) {
        viewModel.onInput(viewBinding.nameOrAgeInput.text.toString())
    }

    /**
     * Submits on the IME done action or on a hardware enter key. Only ACTION_DOWN counts, so one
     * key press submits once rather than on both down and up. Returning true consumes the event.
     */
    private fun handleEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean =
        if (actionId == EditorInfo.IME_ACTION_DONE || (keyEvent?.keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_DOWN)) {
            viewModel.onInput(viewBinding.nameOrAgeInput.text.toString())
            true
        } else {
            false
        }

    private fun createViewModelFactory() = GenericViewModelFactory { createViewModelFromArguments() }

    /**
     * Missing arguments fall back as follows: the back-button flag becomes false, an absent or
     * mistyped input type becomes NAME, and the progress value may be null. titleResId turns a
     * stored 0 or a missing key into null.
     */
    private fun createViewModelFromArguments() = NameInputViewModel(
        age = titleResId,
        required = arguments?.getBoolean(EXTRA_SHOW_BACK_BUTTON) ?: false,
        inputType = arguments?.getSerializable(EXTRA_INPUT_TYPE) as? InputType ?: InputType.NAME,
        nameRepository = arguments?.getParcelable(EXTRA_PROFILE_PROGRESS_VALUE)
    )

    /**
     * Throws ClassCastException if the host activity is not a BaseActivity.
     */
    private fun getBaseActivity() = activityReference as BaseActivity

    companion object {
        private const val EXTRA_INPUT_TYPE = "INPUT_TYPE"
        private const val EXTRA_PROFILE_PROGRESS_VALUE = "PROGRESS_VALUE"
        private const val EXTRA_TITLE_RES_ID = "TITLE_RES_ID"
        private const val EXTRA_SHOW_BACK_BUTTON = "SHOW_BACK_BUTTON"
        private const val EXTRA_AGE_RESULT = "age_result"
        private const val EXTRA_NAME_RESULT = "name_result"
        /**
         * Prefixing with the class name keeps these keys apart from other result keys in the same
         * FragmentManager.
         */
        private val nameResultKey = "${NameAgeInputFragment::class.java.name}_name_result"
        private val ageResultKey = "${NameAgeInputFragment::class.java.name}_age_result"

        /**
         * Passing null for titleResId stores null in the bundle. getInt then reads it as 0, which
         * titleResId maps to null, so no title is passed on.
         */
        fun newInstance(
            inputType: InputType,
            progressValue: ProfileProgressValue?,
            titleResId: Int? = R.string.learning_path_onboarding_details_header,
            showBackButton: Boolean = false
        ) = NameAgeInputFragment().apply {
            arguments = bundleOf(
                EXTRA_INPUT_TYPE to inputType,
                EXTRA_PROFILE_PROGRESS_VALUE to progressValue,
                EXTRA_TITLE_RES_ID to titleResId,
                EXTRA_SHOW_BACK_BUTTON to showBackButton,
            )
        }

        fun setAgeResultListener(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            ageResult: (Int) -> Unit
        ) {
            // A FragmentManager keeps one listener per key, so a second registration replaces the
            // first. Results are delivered once lifecycleOwner is at least STARTED.
            fragmentManager.setFragmentResultListener(ageResultKey, lifecycleOwner) { requestKey, bundle ->
                if (requestKey == ageResultKey) {
                    // getInt returns 0 if the bundle lacks the key.
                    val age = bundle.getInt(EXTRA_AGE_RESULT)
                    ageResult(age)
                }
            }
        }
        fun setNameResultListener(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            nameResult: (String) -> Unit
        ) {
            fragmentManager.setFragmentResultListener(nameResultKey, lifecycleOwner) { requestKey, bundle ->
                if (requestKey == nameResultKey) {
                    // getString can return null, which is passed on as an empty string.
                    val name = bundle.getString(EXTRA_NAME_RESULT)
                    nameResult(name.orEmpty())
                }
            }
        }
    }
}
