/*
 * Runs a camera bottom sheet that captures or imports note photos. Each new photo appears as a
 * thumbnail that flies into a gallery icon carrying a count badge. Text produced by the view model
 * is handed on to a creation tool, or returned to the caller. The sheet reports clicks and camera
 * callbacks to a shared ImagePickerViewModel, and observers on slices of its uiState drive most
 * visible changes. One-shot actions arrive as ConsumableValue events, which are acted on only
 * while unconsumed and then reported through the matching viewModel callback. Camera binding
 * follows the permission check started in onStart, while onStop and onDestroyView cancel pending
 * animations and release the camera.
 */
package jalrarel

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnCancel
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.snackbar.Snackbar
import com.google.common.util.concurrent.ListenableFuture
import com.renvoria.kids.R
import app.ui.binding.AiScannerBinding
import app.ui.setLayoutHeight
import app.ui.setWidth
import app.ui.setBounceTouchFeedback
import app.android.fadeOut
import app.android.applyDimmedState
import app.android.enableView
import app.android.setSafeClickListener
import app.android.checkPermission
import app.android.openAppSettings
import app.api.applyBottomSheetInsets
import app.featureflags.ScannerPagesLimitFlag
import app.creator.RenvoriaEditor
import app.device.CameraUtils
import app.crashreporting.CrashReporter
import app.hints.HintPresenter
import onboarding.NotesScannerHint
import app.language.LanguagePickerSheet
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.analytics.CreateRenvoriaPosition
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.common.ConsumableValue
import no.ixbevan.renvoria.android.common.MediaPickerLauncher
import no.ixbevan.renvoria.android.common.NotificationBubble
import no.ixbevan.renvoria.android.common.PickMode
import no.ixbevan.renvoria.android.profile.Language
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetDialog
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * A full-screen, non-draggable sheet whose behaviour depends on Mode. A RETAKE instance is opened
 * nested in another instance's childFragmentManager. A FROM_HUB instance returns text through a
 * fragment result instead of launching a tool.
 */
class NotesScannerSheet : BaseBottomSheetDialog<AiScannerBinding>() {

    @Inject
    lateinit var renvoriaCreationManager: RenvoriaEditor
    @Inject
    lateinit var analytics: Analytics
    @Inject
    lateinit var aiToolsUtil: AiToolsUtil

    /**
     * Rebuilt on each startCamera call with the display's rotation at that moment.
     */
    private var preview: Preview? = null
    /**
     * Stays null until the camera has been started, so takePhoto does nothing before then.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Set in onViewCreated and compared in onConfigurationChanged, so the view model hears only
     * real orientation changes.
     */
    private var lastOrientation: Int? = null
    /**
     * The size animation of the thumbnail currently flying to the gallery icon; cancelled and
     * cleared in onStop.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * The delayed pulse for an imported photo, posted on firstPulseView; removed in onStop so it
     * cannot fire after the sheet stops.
     */
    private var pendingLoaderRunnable: Runnable? = null
    /**
     * The fade-in of a captured thumbnail; cancelled in onStop, which runs its cancel handler.
     */
    private var galleryIconAnimator: ViewPropertyAnimator? = null
    private var hintBubble: NotificationBubble? = null
    /**
     * The badge currently attached to the gallery icon, kept so it can be detached before a new
     * one is attached.
     */
    private var galleryTooltip: BadgeDrawable? = null
    /**
     * Read lazily from the EXTRA_MODE argument written by show; DEFAULT when the argument is
     * absent.
     */
    private val mode: Mode by lazy { parseModeArgument() }
    private val isRetakeMode: Boolean by lazy { computeRetakeMode() }
    /**
     * A new future is requested on every bindCameraProvider call.
     */
    private var cameraProviderFuture : ListenableFuture<ProcessCameraProvider>? = null
    /**
     * Filled when the future completes; releaseCamera unbinds it and sets it back to null.
     */
    private var cameraProvider : ProcessCameraProvider? = null
    private lateinit var cameraSelector: CameraSelector
    private var camera: Camera? = null
    private var galleryPicker: MediaPickerLauncher? = null

    /**
     * Scoped to the host activity, so the state outlives this sheet's view and is shared with
     * anything else in that activity using activityViewModels.
     */
    private val viewModel: ImagePickerViewModel by activityViewModels()

    /**
     * Registered while the fragment is constructed, as the result API requires; the user's answer
     * goes to handleScanEnabled.
     */
    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { handleScanEnabled(it) }

    /**
     * Lazy, so it caches whatever the first read sees: null if the dialog is not yet created or is
     * not a BottomSheetDialog. Its first read is in setupBottomSheet, after the dialog exists.
     */
    private val behavior: BottomSheetBehavior<*>? by lazy {
        (dialog as BottomSheetDialog?)?.behavior
    }

