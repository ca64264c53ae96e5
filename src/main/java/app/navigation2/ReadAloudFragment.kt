/*
 * A screen for one question, chosen by an index in its arguments, where the user types question
 * text, picks or accepts a detected language from a spinner, and hears generated audio for that
 * text. State lives in an activity-scoped view model: its LiveData streams (language list,
 * playback events, selected media, upsell events, read-aloud enabled flag) drive the views, while
 * the debounced text watcher, the spinner and the clicks send input back. An AudioExoPlayer is
 * created in onViewCreated, initialized against the player view in onStart, and released in onStop
 * and again in onDestroyView. The animation layout's aspect ratio switches between two dimension
 * resources depending on the enabled flag and on edit-text focus.
 */
package app.navigation2

import android.content.Context
import android.os.Bundle
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.android.format2
import app.android.hide
import app.android.makeVisible
import app.api.observeKeyboardVisibility
import app.api.addDebouncedTextWatcher
import app.api.observeWhen
import app.api.setOnSafeClickListenerFlagged
import app.audio2.AudioExoPlayer
import fonts.FontUtils
import app.readaloud2.Language
import app.ui.DeviceUtils
import app.ui.binding.AddAudioBinding
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.RenvoriaArrayAdapter
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import timber.log.Timber

class ReadAloudFragment : Fragment() {
    companion object

    /**
     * Set by AndroidSupportInjection in onAttach, which runs before the first access of viewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Non-null only between onCreateView and onDestroyView; player callbacks read it with safe
     * calls because they can arrive outside that window.
     */
    private var binding: AddAudioBinding? = null
    /**
     * Copied from the arguments in onViewCreated; every view-model call that targets a question
     * passes this value.
     */
    private var questionIndex = 0
    /**
     * Kept so onDestroyView can close a dialog that is still showing.
     */
    private var dialog: RenvoriaDialog? = null

    /**
     * Created in onViewCreated, which runs before onStart, onStop and onDestroyView, the other
     * places that use it.
     */
    private lateinit var audioExoPlayer: AudioExoPlayer
    /**
     * Kept so the watcher can be removed before a new one is added and when the view is destroyed;
     * otherwise each language-list emission would stack another watcher on the edit text.
     */
    private var textWatcher: TextWatcher? = null

    /**
     * Shared with the hosting activity, so the state survives this fragment's view being
     * recreated.
     */
    private val viewModel: ReadAloudDraftViewModel by activityViewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so the factory is ready before anything reads
        // viewModel.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = AddAudioBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The watcher is detached while binding is still set, because binding is cleared at the
        // end of this method.
        textWatcher?.let { binding?.readAloudQuestionEditText?.removeTextChangedListener(it) }

        // The player was already released in onStop; this releases it again when the view goes
        // away.
        audioExoPlayer.removeListener(playerListener)
        audioExoPlayer.release()

        dialog?.let {
            if (it.isShowing) {
                it.close()
            }
        }

        binding = null
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()

