/*
 * Lets the user pick a YouTube video, trim it with start and end times, and pass the choice back
 * to the parent as a fragment result. An activity-scoped view model drives the screen. Clipboard
 * text is validated when the view is created and again each time the window regains focus. The
 * events that come back switch the layout between the empty picker, a bound preview with time
 * inputs, and an unavailable-video state. The time fields send raw text to the view model, which
 * answers through validState and the two display streams; validState updates the cached times and
 * emits the result bundle. The hint snackbar and the single tracked dialog live in fields and are
 * closed before being replaced.
 */
package player.timing

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider

import app.android.dpToPx
import app.android.getClipboardText
import app.android.hide
import app.android.makeInvisible
import app.android.makeVisible
import app.android.openUrl
import app.android.setSafeClickListener
import app.api.announceForAccessibilityDelayed
import app.api.hideKeyboard
import app.api.observeWhen
import app.creator.VideoMediaItem
import app.dialogs.PlatformDialog
import app.ui.binding.AddVideoFragmentBinding
import app.ui.copyDrawable
import app.ui.isTablet
import app.video.VideoService
import com.google.android.material.snackbar.Snackbar
import com.renvoria.kids.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.ImageContent
import no.ixbevan.renvoria.android.ui.components.SnackbarWrapper

class VideoPickerFragment : Fragment() {

    companion object

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the hosting activity, so its state outlives this fragment's view. The factory must
     * be injected before first access, which onAttach ensures.
     */
    private val viewModel: VideoTimerViewModel by activityViewModels { viewModelFactory }

    /**
     * startTime and endTime are seeded from arguments and later overwritten by onTimesSelected.
     * The focus handlers treat 0 as "not set" and clear the field.
     */
    private var startTime: Int = 0
    private var endTime: Int = 0
    /**
     * Used by the view model's warning checks and as the default end for a newly pasted video.
     */
    private var defaultEndTime: Int = 0
    /**
     * A value of 0 turns off the clamp in sendResultBundle.
     */
    private var maxDuration: Int = 0
    /**
     * The snackbar currently on screen, or null; dismissHint both closes it and clears the field.
     */
    private var hint: SnackbarWrapper? = null

    /**
     * The single dialog being tracked, either a platform dialog or the YouTube error.
     * showOpenYoutubeError does nothing while this is set, so every close path must go through
     * dismissDialog.
     */
    private var errorDialog: RenvoriaDialog? = null
    private var binding: AddVideoFragmentBinding? = null
    /**
     * Held as one instance so the exact same listener can be removed later; a new lambda on each
     * call could never be unregistered.
     */
    private val windowFocusListener = ViewTreeObserver.OnWindowFocusChangeListener { onWindowFocusChanged(it) }

    /**
     * Closes any tracked dialog first so only one is ever held. The callback clears the field
     * again when this dialog closes.
     */
    private fun showPlatformDialog(platform: String) {
        val callback = Runnable { onDialogClosed() }
        dismissDialog()
        errorDialog = PlatformDialog(requireActivity(), callback, platform)
        errorDialog?.present(false)
    }

    private fun onDialogClosed() {
        dismissDialog()
    }

    /**
     * Used for ResetState: the time controls give way to the unsupported message, and the find-new
     * button opens the YouTube app or site.
     */
    private fun showUnavailableState(binding: AddVideoFragmentBinding) {
        binding.videoSetTimeContainer.hide()
        binding.unsupportedVideoMessage.makeVisible()

        binding.findNewVideoButton.makeVisible()
        binding.findNewVideoButton.setText(R.string.video_unavailable_find_new_button_text)
        binding.findNewVideoButton.setSafeClickListener { onFindNewButtonClicked(it) }
    }

    private fun onFindNewButtonClicked(it: View) {
        openYoutube()
    }