    override fun getTheme(): Int = R.style.CustomBottomSheetDialogTheme

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): AiScannerBinding =
        AiScannerBinding.inflate(inflater)

    /**
     * galleryPicker is built before setupClickListeners wires onImportClick to startGalleryPick.
     * The observers then start delivering state to views whose listeners are already set.
     */
    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        // The picker's limit is the smaller of 30 and the resolved flag: a flag of 50 gives 30, a
        // flag of 10 gives 10. Picked URIs go to importPickedPhotos, which trims them again to the
        // free slots.
        galleryPicker = MediaPickerLauncher(
            this,
            PickMode.Multiple(
                onSelected = { list -> importPickedPhotos(list) },
                maxSelection = Math.min(
                    30,
                    (ScannerPagesLimitFlag.INSTANCE.resolve() as Number).toInt()
                )
            ),
            { startGalleryPick() },
            Intent(Intent.ACTION_GET_CONTENT).apply {
                // The fallback GET_CONTENT request is limited to image MIME types and allows
                // several items.
                type = "image/*"
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }
        )
        registerLanguageResultListener()
        setupClickListeners()
        observeViewModel()
        hideMainControls()

        viewBinding.footer.setText(R.string.ai_scanner_footer)
    }

    /**
     * The overlay image is reloaded for the new configuration. The view model is told only when
     * the orientation differs from lastOrientation, so a change that keeps the orientation is not
     * reported.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        viewBinding.previewImage.setImageResource(R.drawable.notes_scanner_overlay)
        lastOrientation.let { prevOrientation ->
            if(prevOrientation == null || prevOrientation != newConfig.orientation) {
                viewModel.onOrientationChanged()
                lastOrientation = newConfig.orientation
            }
        }
    }

    /**
     * The camera is unbound before the view and its previewView go away, since startCamera fed the
     * preview into that view's surface.
     */
    override fun onDestroyView() {
        releaseCamera()
        super.onDestroyView()
    }

    /**
     * Permission is checked on every start, so a grant made in system settings is picked up when
     * the user comes back.
     */
    override fun onStart() {
        super.onStart()

        requestCameraPermission()
    }

    /**
     * The view model is told first. Then the pending pulse runnable is removed and both thumbnail
     * animators are cancelled. Cancelling runs their cancel handlers, which remove the flying
     * thumbnail and report to the view model.
     */
    override fun onStop() {
        viewModel.onScannerStopped()
        viewBinding.firstPulseView.removeCallbacks(pendingLoaderRunnable)
        pendingLoaderRunnable = null
        galleryIconAnimator?.cancel()
        galleryIconAnimator = null
        animatorSet?.cancel()
        animatorSet = null
        super.onStop()
    }

    override fun supportDI(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as? ComponentDialog)?.onBackPressedDispatcher?.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onCloseClicked()
            }
        })

        setupBottomSheet()
        // The starting value that the first onConfigurationChanged compares against.
        lastOrientation = resources.configuration.orientation
    }

    /**
     * FLAG_LAYOUT_NO_LIMITS lets the window draw past the screen bounds. The sheet opens expanded,
     * skips the collapsed state and ignores drags, so it cannot be swiped closed.
     */
    private fun setupBottomSheet() {
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            isDraggable = false
        }

        // Insets are applied after the behavior is configured.
        applyBottomSheetInsets(this)
    }

    private fun registerLanguageResultListener() {
        // The language is applied only when Language.findByLanguage recognises it.
        // onLanguagePickerClosed is still reported when the result has no valid language.
        childFragmentManager.setFragmentResultListener("CHOOSE_LANGUAGE_RESULT", viewLifecycleOwner) { _, bundle ->
            bundle.getString("BUNDLE_CHOOSE_LANGUAGE_LANGUAGE")
                ?.let { Language.findByLanguage(it)?.language?.let(viewModel::setLanguage) }

            viewModel.onLanguagePickerClosed()
        }
    }

    /**
     * All controls use setSafeClickListener. In retake mode the import button gets no listener at
     * all; updateButtonStates and updateUiForCameraState also hide it.
     */
    private fun setupClickListeners() {
        viewBinding.run {
            languagePicker.setSafeClickListener(::onLanguagePickerClick)
            closeButton.setSafeClickListener(::onCloseClick)
            scanButton.setSafeClickListener(::onScanClick)
            permissionDeniedLayout.settingsButton.setSafeClickListener(::onSettingsClick)
            galleryIconParentView.setSafeClickListener(::onGalleryIconClick)
            if(!isRetakeMode) importImagesButton.setSafeClickListener(::onImportClick)
        }
    }

    private fun onLanguagePickerClick(view: View) {
        viewModel.onLanguagePickerClicked()
    }

    private fun onCloseClick(view: View) {
        viewModel.onCloseClicked()
    }

    private fun onScanClick(view: View) {
        takePhoto()
    }

    private fun onSettingsClick(view: View) {
        viewBinding.root.context.openAppSettings()
    }

    private fun onImportClick(view: View) {
        startGalleryPick()
    }

    /**
     * Only reports the click; the icon's clickability is switched off during thumbnail animations
     * and on again by onPulseEnd or showGalleryThumbnail.
     */
    private fun onGalleryIconClick(view: View) {
        viewModel.onGalleryIconClicked()
    }

    /**
     * Each observer watches one slice of uiState, and distinctUntilChanged compares each new
     * mapped value with equals against the previous one. An observer therefore runs only when its
     * slice changes: a new photo list with the same text still re-runs handleScanResult, because
     * the Pair differs.
     */
    private fun observeViewModel() {
        viewModel.uiState.map { it.languagePickerState }.distinctUntilChanged()
            .observe(viewLifecycleOwner) { showLanguagePicker(it) }
        viewModel.uiState.map { it.shouldShowChooseLanguageToolkit }.distinctUntilChanged()
            .observe(viewLifecycleOwner) { showHintIfReady(it) }
        viewModel.uiState.map { it.scannerState }.distinctUntilChanged()
            .observe(viewLifecycleOwner) { updateButtonStates(it) }
        viewModel.uiState.map { it.isLoading }.distinctUntilChanged()
            .observe(viewLifecycleOwner) { updateLoaderVisibility(it) }
        viewModel.uiState.map { Pair(it.textForGeneration, it.photos) }.distinctUntilChanged()
            .observe(viewLifecycleOwner) { handleScanResult(it) }
        // Only the photo count is taken from photos here, so the prompt observer reacts to the
        // count and not to the bitmaps.
        viewModel.uiState.map { Pair(it.visiblePrompt, it.photos.peekContent().size) }.distinctUntilChanged()
            .observe(viewLifecycleOwner) { showPreviewDialog(it) }
        viewModel.uiState.map { it.isCameraPermissionGranted }.distinctUntilChanged()
            .observe(viewLifecycleOwner) { updateUiForCameraState(it) }
        viewModel.uiState.map { Pair(it.forceCameraReload, it.isCameraPermissionGranted) }.distinctUntilChanged()
            .observe(viewLifecycleOwner) { handleCameraRestart(it) }
        viewModel.uiState.map { it.isGalleryPermissionGranted }.distinctUntilChanged()
            .observe(viewLifecycleOwner) { showPermissionSnackbar(it) }
        viewModel.uiState.map { Pair(it.scanningDisabledNotificationVisible, it.maxPhotos) }.distinctUntilChanged()
            .observe(viewLifecycleOwner) { updateLimitBubble(it) }
        viewModel.uiState.map { it.photosValues }.distinctUntilChanged()
            .observe(viewLifecycleOwner) { handlePhotoCaptureState(it) }
        viewModel.uiState.map { it.currentlySelectedLanguagePair }.distinctUntilChanged()
            .observe(viewLifecycleOwner) { updateLanguageLabel(it) }
        viewModel.uiState.map { it.editorMode }.distinctUntilChanged()
            .observe(viewLifecycleOwner) { updateChildFragment(it) }
        viewModel.uiState.map { it.dismiss }.distinctUntilChanged()
            .observe(viewLifecycleOwner) { handleDismissal(it) }
        // isRetakeMode is fixed for the instance; it rides in the Triple so handleCaptureStep
        // receives it together with the state.
        viewModel.uiState.map { Triple(it.retakeMode, it.editorMode.peekContent(), isRetakeMode) }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { handleCaptureStep(it) }
    }

    /**
     * Opens the picker only for an unconsumed event whose content is true. It lists the language
     * keys, preselects the current selection and reports that the picker was shown.
     */
    private fun showLanguagePicker(state: LanguagePickerValues) {
        val (selection, languages, openEvent) = state
        if (!openEvent.isConsumed() && openEvent.peekContent()) {
            LanguagePickerSheet.createAndShow(childFragmentManager, languages.keys.toList(), selection.first)
            viewModel.onLanguagePickerShown()
        }
    }

    /**
     * Acts once per unconsumed true event. The sheet is dismissed, then the parent receives both
     * ON_DISMISS and OPEN_NOTES_SCANNER with empty bundles, and last the view model is told.
     */
    private fun handleDismissal(event: ConsumableValue<Boolean>) {
        val (shouldDismiss, shown) = Pair(event.peekContent(), event.isConsumed())
        if(!shouldDismiss || shown) return
        dismiss()
        setFragmentResult("ON_DISMISS", bundleOf())
        setFragmentResult("OPEN_NOTES_SCANNER", bundleOf())
        viewModel.onDismissHandled()
    }

    /**
     * scanButton gets enable = isRetakeMode, so in retake mode it stays enabled whatever the
     * state. importImagesButton is forced hidden in retake mode, and galleryArrow follows the
     * state alone.
     */
    private fun updateButtonStates(state: ScannerState) {
        viewBinding.run {
            applyButtonVisibility(scanButton, state, enable = isRetakeMode)
            applyButtonVisibility(importImagesButton, state, shouldHide = isRetakeMode)
            applyButtonVisibility(galleryArrow, state)
        }
    }

    private fun applyButtonVisibility(
        view: View,
        state: ScannerState,
        shouldHide: Boolean = false,
        enable: Boolean = false
    ) {
        // Branch order decides the result. enable wins over everything; then INVISIBLE or
        // shouldHide dims and fades the view; LIMIT_REACHED only dims it; ENABLED enables it. Any
        // state not matched leaves the view as it is.
        when {
            enable -> view.enableView(true)
            state == ScannerState.INVISIBLE || shouldHide -> {
                view.applyDimmedState(true, false)
                view.fadeOut()
            }
            state == ScannerState.LIMIT_REACHED -> view.applyDimmedState(true, false)
            state == ScannerState.ENABLED -> view.enableView(true)
        }
    }

    /**
     * A true event pushes ScanReviewFragment into fragmentContainer with slide animations and a
     * back stack entry; a false event pops that entry. Either way the view model is told the event
     * was handled.
     */
    private fun updateChildFragment(event: ConsumableValue<Boolean>) {
        if (event.isConsumed()) return

        if (event.peekContent()) {
            childFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_right,
                    R.anim.slide_in_right,
                    R.anim.slide_out_right
                )
                .replace(viewBinding.fragmentContainer.id, ScanReviewFragment.create())
                .addToBackStack(null)
                .commit()
        } else {
            childFragmentManager.popBackStack()
        }

        viewModel.onChildScreenEventHandled()
    }

    /**
     * Both transitions need the review screen to be shown. In an outer sheet, an On step releases
     * this sheet's camera and opens a nested RETAKE sheet. In that nested sheet, an Off step
     * releases its camera and dismisses it. The step is read with peekContent without an
     * isConsumed check.
     */
    private fun handleCaptureStep(state: Triple<ConsumableValue<MapIndexOption>, Boolean, Boolean>) {
        val (stepEvent, isChildScreenShown, retake) = state
        if (stepEvent.peekContent() is MapIndexOption.On && !retake && isChildScreenShown) {
            releaseCamera()
            NotesScannerSheet.show(childFragmentManager, Mode.RETAKE)
            viewModel.onCaptureStepHandled()
        } else if (stepEvent.peekContent() is MapIndexOption.Off && retake && isChildScreenShown) {
            releaseCamera()
            viewModel.onCaptureStepHandled()
            dismiss()
        }
    }

    /**
     * Does nothing unless the text event is unconsumed and non-null. FROM_HUB returns the text to
     * the parent under OPEN_NOTES_SCANNER. Other modes launch the tool with the photo count.
     * Handling is reported only after a launch, so when the host is not a BaseActivity the text
     * stays unhandled.
     */
    private fun handleScanResult(result: Pair<ConsumableValue<String?>, ConsumableValue<List<ScannedPhoto>>>) {
        val (textEvent, photos) = result
        val text = textEvent.peekContent()
        if(textEvent.isConsumed() || text == null) return
        if (mode == Mode.FROM_HUB) {
            setFragmentResult(
                "OPEN_NOTES_SCANNER",
                bundleOf("TEXT_FOR_HUB_GENERATION" to text)
            )
            viewModel.onScannedTextHandled()
        } else {
            activity?.let {
                if(it is BaseActivity) {
                    aiToolsUtil.launchTool(
                        it,
                        PostFlowTarget.ZendaRio(text),
                        CreateRenvoriaPosition.NOTES_SCANNER,
                        photos.peekContent().size,
                        renvoriaCreationManager.getCreationContext()
                    )
                    viewModel.onScannedTextHandled()
                }
            }
        }
    }

    /**
     * The same loader is also shown by showLoaderStart and updateUiForCameraState, and hidden by
     * onThumbnailAnimationEnd, so the last writer decides what is seen.
     */
    private fun updateLoaderVisibility(isLoading: Boolean) {
        viewBinding.progressLoader.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun showLoaderStart() {
        viewBinding.progressLoader.visibility = View.VISIBLE
    }

    /**
     * Once the flag turns true, shows the language hint anchored to the picker; tapping the hint
     * is reported to the view model.
     */
    private fun showHintIfReady(showHint: Boolean) {
        if (!showHint) return
        HintPresenter.showHint(viewBinding.contentRoot.context,
            NotesScannerHint(
                viewGroup = viewBinding.root,
                anchorResourceId = viewBinding.languagePicker.id
            ) {
                viewModel.onLanguageHintClicked()
            },
            true,
            null
        )
    }

    /**
     * true binds the camera and shows the scanning controls; false shows the permission-denied
     * layout instead. In both cases the language picker and import button stay hidden in retake
     * mode, and the loader is hidden. null means the permission is still unknown: the loader shows
     * over a dimmed preview and the check runs again.
     */
    private fun updateUiForCameraState(isGranted: Boolean?) {
        if(isGranted == true) bindCameraProvider()
        if (isGranted != null) {
            viewBinding.run {
                scanButton.isVisible = isGranted
                permissionDeniedLayout.root.isVisible = !isGranted
                // isInvisible keeps the picker's space in the layout, unlike the isVisible used
                // for the other controls.
                languagePicker.isInvisible = !(isGranted && !isRetakeMode)
                importImagesButton.isVisible = isGranted && !isRetakeMode
                galleryIconView.isVisible = isGranted
                footer.isVisible = isGranted
                progressLoader.isVisible = false
                previewView.setBackgroundColor(resources.getColor(android.R.color.transparent, null))
            }
        } else {
            viewBinding.progressLoader.visibility = View.VISIBLE
            viewBinding.previewView.setBackgroundColor(
                resources.getColor(R.color.transparentBackground70, null)
            )
            requestCameraPermission()
        }
    }

    /**
     * Needs previewView attached, since its display supplies the rotation for both use cases.
     * Unbinding before binding lets a rebind replace earlier use cases. The use cases are bound to
     * this fragment's own lifecycle, not to the view lifecycle.
     */
    private fun startCamera() {
        val rotation = viewBinding.previewView.display.rotation

        preview = Preview.Builder()
            .setTargetRotation(rotation)
            .build()
            .also {
                it.setSurfaceProvider(viewBinding.previewView.surfaceProvider)
            }

        imageCapture = ImageCapture.Builder()
            .setFlashMode(ImageCapture.FLASH_MODE_AUTO)
            .setTargetRotation(rotation)
            .build()

        // With back-camera verification on, a missing context or a device without a back camera
        // selects the front lens; otherwise the back lens is used.
        cameraSelector = CameraSelector.Builder()
            .requireLensFacing(if (RenvoriaApplication.shouldVerifyBackCamera()) {
                val context = context
                if (context == null || !with(CameraUtils) { context.hasBackCamera() }) CameraSelector.LENS_FACING_FRONT
                else CameraSelector.LENS_FACING_BACK
            } else CameraSelector.LENS_FACING_BACK)
            .build()

        // A binding failure is reported to CrashReporter, and camera keeps its previous value.
        try {
            cameraProvider?.unbindAll()
            camera = cameraProvider?.bindToLifecycle(
                this, cameraSelector, preview, imageCapture
            )
        } catch (e: Exception) {
            CrashReporter.captureException(e)
        }
    }

    /**
     * Captures in memory on the main executor. The ImageProxy goes to the view model; a failure is
     * reported to CrashReporter and then passed on as onImageCaptureFailed.
     */
    private fun takePhoto() {
        imageCapture?.takePicture(
            ContextCompat.getMainExecutor(viewBinding.previewView.context),
            object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    super.onCaptureSuccess(image)
                    viewModel.onImageCaptured(image)
                }

                override fun onError(exception: ImageCaptureException) {
                    CrashReporter.captureException(exception)
                    viewModel.onImageCaptureFailed()
                }
            }
        )
    }

    /**
     * checkPermission chooses one of three paths: already granted, declined, or a system request
     * through cameraPermissionLauncher, whose answer reaches handleScanEnabled.
     */
    private fun requestCameraPermission() {
        checkPermission( Manifest.permission.CAMERA,
            actionOnGranted = { onCameraPermissionGranted() },
            actionOnDeclined = { onCameraPermissionDenied() },
            actionOnRequest = { launchPermissionRequest() }
        )
    }

    private fun onCameraPermissionGranted() = showScanButton()
    private fun onCameraPermissionDenied() = viewModel.onCameraPermissionDenied()
    private fun launchPermissionRequest() = cameraPermissionLauncher.launch(Manifest.permission.CAMERA)

    /**
     * Shares the granted and denied outcomes with the direct checkPermission path, so both routes
     * end in the same view-model calls.
     */
    private fun handleScanEnabled(isGranted: Boolean) {
        if(isGranted) showScanButton()
        else viewModel.onCameraPermissionDenied()
    }

    /**
     * Shows the scan button at once and reports the grant. Camera binding happens later, in
     * updateUiForCameraState, when the state reports permission.
     */
    private fun showScanButton() {
        viewBinding.scanButton.run {
            visibility = View.VISIBLE
            viewModel.onCameraPermissionGranted()
        }
    }

    /**
     * A prompt dialog needs an unconsumed, non-null prompt and at least one photo. With zero
     * photos the event is left unreported.
     */
    private fun showPreviewDialog(promptState: Pair<ConsumableValue<PromptMode?>, Int>) {
        val (promptEvent, length) = promptState
        val prompt = promptEvent.peekContent()
        if (promptEvent.isConsumed() || prompt == null || length == 0) return
        PromptDialogFragment
            .newInstance(prompt, length)
            .show(childFragmentManager, null)
        viewModel.onPromptShown()
    }

    /**
     * Rebinds only for an unconsumed restart event while permission is true; a null event or an
     * unknown permission does nothing.
     */
    private fun handleCameraRestart(restartState: Pair<ConsumableValue<*>?, Boolean?>) {
        val (restartEvent, hasPermission) = restartState
        if(restartEvent?.isConsumed() == false && hasPermission == true) {
            bindCameraProvider()
            viewModel.onCameraRestarted()
        }
    }

    /**
     * When the limit is reached outside retake mode, any old bubble is dismissed and a new one,
     * anchored to the gallery icon, shows the limit text filled with maxPhotos; a limit of 10 puts
     * 10 in the message. Otherwise the bubble is dismissed and cleared.
     */
    private fun updateLimitBubble(limitState: Pair<Boolean, Int>) {
        val (isLimitReached, maxPhotoCount) = limitState
        if (isLimitReached && !isRetakeMode) {
            hintBubble?.dismiss(true)
            val bubble = NotificationBubble(
                viewBinding.content,
                viewBinding.galleryIconParentView,
                viewBinding.galleryIconParentView,
                false,
                false,
                true
            )
            bubble.setAnchor(viewBinding.galleryIconParentView)
            bubble.setText(getString(R.string.scanning_notes_limit_reached, maxPhotoCount))
            hintBubble = bubble
        } else {
            hintBubble?.dismiss(true)
            hintBubble = null
        }
    }

    /**
     * With an unconsumed event outside the retake step, the last photo decides. A captured photo
     * gets the fly-in animation. An imported photo shows its thumbnail at once and pulses after
     * PULSE_DURATION_MS. With a consumed event only the static thumbnail and badge are restored.
     * During the retake step nothing changes.
     */
    private fun handlePhotoCaptureState(state: PhotosValues) {
        val (photosEvent, stepEvent) = state
        val photos = photosEvent.peekContent()
        val isRetakeStep = stepEvent.peekContent() is MapIndexOption.On
        if (!photosEvent.isConsumed()) {
            if (!isRetakeStep) {
                val lastPhoto = photos.lastOrNull()
                if (lastPhoto != null) {
                    if (lastPhoto is ScannedPhoto.CapturedPhoto) {
                        addPhotoThumbnail(lastPhoto, photos.size)
                    } else if (lastPhoto is ScannedPhoto.ImportedPhoto) {
                        // Imported photos have no fly-in animation, so the finish is reported
                        // directly here.
                        viewModel.onThumbnailAnimationFinished()
                        showGalleryThumbnail(lastPhoto.bitmap, photos.size)
                        // Pulse once the imported thumbnail has been shown
                        pendingLoaderRunnable = Runnable {
                            // Checks baseBinding first, because the runnable fires later than the
                            // call that posted it.
                            if (baseBinding != null) {
                                updatePulseViews(photos.size, true)
                            }
                        }
                        viewBinding.firstPulseView.postDelayed(pendingLoaderRunnable, PULSE_DURATION_MS)
                    }
                } else if (photos.isEmpty()) {
                    hideGalleryThumbnail()
                }
            }
        } else if (!isRetakeStep) {
            val lastPhoto = photos.lastOrNull()
            if (lastPhoto != null) {
                showGalleryThumbnail(lastPhoto.bitmap, photos.size)
            } else {
                hideGalleryThumbnail()
            }
        }
    }

    /**
     * Unbinds every use case and drops the provider; the next bindCameraProvider fetches it again.
     */
    private fun releaseCamera() {
        cameraProvider?.unbindAll()
        cameraProvider = null
    }

    /**
     * Animates one int from startSize to the gallery icon dimension over
     * SHOW_ANIMATION_DURATION_MS with no easing. For a 1000 px thumbnail and a 56 px icon, the
     * listener receives values falling evenly from 1000 to 56 over 800 ms.
     */
    private fun createSizeAnimator(startSize: Int, onUpdateListener: (Int) -> Unit): ValueAnimator {
        val valueAnimator = ValueAnimator.ofInt(
            startSize, resources.getDimensionPixelSize(R.dimen.scan_notes_gallery_icon_size)
        )
        valueAnimator.duration = SHOW_ANIMATION_DURATION_MS
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener {
            onUpdateListener(valueAnimator.animatedValue as Int)
        }

        return valueAnimator
    }

    /**
     * Shared by the fade's end and cancel paths. It detaches the listener so no further callbacks
     * arrive, hides the loader, clears galleryIconAnimator and reports the finish.
     */
    private fun onThumbnailAnimationEnd(thumbnail: ImageView) {
        thumbnail.animate().setListener(null)
        galleryIconAnimator = null
        viewBinding.progressLoader.visibility = View.GONE
        viewModel.onThumbnailAnimationFinished()
    }

    /**
     * Builds a full-size, rounded, transparent thumbnail over the content and loads the bitmap
     * with disk caching off. It then adds the thumbnail to content and starts the animation chain.
     */
    private fun addPhotoThumbnail(photo: ScannedPhoto.CapturedPhoto, photoCount: Int) {
        ShapeableImageView(viewBinding.root.context)
            .apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
                shapeAppearanceModel = ShapeAppearanceModel.builder(viewBinding.root.context,
                    0,
                    R.style.ShapeAppearanceOverlay_RoundedCorners_8dp
                ).build()
                scaleType = ImageView.ScaleType.CENTER_CROP
                alpha = 0f

                Glide.with(viewBinding.root.context)
                    .load(photo.bitmap)
                    .apply(RequestOptions()
                        .override(width, height)
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(this)
            }.also {
                viewBinding.content.addView(it)
                animateThumbnail(it, photoCount)
            }
    }

    /**
     * Gallery clicks stay off for the whole chain, until onPulseEnd or showGalleryThumbnail turns
     * them on. The fade shows the loader when it starts. Its end action runs only on a normal end
     * and starts the flight to the gallery. A cancel instead removes the thumbnail at once,
     * without a pulse.
     */
    private fun animateThumbnail(thumbnail: ShapeableImageView, photoCount: Int) {
        viewBinding.galleryIconParentView.isClickable = false

        galleryIconAnimator = thumbnail.animate()
            .alpha(1f)
            .setDuration(FADE_DURATION_MS)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    onThumbnailAnimationEnd(thumbnail)
                }
                override fun onAnimationCancel(animation: Animator) {
                    onThumbnailAnimationEnd(thumbnail)
                    setThumbnailWidth(thumbnail, photoCount)
                }
                override fun onAnimationRepeat(animation: Animator) {}
            })
            .withStartAction { showLoaderStart() }
            .withEndAction { animateToGallery(thumbnail, photoCount) }
        galleryIconAnimator?.start()
    }

    /**
     * Moves the thumbnail to the gallery icon's x and y while its height and width shrink to the
     * icon size, all over SHOW_ANIMATION_DURATION_MS. The move starts when the set starts and is
     * cancelled along with it.
     */
    private fun animateToGallery(thumbnail: ImageView, photoCount: Int) {
        val xY = thumbnail.animate()
            .x(viewBinding.galleryIconParentView.x)
            .y(viewBinding.galleryIconParentView.y)
            .setDuration(SHOW_ANIMATION_DURATION_MS)

        val heightAnim = createSizeAnimator(thumbnail.measuredHeight) { thumbnail.setLayoutHeight(it) }
        val widthAnim = createSizeAnimator(thumbnail.measuredWidth) { thumbnail.setWidth(it) }

        animatorSet = AnimatorSet().also { set ->
            var cancelled = false
            set.playTogether(heightAnim, widthAnim)
            set.doOnStart { xY.start() }
            set.doOnEnd {
                // After a cancel the thumbnail is already removed, without a pulse; only the
                // finish is reported, so the scanner is enabled again.
                if (!cancelled) removeThumbnailAndPulse(thumbnail, photoCount, true)
                viewModel.onThumbnailAnimationFinished()
            }
            set.doOnCancel {
                cancelled = true
                xY.cancel()
                setThumbnailWidth(thumbnail, photoCount)
            }
            set.start()
        }
    }

    /**
     * Reports the removal before taking the view off content. It then shows the pulse views in the
     * count's color, animating them only when startPulse is true.
     */
    private fun removeThumbnailAndPulse(view: ImageView, photoCount: Int, startPulse: Boolean) {
        viewModel.onThumbnailRemoved()
        viewBinding.content.removeView(view)
        updatePulseViews(photoCount, startPulse)
    }

    /**
     * The cancel path: removes the thumbnail without a pulse, then gives the detached view the
     * icon size.
     */
    private fun setThumbnailWidth(view: ImageView, photoCount: Int) {
        removeThumbnailAndPulse(view, photoCount, false)
        view.setLayoutHeight(resources.getDimensionPixelSize(R.dimen.scan_notes_gallery_icon_size))
        view.setWidth(resources.getDimensionPixelSize(R.dimen.scan_notes_gallery_icon_size))
    }

    /**
     * Blue while below the limit, red at or above it. With maxPhotos 10, a count of 9 is blue and
     * 10 is red. With no state yet the limit is 0, so every count is red.
     */
    private fun getPulseColorRes(photoCount: Int): Int {
        return if (photoCount < (viewModel.uiState.value?.maxPhotos ?: 0)) {
            R.color.colorBlue2
        } else {
            R.color.red2
        }
    }

    /**
     * Both views are shown and tinted with the limit color. When pulsing, the second starts 200 ms
     * after the first. Its end action, set after the one from startPulseAnimation, resets it and
     * makes the gallery icon clickable again.
     */
    private fun updatePulseViews(photoCount: Int, startPulse: Boolean) {
        val pulseColor = resources.getColorStateList(getPulseColorRes(photoCount), null)

        viewBinding.firstPulseView.visibility = View.VISIBLE
        viewBinding.secondPulseView.visibility = View.VISIBLE

        viewBinding.firstPulseView.backgroundTintList = pulseColor
        viewBinding.secondPulseView.backgroundTintList = pulseColor

        if (startPulse) {
            startPulseAnimation(viewBinding.firstPulseView)
            val secondPulse = viewBinding.secondPulseView
            startPulseAnimation(secondPulse)
                .withEndAction {
                    resetPulseView(secondPulse)
                    onPulseEnd()
                }
                .setStartDelay(200L)
        }
    }

    /**
     * Grows the view to 1.4 times its size while fading it out over PULSE_DURATION_MS, then resets
     * it. The animator is returned so a caller can add a start delay or set another end action.
     */
    private fun startPulseAnimation(view: View): ViewPropertyAnimator {
        val startPulse = view.animate()
            .scaleX(1.4f)
            .scaleY(1.4f)
            .alpha(0f)
            .setDuration(PULSE_DURATION_MS)
            .withEndAction {
                resetPulseView(view)
            }

        return startPulse
    }

    /**
     * Returns early when baseBinding is null, so a pulse that ends without a binding touches no
     * views.
     */
    private fun onPulseEnd() {
        baseBinding ?: return
        viewBinding.galleryIconParentView.isClickable = true
    }

    /**
     * Restores scale and opacity and hides the view, ready for the next pulse.
     */
    private fun resetPulseView(thisPulse: View) {
        thisPulse.scaleX = 1f
        thisPulse.scaleY = 1f
        thisPulse.alpha = 1f
        thisPulse.visibility = View.GONE
    }

    /**
     * Mode.valueOf matches the name stored by show; a string that names no Mode throws
     * IllegalArgumentException.
     */
    private fun parseModeArgument(): Mode {
        return arguments?.getString("EXTRA_MODE")?.let { Mode.valueOf(it) } ?: Mode.DEFAULT
    }

    private fun computeRetakeMode(): Boolean = mode == Mode.RETAKE

    /**
     * Sends at most the free slots, falling back to maxPhotos and then to 0. Picking 5 photos with
     * 3 slots left sends the first 3; with 0 slots nothing is sent. Nothing is sent when there is
     * no activity.
     */
    private fun importPickedPhotos(list: List<Uri>) {
        val maxToAdd = viewModel.uiState.value?.remainingPhotoSlots
            ?: viewModel.uiState.value?.maxPhotos
            ?: 0
        val toSend = list.take(maxToAdd)
        activity?.contentResolver?.let { contentResolver ->
            if (toSend.isNotEmpty()) {
                viewModel.importPhotos(contentResolver, toSend)
            }
        }
    }

    /**
     * Only the first element of the selection pair is used, and the label shows its language code.
     */
    private fun updateLanguageLabel(selection: Pair<Language, *>) {
        val language = selection.first
        viewBinding.languageName.text = language.languageCode
    }

    /**
     * Acts once per unconsumed false result; true or null shows nothing. The snackbar is attached
     * to the dialog window's decor view so it appears over the sheet, and its action opens app
     * settings.
     */
    private fun showPermissionSnackbar(result: ConsumableValue<Boolean?>) {
        if (result.isConsumed() || result.peekContent() != false) return
        val rootView =
            dialog?.window?.decorView
                ?: return
        Snackbar.make(rootView, R.string.permission_message_photos, Snackbar.LENGTH_LONG).apply {
            setBackgroundTint(resources.getColor(R.color.transparentWhite85, null))
            setTextColor(resources.getColor(R.color.colorGray5, null))
            setAction(R.string.android_app_settings) {
                activity?.openAppSettings()
            }
            setActionTextColor(resources.getColor(R.color.colorBlue2, null))
            show()
        }.also {
            viewModel.onPhotosPermissionMessageShown()
        }
    }

    /**
     * The listener runs on the main thread; it stores the provider and starts the camera. Each
     * call overwrites the previous future.
     */
    private fun bindCameraProvider() {
        cameraProviderFuture = ProcessCameraProvider.getInstance(viewBinding.contentRoot.context)

        cameraProviderFuture?.addListener({
            cameraProvider = cameraProviderFuture?.get()
            startCamera()
        }, ContextCompat.getMainExecutor(viewBinding.contentRoot.context))
    }

    /**
     * Adds bounce touch feedback to four controls; called once, from initializeViews.
     */
    private fun hideMainControls() {
        viewBinding.run {
            scanButton.setBounceTouchFeedback()
            languagePicker.setBounceTouchFeedback()
            importImagesButton.setBounceTouchFeedback()
            closeButton.setBounceTouchFeedback()
        }
    }

    /**
     * Shows the arrow and icon, loads the bitmap at the icon's current size and colors the stroke
     * by the limit. The old badge is detached first so badges do not pile up. A new one showing
     * the count is attached only for counts above zero, tinted like the stroke.
     */
    private fun showGalleryThumbnail(bitmap: Bitmap, photoCount: Int) {
        val vb = viewBinding

        vb.galleryArrow.visibility = View.VISIBLE
        vb.galleryIconView.visibility = View.VISIBLE

        Glide.with(vb.galleryIconView.context)
            .load(bitmap)
            .apply(RequestOptions().override(vb.galleryIconView.width, vb.galleryIconView.height))
            .into(vb.galleryIconView)

        vb.galleryIconView.setStrokeColorResource(getPulseColorRes(photoCount))

        vb.galleryIconParentView.isClickable = true
        BadgeUtils.detachBadgeDrawable(galleryTooltip, vb.galleryIconParentView)
        if (photoCount > 0) {
            val toolTip = BadgeDrawable.create(vb.galleryIconParentView.context)
            toolTip.backgroundColor = resources.getColor(getPulseColorRes(photoCount), null)
            toolTip.badgeGravity = Gravity.TOP or Gravity.START
            toolTip.number = photoCount
            toolTip.badgeTextColor = resources.getColor(R.color.white, null)

            BadgeUtils.attachBadgeDrawable(toolTip, vb.galleryIconParentView)
            galleryTooltip = toolTip
        }
    }

    /**
     * INVISIBLE keeps the gallery views' space in the layout. The badge is detached and forgotten,
     * and the image is cleared.
     */
    private fun hideGalleryThumbnail() =
        viewBinding.run {

            BadgeUtils.detachBadgeDrawable(galleryTooltip, galleryIconParentView)
            galleryTooltip = null

            galleryIconParentView.isClickable = false
            galleryArrow.visibility = View.INVISIBLE
            galleryIconView.visibility = View.INVISIBLE
            galleryIconView.setImageBitmap(null)
        }

    /**
     * Launches the picker behind its own permission check. A grant needs no action here; a denial
     * is reported to the view model.
     */
    private fun startGalleryPick() {
        galleryPicker?.launchWithPermission(
            onGranted = { },
            onDenied = { viewModel.onPhotosPermissionDenied() }
        )
    }

    companion object {
        /**
         * Converting milliseconds to milliseconds leaves the values unchanged: 800, 600 and 500
         * ms.
         */
        private val SHOW_ANIMATION_DURATION_MS = TimeUnit.MILLISECONDS.toMillis(800)
        private val FADE_DURATION_MS = TimeUnit.MILLISECONDS.toMillis(600)
        private val PULSE_DURATION_MS = TimeUnit.MILLISECONDS.toMillis(500)

        /**
         * Stores the mode by name under EXTRA_MODE for parseModeArgument, and shows the sheet
         * tagged with the class's canonical name.
         */
        fun show(supportFragmentManager: FragmentManager, mode: Mode): NotesScannerSheet {
            return NotesScannerSheet().apply {
                arguments = bundleOf("EXTRA_MODE" to mode.toString())
                show(supportFragmentManager, NotesScannerSheet::class.java.canonicalName)
            }

        }
    }

    /**
     * FROM_HUB returns text through OPEN_NOTES_SCANNER, while the other modes launch a tool.
     * RETAKE is the nested instance that hides the import and language controls and suppresses the
     * limit bubble.
     */
    enum class Mode { DEFAULT, RETAKE, FROM_HUB }
}