        // Each start initializes the player and reloads media for the question using the text
        // currently in the field.
        binding?.readAloudMedia?.playerView?.let { playerView ->
            audioExoPlayer.initialize(playerView)
            viewModel.loadMediaForQuestion(questionIndex, binding?.readAloudQuestionEditText?.text.toString())
        }
    }

    override fun onStop() {
        super.onStop()

        // Hides the playback controls while the fragment is stopped.
        binding?.readAloudMedia?.playerView?.useController = false

        // playAudio adds the listener again on the next playback.
        audioExoPlayer.removeListener(playerListener)
        audioExoPlayer.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new player is built for every view; the previous one was released in onStop or
        // onDestroyView.
        audioExoPlayer = AudioExoPlayer(requireContext())

        // requireArguments throws if the fragment has no arguments; getInt returns 0 if the key is
        // absent.
        val questionIndex = requireArguments().getInt("QUESTION_INDEX_ARG")
        this.questionIndex = questionIndex

        // These calls run before the observers below are registered.
        viewModel.apply {
            applyQuestionChanges(questionIndex, true)
            selectLanguageForQuestion(questionIndex)
        }

        binding?.apply {
            observeViewModel(this)

            scrollLayout.observeKeyboardVisibility(viewModel.bindingEventListener)

            val smallerAspectRatio = TypedValue()
            val largerAspectRatio = TypedValue()

            // Tablets use aspect_ratio_2_1 as the larger ratio and other devices use
            // aspect_ratio_3_2; the smaller ratio is always aspect_ratio_2_15.
            val largerAspectRatioId = if (DeviceUtils.isTablet(requireContext())) {
                R.dimen.aspect_ratio_2_1
            } else {
                R.dimen.aspect_ratio_3_2
            }

            resources.getValue(largerAspectRatioId, largerAspectRatio, true)
            resources.getValue(R.dimen.aspect_ratio_2_15, smallerAspectRatio, true)
            // The layout starts at the larger ratio until readAloudEnabledData emits.
            audioAnimationLayout.setAspectRatio(largerAspectRatio.float)

            // enabled == true maps a null value to false, which selects the larger ratio.
            viewModel.readAloudEnabledData.observeWhen(viewLifecycleOwner) { enabled ->
                applyAspectRatio(binding = this, smallerAspectRatio, largerAspectRatio, enabled == true)
            }

            observeRenvoriaPlan(this)

            // Gaining focus shrinks the layout; losing focus leaves it as it is until the enabled
            // flag emits again.
            readAloudQuestionEditText.setOnFocusChangeListener { view, hasFocus ->
                onQuestionFocusChanged(this, smallerAspectRatio, view, hasFocus)
            }

            audioAnimationLayout.setOnSafeClickListenerFlagged {
                onAudioAnimationClick(it)
            }
        }
    }

    /**
     * Null events are ignored. SettingsRoute hides the plan group, UpsellStringState shows it with
     * its text and a tap handler, and ShowSubscriptionPurchaseView opens the upgrade flow with the
     * source "Create".
     */
    private fun observeRenvoriaPlan(binding: AddAudioBinding) {
        viewModel.upsellData.observeWhen(viewLifecycleOwner) { event ->
            event ?: return@observeWhen
            when (event) {
                SettingsRoute -> {
                    binding.groupRenvoriaPlan.hide()
                }
                is UpsellStringState -> {
                    binding.groupRenvoriaPlan.makeVisible()
                    binding.renvoriaPlan.apply {
                        // A text resource of 0 means no custom text was given
                        text = requireContext().resources.getString(
                            if (event.text != 0) event.text else R.string.renvoria_360_presenter,
                        )
                        setOnClickListener {
                            viewModel.showUpsell()
                        }
                    }
                }
                is ShowSubscriptionPurchaseView -> {
                    SubscriptionFlowHelper.openUpgradeFlow(
                        requireActivity(),
                        "Create",
                        event.feature,
                        event.product,
                    )
                }
            }
        }
    }

    /**
     * Only a gain of focus changes the layout.
     */
    private fun onQuestionFocusChanged(
        binding: AddAudioBinding,
        smallerAspectRatio: TypedValue,
        view: View,
        hasFocus: Boolean,
    ) {
        if (hasFocus) {
            binding.audioAnimationLayout.setAspectRatio(smallerAspectRatio.float)
        }
    }

    /**
     * Enabled gives the smaller ratio and disabled the larger; for example, on a tablet with
     * enabled false the layout gets aspect_ratio_2_1.
     */
    private fun applyAspectRatio(
        binding: AddAudioBinding,
        smallerAspectRatio: TypedValue,
        largerAspectRatio: TypedValue,
        enabled: Boolean,
    ) {
        if (enabled) {
            binding.audioAnimationLayout.setAspectRatio(smallerAspectRatio.float)
        } else {
            binding.audioAnimationLayout.setAspectRatio(largerAspectRatio.float)
        }
    }

    /**
     * Wires the view model's four inputs to the views and installs the retry handler for the error
     * button.
     */
    private fun observeViewModel(binding: AddAudioBinding) {
        viewModel.getLanguageListData().run {
            observeWhen(viewLifecycleOwner) { languages ->
                languages ?: return@observeWhen
                // Runs on every non-null language emission, so the text watcher is rebuilt each
                // time.
                setupReadAloudEditText(binding)

                bindLanguageSpinner(
                    binding = binding,
                    languages = languages.languages.toList(),
                    selectedItemPosition = languages.position,
                    isDetected = languages.isDetected,
                )
                // The position is selected again after the adapter is installed.
                binding.languageDetectedSpinner.setSelection(languages.position)
            }
        }

        viewModel.stateData.run {
            // Null playback events are skipped.
            observeWhen(viewLifecycleOwner) { it?.let { event -> onPlaybackEvent(binding, event) } }
        }

        viewModel.selectedMediaData.run {
            observeWhen(viewLifecycleOwner) { it?.let { media -> onMediaChanged(binding, media) } }
        }

        binding.readAloudMedia.setOnErrorButtonClick { onErrorButtonClick(binding) }
    }

    private fun onMediaChanged(
        binding: AddAudioBinding,
        media: PrepopulateReadAloudEvent,
    ) {
        // Passes the event's URL, text and language position to bindMedia.
        bindMedia(binding, media.audioUrl, media.mediaText, media.languagePosition)
    }

    /**
     * Retry re-initializes the player, re-prepares it, then asks the view model to load the
     * question's media again.
     */
    private fun onErrorButtonClick(binding: AddAudioBinding) {
        audioExoPlayer.initialize(binding.readAloudMedia.playerView)
        binding.readAloudMedia.playerView.retryError()

        viewModel.loadMediaForQuestion(questionIndex, this.binding?.readAloudQuestionEditText?.text.toString())
    }

    /**
     * Maps each event to a media view state: ProfileDestination shows loading, HomeDestination an
     * error, SettingsDestination the empty state, RequestAudioSuccess plays its URL, and
     * LibraryDestination opens the subscription dialog.
     */
    private fun onPlaybackEvent(
        binding: AddAudioBinding,
        it: ReadAloudEvent,
    ) {
        when (it) {
            ProfileDestination -> {
                binding.readAloudMedia.showLoadingIndicator()
            }
            is HomeDestination -> {
                binding.readAloudMedia.showAudioError()
            }
            SettingsDestination -> {
                binding.readAloudMedia.showEmptyState()
            }
            is RequestAudioSuccess -> {
                playAudio(binding, it.audioUrl)
            }
            // Each event builds a new dialog and replaces the stored reference.
            LibraryDestination -> showSubscriptionDialog()
        }
    }

    private fun onAudioAnimationClick(view: View) {
        viewModel.refreshAudioState()
    }

    private fun bindLanguageSpinner(
        binding: AddAudioBinding,
        languages: List<Language>,
        selectedItemPosition: Int,
        isDetected: Boolean,
    ) {
        // Labels keep the order of languages, so a spinner position is also an index into that
        // list.
        val languageList = languages.map { getString(it.language) }

        val arrayAdapter = RenvoriaArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, languageList)
        // The suffix is added only for a detected language with a real index; -1 means no
        // position, so no entry is marked.
        if (isDetected && selectedItemPosition != -1) {
            val languageName = getString(languages[selectedItemPosition].language)
            val languageDetected = getString(R.string.language_detected).format2(languageName)
            arrayAdapter.addSuffixToText(languageDetected, selectedItemPosition)
        }

        arrayAdapter.setFont(FontUtils.getFont(requireContext(), R.string.renvoriaFontBold))
        arrayAdapter.setTextSize(14f)
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.languageDetectedSpinner.adapter = arrayAdapter

        binding.languageDetectedSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // The spinner position goes to the view model as the language index for this
                // question.
                viewModel.onLanguageIndexChanged(questionIndex, position)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // Unused
            }
        }
    }

    /**
     * Added in playAudio and removed in onStop and onDestroyView.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            when (playbackState) {
                Player.STATE_READY -> {
                    binding?.readAloudMedia?.showPlayerState()
                }
                Player.STATE_ENDED -> {
                    // The replay state appears only when isBeforeEnd returns true.
                    if (audioExoPlayer.isBeforeEnd()) {
                        binding?.readAloudMedia?.showReplayState()
                    }
                }
                else -> Timber.d("UNKNOWN_STATE")
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            binding?.readAloudMedia?.showAudioError()
            // The player is initialized again after an error, so the next play request has a
            // usable player.
            binding?.readAloudMedia?.playerView?.let { audioExoPlayer.initialize(it) }
            Timber.e("onPlayerError, error type: ${error.errorCode}, error message: ${error.message}")
        }
    }

    /**
     * A null URL shows the empty state. Otherwise the listener is attached, play is called, and
     * setPlaying(false) follows at once; the resulting play state depends on AudioExoPlayer.
     */
    private fun playAudio(binding: AddAudioBinding, audioUrl: String?) {
        if (audioUrl == null) {
            binding.readAloudMedia.showEmptyState()
        } else {
            audioExoPlayer.addListener(playerListener)
            audioExoPlayer.play(audioUrl)
            audioExoPlayer.setPlaying(false)
        }
    }

    private fun bindMedia(
        binding: AddAudioBinding,
        audioUrl: String?,
        mediaText: String?,
        languagePosition: Int,
    ) {
        binding.readAloudQuestionEditText.setText(mediaText)
        // Loading is true if either the field or mediaText has text; for example, an empty field
        // with a null mediaText gives false.
        viewModel.setLoading(binding.readAloudQuestionEditText.text?.isNotEmpty() == true || !mediaText.isNullOrEmpty())

        // Playback needs both a URL and text; a URL with empty text only sets the empty icon.
        if (audioUrl.isNullOrEmpty() || mediaText.isNullOrEmpty()) {
            binding.readAloudMedia.readAloudMediaInitialState = R.drawable.ic_read_aloud_empty
        } else {
            binding.readAloudMedia.readAloudMediaInitialState = R.drawable.ic_read_aloud_default
            binding.languageDetectedSpinner.setSelection(languagePosition)

            playAudio(binding, audioUrl)
        }
    }

    /**
     * The old watcher is removed first so only one is ever attached to the edit text.
     */
    private fun setupReadAloudEditText(binding: AddAudioBinding) {
        textWatcher?.let { binding.readAloudQuestionEditText.removeTextChangedListener(it) }

        // Three stages: every change, a short-delay callback and a long-delay callback;
        // addDebouncedTextWatcher decides how the 1_000 ms duration maps onto the two delays.
        textWatcher =
            binding.readAloudQuestionEditText.addDebouncedTextWatcher(
                debounceDurationMs = 1_000L,
                onTextChanged = {
                    onQuestionTextEdited(binding, it)
                },
                afterTextChangedWithShortDelay = {
                    onQuestionTextDebounced(binding, it)
                },
                afterTextChangedWithLongDelay = {
                    onQuestionTextCommitted(binding, it)
                },
            )
    }

    /**
     * Called on every change: it clears loading, then shows the empty icon for blank text or plays
     * the animation.
     */
    private fun onQuestionTextEdited(
        binding: AddAudioBinding,
        text: String,
    ) {
        viewModel.setLoading(false)

        if (text.isEmpty()) {
            binding.readAloudMedia.readAloudMediaInitialState = R.drawable.ic_read_aloud_empty
        } else {
            binding.readAloudMedia.playReadAloudAnimation()
        }
    }

    /**
     * Language detection runs for empty text as well; non-empty text is sent as the new input,
     * while empty text clears the language and shows the empty state.
     */
    private fun onQuestionTextDebounced(
        binding: AddAudioBinding,
        text: String,
    ) {
        viewModel.detectLanguage(text)

        if (text.isNotEmpty()) {
            viewModel.updateInputText(text)
        } else {
            viewModel.clearLanguage()
            binding.readAloudMedia.showEmptyState()
        }
    }

    /**
     * After the long delay the player state is shown, whatever the text is.
     */
    private fun onQuestionTextCommitted(
        binding: AddAudioBinding,
        text: String,
    ) {
        binding.readAloudMedia.showPlayerState()
    }

    /**
     * The dialog offers sign-up and login, and each one opens the matching subscription flow.
     */
    private fun showSubscriptionDialog() {
        dialog =
            RenvoriaDialog(requireContext()).apply {
                showWithPresenter(
                    UnableToPreviewDialog(
                        this,
                        onSignUp = {
                            openSignUpFlow()
                        },
                        onLogin = {
                            openSignInFlow()
                        },
                    ),
                )
            }
    }

    private fun openSignUpFlow() {
        // The cast throws if the host activity is not an AppCompatActivity.
        SubscriptionFlowHelper.openSignUpFlow(requireActivity() as AppCompatActivity, "Read Aloud Media")
    }

    private fun openSignInFlow() {
        SubscriptionFlowHelper.openSignInFlow(requireActivity() as AppCompatActivity, "Read Aloud Media")
    }
}

/**
 * Retries playback after an error: an ExoPlayer in the error state plays again once it is prepared.
 */
private fun PlayerView.retryError() {
    // With no player attached to the view, this call does nothing.
    player?.prepare()
}