    /**
     * The message starts with spaces so that index 0 can carry the icon ImageSpan while the
     * remaining spaces separate it from the text. Upsell hints use the upgrade color and icon;
     * other hints use the blue info icon. Returns without showing anything if the drawable comes
     * back null. The snackbar is indefinite, so it stays until its action is tapped or dismissHint
     * runs.
     */
    private fun showHint(video: CreatorVideoWarning, isUpsell: Boolean, canUpgrade: Boolean) {
        val iconColor = if (isUpsell) R.color.colorUpgrade else R.color.blue2
        val iconDrawable = if (isUpsell) R.drawable.ic_upsell_3 else R.drawable.info
        val icon = ContextCompat.getDrawable(requireContext(), iconDrawable).copyDrawable() ?: return
        icon.setTint(Color.WHITE)
        val size = resources.getDimensionPixelSize(R.dimen.creator_video_notification_icon_size)
        icon.setBounds(0, 0, size, size)
        val message = SpannableString("    ${resources.getString(video.stringId)}")
        message.setSpan(ImageSpan(icon), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // With no view there is no snackbar, so the action setup below becomes a no-op through
        // hint?.
        binding?.let {
            hint = SnackbarWrapper.create(
                it.rootContainer,
                message,
                Snackbar.LENGTH_INDEFINITE,
                iconColor,
            )
            hint?.show()
        }

        // Upsell hints get an image-only ">" action that leads to the upgrade flow or the platform
        // dialog. Other hints get a "got it" action that only dismisses.
        if (isUpsell) {
            val nextIcon = SpannableString(">")
            nextIcon.setSpan(
                ImageSpan(requireContext(), R.drawable.next),
                0,
                1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
            )

            hint?.snackbar?.setAction(nextIcon) { onHintActionClicked(canUpgrade, it) }
        } else {
            hint?.snackbar?.setAction(R.string.got_it, ::onGotItClicked)
        }
    }

    private fun onHintActionClicked(canUpgrade: Boolean, it: View) {
        onUpgradeRequired(canUpgrade)
    }

    private fun onGotItClicked(it: View) {
        dismissHint()
    }

    private fun setWarningVisible(isVisible: Boolean) {
        // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift when
        // the warning toggles.
        binding?.videoDurationWarningLabel?.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        binding?.videoEndTimeEditText?.setBackgroundResource(
            if (isVisible) R.drawable.creator_video_warning_border else R.color.colorBackground
        )
    }

    private fun setAddButtonEnabled(isEnabled: Boolean) {
        binding?.pasteButton?.isEnabled = isEnabled
        // When disabled the button stays visible, dimmed to half opacity.
        binding?.pasteButton?.alpha = if (isEnabled) 1F else 0.5F
    }

    /**
     * Dismissing first keeps only one tracked snackbar. The duration warning is shown only for
     * upsell hints and is hidden for all others.
     */
    private fun showHintAndWarning(warning: CreatorVideoWarning, isUpsell: Boolean, canUpgrade: Boolean) {
        dismissHint()
        showHint(warning, isUpsell, canUpgrade)
        setWarningVisible(isUpsell)
    }

    /* Lifecycle */
    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactory is set before anything resolves
        // viewModel.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AddVideoFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this point binding is null, so late callbacks, observers and posted runnables fall
        // through their binding?. guards.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // The view model is paused while this fragment is started and resumed when it stops.
        viewModel.pause()
    }

    override fun onStop() {
        super.onStop()
        viewModel.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments give 0 for every time value; getInt also returns 0 for an absent key.
        startTime = arguments?.getInt("VIDEO_START_TIME_EXTRA") ?: 0
        endTime = arguments?.getInt("VIDEO_END_TIME_EXTRA") ?: 0
        defaultEndTime = arguments?.getInt("VIDEO_DEFAULT_END_TIME_EXTRA") ?: 0
        maxDuration = arguments?.getInt("VIDEO_MAX_DURATION_EXTRA") ?: 0

        // A blank id leaves videoUrl empty, so initUI skips the preview and the picker starts
        // empty.
        val videoId = arguments?.getString("VideoId") ?: ""
        var videoUrl = ""

        if (videoId.isNotBlank()) {
            videoUrl = "https://www.youtube.com/watch?v=" + videoId
            binding?.youtubeLinkClearButton?.makeVisible()
        }

        binding?.let {
            initUI(it, videoUrl, videoId)
        }

        // The listener is attached now and re-attached on every window attach. Removing it before
        // adding means the same listener is never registered twice on one observer.
        view.viewTreeObserver?.addOnWindowFocusChangeListener(windowFocusListener)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.viewTreeObserver.removeOnWindowFocusChangeListener(windowFocusListener)
                v.viewTreeObserver.addOnWindowFocusChangeListener(windowFocusListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                v.viewTreeObserver.removeOnWindowFocusChangeListener(windowFocusListener)
            }
        })

        binding?.let {
            applyLayout(it)
        }

        // Early clipboard check so a copied link can enable the paste button right away.
        // onWindowFocusChanged repeats this check.
        context?.let {
            viewModel.validateUrl(it.getClipboardText())
        }

        // All four streams are tied to the view lifecycle, and null values are ignored.
        viewModel.events.observeWhen(viewLifecycleOwner) { it?.let(::onVideoEvent) }
        viewModel.validState.observeWhen(viewLifecycleOwner) { it?.let(::onTimesSelected) }
        viewModel.startTimeDisplay.observeWhen(viewLifecycleOwner) { it?.let(::onStartTimeSelected) }
        viewModel.endTimeDisplay.observeWhen(viewLifecycleOwner) { it?.let(::onEndTimeSelected) }
    }

    private fun dismissHint() {
        hint?.dismiss()
        hint = null
    }

    private fun dismissDialog() {
        errorDialog?.close()
        errorDialog = null
    }

    private fun sendResultBundle(isEnable: Boolean, startTime: Int, endTime: Int) {
        // the end time cannot go beyond the maximum video duration
        val videoDuration = endTime - startTime
        // Example: start 10, end 100, maxDuration 60 gives a duration of 90, which is over 60, so
        // the end sent is 70. With maxDuration 0 the end passes through unchanged.
        val finalEndTime = if (maxDuration > 0 && videoDuration > maxDuration) {
            startTime + maxDuration
        } else {
            endTime
        }

        val bundle = Bundle().apply {
            putBoolean("VIDEO_BUTTON_SAVE_KEY", isEnable)
            // The URL is read from the link field at send time, not from the view model.
            putString("VIDEO_URL_KEY", binding?.youtubeLinkEditText?.text.toString())
            putInt("VIDEO_START_TIME_KEY", startTime)
            putInt("VIDEO_END_TIME_KEY", finalEndTime)
        }
        // The inner bundle is nested under a single key inside the result posted for the request
        // key.
        setFragmentResult(
            "REQUEST_BUNDLE_KEY",
            bundleOf("VIDEO_BUNDLE_DATA" to bundle)
        )
    }

    private fun setSetTimeButtonsEnabled(binding: AddVideoFragmentBinding, enabled: Boolean) {
        // Enabled buttons use gray5 and disabled ones gray2. The click handlers also check
        // isEnabled.
        val color = ContextCompat.getColor(requireContext(), if (enabled) R.color.gray5 else R.color.gray2)

        binding.videoStartTimeSetButton.setTextColor(color)
        binding.videoStartTimeSetButton.isEnabled = enabled

        binding.videoEndTimeSetButton.setTextColor(color)
        binding.videoEndTimeSetButton.isEnabled = enabled
    }

    /**
     * Returns the screen to the empty picker: hides the given preview container, shows the hint,
     * the open-YouTube row and the paste button, stops the view model, and greys out both set
     * buttons.
     */
    private fun resetPicker(container: ViewGroup?) {
        container?.hide()

        binding?.let {
            it.videoHintTextView.makeVisible()
            it.openYoutubeContainer.makeVisible()
            it.videoSetTimeContainer.hide()
            it.unsupportedVideoMessage.hide()
            it.pasteButton.makeVisible()

            viewModel.stop()
            setSetTimeButtonsEnabled(it, false)
        }
    }

    private fun initShareClick() {

        val openYoutubeButton = binding?.openYoutubeButton
        // Plain click listener, unlike the safe listeners used for the clear and find-new buttons.
        openYoutubeButton?.setOnClickListener {
            onShareClicked(it)
        }
    }

    private fun onShareClicked(it: View) {
        openYoutube()
    }

    /**
     * The listener is replaced on every UpdatePasteButton event, so a tap pastes the URL from the
     * latest event.
     */
    private fun showAddVideoButton(videoUrl: String, isEnabled: Boolean) {

        setAddButtonEnabled(isEnabled)

        binding?.pasteButton?.setOnClickListener {
            onAddVideoClicked(videoUrl, it)
        }
    }

    private fun onAddVideoClicked(videoUrl: String, it: View) {
        // The text is set before updateLink so the view model receives the new URL. Focus then
        // moves to the root so the link field gives up focus.
        binding?.youtubeLinkEditText?.setText(videoUrl)
        updateLink(true)
        binding?.youtubeLinkEditText?.let {
            it.hideKeyboard()
        }
        binding?.rootContainer?.requestFocus()
    }

    private fun initSetTimeButtons(binding: AddVideoFragmentBinding, isEnable: Boolean) {
        // Only enables or disables the buttons and sets their click listeners; the time values
        // themselves arrive through the display observers.
        setSetTimeButtonsEnabled(binding, enabled = isEnable)

        binding.videoStartTimeSetButton.setOnClickListener { onStartTimeButtonClicked(binding, it) }
        binding.videoEndTimeSetButton.setOnClickListener { onEndTimeButtonClicked(binding, it) }

    }

    private fun onStartTimeButtonClicked(binding: AddVideoFragmentBinding, it: View) {
        // Acts only while the field is focused: it closes the keyboard and submits the typed text.
        // Otherwise the tap does nothing.
        if (!binding.videoStartTimeSetButton.isEnabled) return

        if (binding.videoStartTimeEditText.hasFocus()) {
            binding.videoStartTimeEditText.hideKeyboard()
            viewModel.onStartTimeChanged(binding.videoStartTimeEditText.text.toString())
        }
    }

    private fun onEndTimeButtonClicked(binding: AddVideoFragmentBinding, it: View) {
        if (!binding.videoEndTimeSetButton.isEnabled) return

        if (binding.videoEndTimeEditText.hasFocus()) {
            binding.videoEndTimeEditText.hideKeyboard()
            viewModel.onEndTimeChanged(binding.videoEndTimeEditText.text.toString())
        }
    }

    private fun initUI(binding: AddVideoFragmentBinding, url: String, videoId: String) {

        // time start input
        binding.videoStartTimeEditText.startInput(
            null,
            binding.rootContainer
        ) { resetStartTimeButton(binding) }

        // time end input
        binding.videoEndTimeEditText.startInput(
            null,
            binding.rootContainer
        ) { resetEndTimeButton(binding) }

        // When a time field gains focus its button switches to Done; see onStartTimeFocused.
        binding.videoStartTimeEditText.setOnFocusGainedRunnable {
            onStartTimeFocused(binding)
        }

        // time end input
        binding.videoEndTimeEditText.setOnFocusGainedRunnable {
            onEndTimeFocused(binding)
        }

        // hint with icon text
        val text = binding.videoHintTextView.text.toString()
        val shareStr = resources.getString(R.string.share_item)
        // The description swaps the arrow glyph for the spoken share word. It is read from the
        // plain text before the glyph is replaced by an image below.
        binding.videoHintTextView.contentDescription = text.replace("➦", shareStr)

        // edit text
        binding.youtubeLinkEditText.startInput(url, binding.rootContainer) { onLinkFocusLost() }

        binding.youtubeLinkEditText.setOnFocusGainedRunnable {
            onLinkFocused()
        }

        binding.youtubeLinkEditText.text?.apply {
            // Puts the cursor after any prefilled URL.
            binding.youtubeLinkEditText.setSelection(length)
        }

        binding.youtubeLinkEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The clear button shows only while the field has text; INVISIBLE keeps its space
                // in the layout.
                binding.youtubeLinkClearButton.visibility =
                    if (s.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        binding.youtubeLinkClearButton.setSafeClickListener { onClearLinkClicked(binding, it) }

        // Replaces the arrow character with the share icon image, only when the hint text contains
        // one.
        val idx = binding.videoHintTextView.text.toString().indexOf("➦")
        if (idx >= 0) {
            val textSpannable =
                SpannableString(binding.videoHintTextView.text.toString())
            val span = ImageSpan(requireContext(), R.drawable.youtube_share)
            textSpannable.setSpan(span, idx, idx + 1, 0)
            binding.videoHintTextView.text = textSpannable
        }

        initShareClick()

        // A prefilled video is previewed using the start and end times from the arguments.
        if (url.isNotEmpty()) {
            val uri = VideoMediaItem(
                VideoService.YOUTUBE,
                videoId,
                startTime,
                endTime
            )
            showVideoPreview(
                binding,
                uri,
                binding.videoContainer
            )
        }
    }

    private fun resetStartTimeButton(binding: AddVideoFragmentBinding) {
        binding.videoStartTimeSetButton.text = resources.getString(R.string.set)
        binding.videoStartTimeSetButton.contentDescription =
            resources.getString(R.string.video_set_start_time)

        viewModel.onStartTimeChanged(binding.videoStartTimeEditText.text.toString())
    }

    private fun resetEndTimeButton(binding: AddVideoFragmentBinding) {
        binding.videoEndTimeSetButton.text = resources.getString(R.string.set)
        binding.videoEndTimeSetButton.contentDescription =
            resources.getString(R.string.video_set_end_time)

        viewModel.onEndTimeChanged(binding.videoEndTimeEditText.text.toString())
    }

    private fun onStartTimeFocused(binding: AddVideoFragmentBinding) {
        // When no start time is set, the field is emptied so the user types fresh. The description
        // is cleared so screen readers read the Done label.
        if (startTime == 0) {
            binding.videoStartTimeEditText.setText("")
        }

        viewModel.updateWarning(true, defaultEndTime, maxDuration)

        binding.videoStartTimeSetButton.text = resources.getString(R.string.done)
        binding.videoStartTimeSetButton.contentDescription = null
    }

    private fun onEndTimeFocused(binding: AddVideoFragmentBinding) {
        // Same rule as the start field, keyed on endTime.
        if (endTime == 0) {
            binding.videoEndTimeEditText.setText("")
        }

        viewModel.updateWarning(true, defaultEndTime, maxDuration)

        binding.videoEndTimeSetButton.text = resources.getString(R.string.done)
        binding.videoEndTimeSetButton.contentDescription = null
    }

    /**
     * Sends the link to the view model without the accessibility announcement.
     */
    private fun onLinkFocusLost() {
        updateLink(false)
    }

    private fun onLinkFocused() {
        viewModel.updateWarning(true, defaultEndTime, maxDuration)
    }

    /**
     * Empties the field and resets the picker directly; the view model is not sent the empty text
     * here.
     */
    private fun onClearLinkClicked(binding: AddVideoFragmentBinding, it: View) {
        binding.youtubeLinkEditText.setText("")
        binding.youtubeLinkEditText.hideKeyboard()

        resetPicker(binding.videoContainer)
    }

    private fun showVideoPreview(
        binding: AddVideoFragmentBinding,
        uri: ImageContent,
        container: ViewGroup
    ) {
        // The view model binds the video first, then the layout switches to preview mode with the
        // paste button and open-YouTube row hidden.
        viewModel.bindVideo(uri, container)

        container.makeVisible()
        binding.findNewVideoButton.hide()
        binding.videoHintTextView.makeInvisible()
        binding.openYoutubeContainer.hide()
        binding.unsupportedVideoMessage.hide()
        binding.videoSetTimeContainer.makeVisible()
        binding.pasteButton.hide()
    }

    private fun onWindowFocusChanged(hasFocus: Boolean) {
        // Runs only on gaining focus, so a link copied in another app is picked up when the user
        // returns.
        if (hasFocus) context?.let { viewModel.validateUrl(it.getClipboardText()) }
    }

    private fun onVideoEvent(videoEvents: VideoTimerEvent) {
        when (videoEvents) {
            is VideoUrlEvent -> {
                binding?.let {
                    showVideoPreview(
                        it,
                        VideoMediaItem(
                            VideoService.YOUTUBE,
                            videoEvents.url,
                            0,
                            defaultEndTime
                        ),
                        it.videoContainer
                    )
                }
            }
            // NoneState clears back to the empty picker; ResetState shows the unavailable message.
            NoneState -> {
                resetPicker(binding?.videoContainer)
            }
            ResetState -> {
                binding?.let {
                    showUnavailableState(it)
                }
            }
            is UpdatePasteButton -> showAddVideoButton(videoEvents.videoUrl.orEmpty(), videoEvents.isEnabled)
            is SetTimeForVideo -> binding?.let { initSetTimeButtons(it, videoEvents.enabled) }
            is ShowVideoNotification -> showHintAndWarning(
                videoEvents.videoNotification,
                videoEvents.showUpsell,
                videoEvents.canUpgradeSubscription
            )
        }
    }

    private fun onTimesSelected(videoTime: VideoTime) {
        // Null times become 0 both in the cached fields, which the focus handlers rely on, and in
        // the bundle sent.
        startTime = videoTime.startTime ?: 0
        endTime = videoTime.endTime ?: 0
        sendResultBundle(
            videoTime.isEnable,
            videoTime.startTime ?: 0,
            videoTime.endTime ?: 0
        )
    }

    private fun onStartTimeSelected(selectedStartTime: String) {
        setStartTime(selectedStartTime)
    }

    private fun onEndTimeSelected(selectedEndTime: String) {
        setEndTime(selectedEndTime)
    }


    private fun updateLink(shouldAnnounceUpdate: Boolean) {
        // The announcement runs only for the paste-button path. The warning refresh uses false
        // here, while the focus handlers pass true.
        viewModel.onInputChanged(binding?.youtubeLinkEditText?.text.toString())

        if (shouldAnnounceUpdate) {
            binding?.pasteButton?.let { buttonView ->
                val linkAddedMessage = resources.getString(R.string.video_added)
                buttonView.announceForAccessibilityDelayed(linkAddedMessage)
            }
        }
        viewModel.updateWarning(false, defaultEndTime, maxDuration)
    }

    private fun onUpgradeRequired(canUpgrade: Boolean) {
        // Users who can upgrade go to the subscription flow; all others get a platform dialog
        // driven by the view model's platform stream.
        if (canUpgrade) {
            SubscriptionFlowHelper.openUpgradeFlow(
                requireActivity(),
                "Video Picker",
                Feature.SLIDE_BLOCK
            )
        } else {
            observePlatformSelection()
        }
    }

    private fun openYoutube() {
        val packageManager = requireActivity().packageManager
        // Tries the YouTube app's launch intent first. If there is no app, or startActivity
        // throws, it falls back to the website. The error dialog appears only if the URL cannot be
        // opened either.
        val intent = packageManager?.getLaunchIntentForPackage("com.google.android.youtube")
        if (intent != null) {
            try {
                startActivity(intent)
                return
            } catch (exception: Exception) {
                // fall back to opening the website
            }
        }

        if (!requireContext().openUrl("http://youtube.com")) {
            showOpenYoutubeError()
        }
    }

    private fun setEndTime(time: String, shouldAnnounceUpdate: Boolean = true) {
        binding?.videoEndTimeEditText?.setText(time)
        if (shouldAnnounceUpdate && RenvoriaApplication.isAccessibilityEnabled()) {
            // Announced 500 ms later through the start field's handler. announceEndTime checks
            // binding again because the view may be gone by then.
            binding?.videoStartTimeEditText?.postDelayed({ announceEndTime(time) }, 500)
        }
        // Runs on every display update, whether or not anything was announced.
        viewModel.updateWarning(false, defaultEndTime, maxDuration)
    }

    private fun announceEndTime(time: String) {
        binding?.let { binding ->
            binding.videoEndTimeEditText.announceForAccessibility(
                resources.getString(R.string.did_set_end_time, time)
            )
        }
    }

    private fun setStartTime(time: String, shouldAnnounceUpdate: Boolean = true) {
        binding?.videoStartTimeEditText?.setText(time)
        // The start time uses the delayed announcement helper instead of a manual post.
        if (shouldAnnounceUpdate && RenvoriaApplication.isAccessibilityEnabled()) {
            binding?.let { binding ->
                binding.videoStartTimeEditText.announceForAccessibilityDelayed(
                    resources.getString(R.string.did_set_start_time, time)
                )
            }
        }
        viewModel.updateWarning(false, defaultEndTime, maxDuration)
    }

    private fun applyLayout(binding: AddVideoFragmentBinding) {

        val aspectRatio = TypedValue()
        val maxAspectRatio = TypedValue()

        val parent = binding.videoFrameLayout

        // Tablets get a shaped background with a 16dp top margin; phones get a solid color with no
        // top margin.
        if (isTablet(requireContext())) {
            parent.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.red_container_bg_shape)

            val params: ViewGroup.MarginLayoutParams =
                parent.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = 16.dpToPx().toInt()
        } else {
            binding.videoFrameLayout
                .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.youtubeRed))

            val params: ViewGroup.MarginLayoutParams =
                parent.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = 0.dpToPx().toInt()
        }

        // The frame's ratio comes from a float dimen resource: 2:1 on tablets and 3:2 on phones.
        val aspectRatioId =
            if (isTablet(requireContext())) R.dimen.aspect_ratio_2_1 else R.dimen.aspect_ratio_3_2
        resources.getValue(aspectRatioId, maxAspectRatio, true)
        resources.getValue(R.dimen.aspect_ratio_2_15, aspectRatio, true)

        this.binding?.videoFrameLayout?.apply {
            setAspectRatio(maxAspectRatio.float)
        }
    }

    private fun showOpenYoutubeError() {
        // Any tracked dialog, including a platform dialog, blocks the error dialog. Both the close
        // runnable and OK clear the field, so a later failure can show it again.
        if (errorDialog != null) return

        errorDialog = RenvoriaDialog(requireContext())

        val notificationTitle = resources.getString(R.string.default_error_message)
        val notificationDescription =
            resources.getString(R.string.open_youtube_error_message)

        errorDialog?.apply {
            init(notificationTitle, notificationDescription, RenvoriaDialog.DialogType.OPEN_YOUTUBE_ERROR)
            setOnCloseRunnable { onErrorDialogClosed() }
            setCloseButtonVisibility(View.GONE)

            addOkButton { onErrorOkClicked(it) }
            present(false)
        }
    }

    private fun onErrorDialogClosed() {
        dismissDialog()
    }

    private fun onErrorOkClicked(it: View) {
        dismissDialog()
    }

    private fun observePlatformSelection() {
        // Any open dialog is closed before observing. Each new platform value replaces
        // errorDialog, closing the old dialog first.
        dismissDialog()
        // A null platform value is passed on as an empty string.
        viewModel.platform.observeWhen(viewLifecycleOwner) {
            showPlatformDialog(it.orEmpty())
        }
    }
}
