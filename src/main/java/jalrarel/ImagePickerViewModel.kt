/*
 * Keeps the state of a photo text scanner: captured or imported images become a list of scanned
 * photos, a text recognizer reads each photo still without text, and the recognized text is joined
 * and handed on for generation. Most public handlers replace the whole AiScannerUiState through
 * copy on _uiState, and one-shot signals are ConsumableValue pairs whose second flag the matching
 * on…Handled or on…Shown method sets once the screen has acted. Three collectors started in init
 * react to state changes: one rebuilds the recognizer, one runs recognition, and one drops
 * recognition work when the list empties. Decoding of captures and imports runs in recognitionJob,
 * recognition in pendingJob.
 */
package jalrarel

import zendario.ZendaRioRepository
import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.camera.core.ImageProxy
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.TextRecognizerOptionsInterface
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions
import com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.ConsumableValue
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.profile.Language

class ImagePickerViewModel : ViewModel() {
    /**
     * Filled by the inject call in init, before any other code in this class reads it.
     */
    @Inject
    lateinit var zendaRioRepository: ZendaRioRepository

    /**
     * Holds the decode work started by onImageCaptured or importPhotos. Each of them cancels the
     * previous one first, so at most one capture or import runs at a time.
     */
    private var recognitionJob: Job? = null
    /**
     * Holds the coroutine that runs the recognizer over photos still without text. The recognition
     * collector, the empty-list collector and cancelJobs replace or cancel it.
     */
    private var pendingJob: Job? = null
    /**
     * Null while recognition is disabled or before the first collector has run. The recognition
     * collector then does nothing, so photos keep a null text.
     */
    private var textRecognizer: TextRecognizer? = null

    /**
     * Read-only view of _uiState for the screen. It is lazy because _uiState is lateinit and is
     * only assigned inside init.
     */
    internal val uiState: LiveData<AiScannerUiState> by lazy {
        _uiState
    }

    private lateinit var _uiState: MutableLiveData<AiScannerUiState>

    init {
        // Injection must come before _uiState is built, because the initial state reads
        // zendaRioRepository.
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)
        // The remaining fields keep the defaults of AiScannerUiState. The first language pair
        // comes from the saved preference or the device locale.
        _uiState = MutableLiveData(
            AiScannerUiState(
                shouldShowChooseLanguageToolkit = zendaRioRepository.isLanguageTutorialSeen().not(),
                currentlySelectedLanguagePair = getDefaultLanguagePair(),
                availableLanguages = getLanguageScripts()
            )
        )

        // Recreate the text recognizer whenever the script or the recognition setting changes
        viewModelScope.launch {
            uiState.map { state -> Pair(state.currentlySelectedLanguagePair.second, state.isAnyPermissionGranted) }
                .asFlow()
                .distinctUntilChanged()
                .collectLatest { (scriptLanguage, recognitionEnabled) ->
                    textRecognizer?.close()
                    // collectLatest cancels a rebuild in progress when a newer pair arrives. The
                    // old client is closed before a new one is made, and disabling recognition
                    // leaves the field null.
                    textRecognizer = createTextRecognizer(scriptLanguage, recognitionEnabled)
                }
        }

        // Run text recognition for photos whose recognition state changed
        viewModelScope.launch {
            // Only the list of text values is compared. Adding, removing or recognizing a photo
            // re-runs this block, but the handled flag changing alone does not.
            uiState.map { state -> state.photos.data.map { photo -> photo.text } }
                .asFlow()
                .distinctUntilChanged()
                .collectLatest {
                    // Without a recognizer nothing is queued. Photos added meanwhile are picked up
                    // the next time the text list or the recognizer changes.
                    val recognizer = textRecognizer ?: return@collectLatest
                    // Reads the live state, not the mapped texts, because the bitmaps are needed.
                    // A null text marks a photo as not yet recognized.
                    val pendingPhotos = _uiState.value?.photos?.data.orEmpty()
                        .filter { photo -> photo.text == null }
                    // Only one recognition pass runs at a time. Each setPhotoText below changes
                    // the text list, so this block runs again and replaces the pass with one over
                    // the photos that still lack text.
                    pendingJob?.cancel()
                    // Launched in viewModelScope, not inside collectLatest, so a new emission does
                    // not cancel it directly. Only the explicit cancel calls stop it.
                    pendingJob = viewModelScope.launch {
                        pendingPhotos.forEach { photo ->
                            val result = try {
                                // Rotation 0 passes the bitmap to the recognizer as it is stored
                                // in the photo list.
                                recognizer.process(InputImage.fromBitmap(photo.bitmap, 0)).await()
                            } catch (e: CancellationException) {
                                // Rethrown so that cancelling pendingJob really stops the loop
                                // instead of being treated as a failed photo.
                                throw e
                            } catch (e: Exception) {
                                // A photo whose recognition fails keeps a null text and is retried
                                // on a later pass.
                                return@forEach
                            }
                            // The photo is matched again by bitmap, because the list may have
                            // changed while await was suspended.
                            setPhotoText(photo.bitmap, result.text)
                        }
                    }
                }
        }

        // Drop pending recognition work once all photos are gone
        viewModelScope.launch {
            // Emits only when the empty or non-empty status flips. For example, going from 2
            // photos to 1 emits nothing, and going from 1 to 0 emits true.
            uiState.map { state -> state.photos.data }
                .asFlow()
                .map { photos -> photos.size }
                .map { count -> count == 0 }
                .distinctUntilChanged()
                .collectLatest { noPhotos ->
                    if (noPhotos) {
                        // The running pass would otherwise keep processing bitmaps of photos that
                        // were already removed. setPhotoText would find no match for them.
                        pendingJob?.cancel()
                        pendingJob = null
                    }
                }
        }
    }

    /**
     * Checks run in priority order, and only the first match acts: leave retake mode, then leave
     * the editor, then close at once when there are no photos, else ask before discarding them. A
     * null state does nothing.
     */
    fun onCloseClicked() {
        val retakeMode = _uiState.value?.retakeMode?.data
        if (retakeMode is MapIndexOption.On) {
            resetCaptureMode()
            return
        }
        if (_uiState.value?.editorMode?.data == true) {
            returnToScanner()
            return
        }
        if (_uiState.value?.photos?.data?.isEmpty() == true) {
            _uiState.value = _uiState.value?.copy(
                dismiss = ConsumableValue(true)
            )
            return
        }
        if (_uiState.value?.photos?.data?.isNotEmpty() == true) {
            _uiState.value = _uiState.value?.copy(
                visiblePrompt = ConsumableValue(PromptMode.CLOSE_NOTES_SCANNER_YOU_WILL_LOOSE_CONTENT)
            )
        }
    }

    /**
     * Hides the hint for this state and stores that it was seen. A new ViewModel then starts with
     * shouldShowChooseLanguageToolkit false.
     */
    fun onLanguageHintClicked() {
        _uiState.value = _uiState.value?.copy(
            shouldShowChooseLanguageToolkit = false
        )
        zendaRioRepository.markLanguageTutorialSeen()
    }

    /**
     * Clears only a prompt that holds a value, so an empty prompt does not cause an extra state
     * emission.
     */
    fun onPromptClosed() {
        _uiState.value?.visiblePrompt?.takeIf { it.data != null }?.let {
            _uiState.value = _uiState.value?.copy(
                visiblePrompt = ConsumableValue(null)
            )
        }
    }

    /**
     * isCameraPermissionGranted has three values: true when granted, false when denied, and null
     * while unknown again after onScannerStopped.
     */
    fun onCameraPermissionDenied() {
        // Sets the tri-state value to false, as described above.
        _uiState.value = _uiState.value?.copy(
            isCameraPermissionGranted = false
        )
    }

    /**
     * Sets the tri-state value to true.
     */
    fun onCameraPermissionGranted() {
        _uiState.value = _uiState.value?.copy(
            isCameraPermissionGranted = true
        )
    }

    /**
     * Returns the permission to unknown, so the screen has to resolve it again when the scanner
     * resumes.
     */
    fun onScannerStopped() {
        _uiState.value = _uiState.value?.copy(
            isCameraPermissionGranted = null
        )
    }

    fun onCameraRestarted() {
        // Keeps the value and sets the second ConsumableValue flag to true. The other on…Handled
        // methods follow the same pattern.
        _uiState.value?.forceCameraReload?.let { forceCameraReload ->
            _uiState.value = _uiState.value?.copy(
                forceCameraReload = forceCameraReload.copy(forceCameraReload.data, true)
            )
        }
    }

    /**
     * Re-enables the shutter after a failed capture, the same way a finished thumbnail animation
     * does below the limit.
     */
    fun onImageCaptureFailed() {
        setLimitStatus(ScannerState.ENABLED)
    }

    /**
     * Runs after a new photo's thumbnail animation. setBitmapPhoto left the scanner INVISIBLE, and
     * here it becomes ENABLED again, or stays LIMIT_REACHED and shows the notification.
     */
    fun onThumbnailAnimationFinished() {
        if (_uiState.value?.scannerState == ScannerState.LIMIT_REACHED) {
            _uiState.value = _uiState.value?.copy(
                scanningDisabledNotificationVisible = true
            )
        } else {
            setLimitStatus(ScannerState.ENABLED)
        }
    }

    /**
     * Copies the first plane's bytes while the ImageProxy is still open. The proxy is closed in
     * finally, so it is released even if decoding throws or the job is cancelled. A proxy without
     * planes is ignored.
     */
    fun onImageCaptured(image: ImageProxy) {
        val buffer = image.planes.firstOrNull()?.buffer
        if (buffer != null) {
            val byteArray = ByteArray(buffer.capacity())
            buffer.get(byteArray)
            // A newer capture cancels an unfinished decode or import, so only the latest one adds
            // a photo.
            cancelRecognitionJob()
            recognitionJob = viewModelScope.launch {
                val bitmap = try {
                    decodeBytes(byteArray, image.imageInfo.rotationDegrees.toFloat())
                } finally {
                    image.close()
                }
                // Called on the ViewModel's main dispatcher after the IO decode. It either appends
                // the photo or replaces the one being retaken.
                setBitmapPhoto(bitmap, image.imageInfo.rotationDegrees.toFloat())
            }
        }
    }

    fun onDismissHandled() {
        // Stops any capture or import still decoding, so it cannot add a photo to the state being
        // reset. Setting photos to an empty list below also makes the empty-list collector cancel
        // pendingJob.
        cancelRecognitionJob()
        // Resets only after dismiss has been set at least once. shouldShowChooseLanguageToolkit and
        // availableLanguages are kept.
        if (_uiState.value?.dismiss != null) {
            _uiState.value = _uiState.value?.copy(
                currentlySelectedLanguagePair = getDefaultLanguagePair(),
                dismiss = ConsumableValue(false),
                editorMode = ConsumableValue(false),
                editorModePageIndex = null,
                enableRetakeButton = false,
                enableGenerateButton = false,
                enableScanMoreButton = false,
                retakeMode = ConsumableValue(MapIndexOption.Off),
                isLanguagePickerSheetVisible = ConsumableValue(false),
                photos = ConsumableValue(emptyList()),
                photosDuringRecognition = emptyList(),
                scannerState = ScannerState.ENABLED,
                scanningDisabledNotificationVisible = false,
                isGalleryPermissionGranted = ConsumableValue(null),
                pagerPositionToRestore = null,
                isLoading = false,
                textForGeneration = ConsumableValue(null),
                visiblePrompt = ConsumableValue(null),
                forceCameraReload = null,
                orientation = null
            )
        }
    }

    /**
     * Marks the editor signal handled and puts the editor on its first page, index 0.
     */
    fun onChildScreenEventHandled() {
        _uiState.value?.editorMode?.let { editorMode ->
            _uiState.value = _uiState.value?.copy(
                editorMode = editorMode.copy(editorMode.data, true),
                editorModePageIndex = 0
            )
        }
    }

    /**
     * Acts only in editor mode. Retake is allowed only when no recognition is pending and the page
     * is not the one past the last photo. For example, with 3 photos, positions 0 to 2 enable
     * retake and position 3 disables it.
     */
    fun onPageChanged(position: Int) {
        val hasPendingRecognitions = _uiState.value?.photosDuringRecognition?.isNotEmpty() == true
        _uiState.value?.editorMode?.takeIf { it.data }?.let {
            _uiState.value = _uiState.value?.copy(
                editorModePageIndex = position,
                enableRetakeButton = if (!hasPendingRecognitions) {
                    position != (_uiState.value?.photos?.data?.size ?: 0)
                } else {
                    false
                }
            )
        }
    }

    /**
     * Keeps the existing ConsumableValue but sets it to false and not yet handled, so the screen
     * shows the denial message again. When no value exists yet, it creates a fresh one.
     */
    fun onPhotosPermissionDenied() {
        _uiState.value = _uiState.value?.let { state ->
            state.copy(
                isGalleryPermissionGranted = _uiState.value?.isGalleryPermissionGranted?.copy(false, false) ?: ConsumableValue(false)
            )
        }
    }

    /**
     * Marks the gallery permission signal handled after the message has been shown.
     */
    fun onPhotosPermissionMessageShown() {
        _uiState.value?.isGalleryPermissionGranted?.let { isGalleryPermissionGranted ->
            _uiState.value = _uiState.value?.copy(
                isGalleryPermissionGranted = isGalleryPermissionGranted.copy(isGalleryPermissionGranted.data, true)
            )
        }
    }

    /**
     * The loading flag is set only for more than one URI, but completion clears it in every case.
     * URIs are read one at a time, in order, and each readable image is appended, or it replaces
     * the photo being retaken. Unreadable ones are skipped.
     */
    fun importPhotos(contentResolver: ContentResolver, uris: List<Uri>) {
        if (uris.size > 1) {
            _uiState.value = _uiState.value?.copy(
                isLoading = true
            )
        }
        cancelRecognitionJob()
        val job = viewModelScope.launch {
            for (uri in uris) {
                // A null bitmap means the stream could not be opened or decoded, and that URI is
                // skipped.
                val bitmap = readBitmapFromUri(contentResolver, uri) ?: continue
                // The EXIF rotation is read from a second stream of the same URI.
                setBitmapPhoto(bitmap, readImageRotation(contentResolver, uri))
            }
        }
        // Runs on completion and also on cancellation, so isLoading is cleared either way.
        job.invokeOnCompletion {
            _uiState.value = _uiState.value?.copy(
                isLoading = false
            )
        }
        // Stored so that a later capture, import, dismiss or cancelJobs can cancel this import.
        recognitionJob = job
    }

    /**
     * Marks the picker sheet signal handled once it is on screen.
     */
    fun onLanguagePickerShown() {
        _uiState.value?.isLanguagePickerSheetVisible?.let { isLanguagePickerSheetVisible ->
            _uiState.value = _uiState.value?.copy(
                isLanguagePickerSheetVisible = isLanguagePickerSheetVisible.copy(isLanguagePickerSheetVisible.data, true)
            )
        }
    }

    /**
     * Reopens the selector with both flags true. onLanguagePickerClicked keeps the second flag false.
     */
    fun onLanguagePickerClosed() {
        _uiState.value = _uiState.value?.let { state ->
            state.copy(
                isLanguagePickerSheetVisible = _uiState.value?.isLanguagePickerSheetVisible?.copy(true, true) ?: ConsumableValue(true, true)
            )
        }
    }

    /**
     * Stores the reported orientation value. The no-argument overload below forces a camera reload
     * instead.
     */
    fun onOrientationChanged(orientation: Int) {
        _uiState.value = _uiState.value?.copy(
            orientation = orientation
        )
    }

    /**
     * Cleared after the pager has scrolled, so the same position is not restored a second time.
     */
    fun onPagerPositionRestored() {
        _uiState.value = _uiState.value?.copy(
            pagerPositionToRestore = null
        )
    }

    /**
     * Marks the photo list signal handled without changing the list itself.
     */
    fun onThumbnailRemoved() {
        _uiState.value?.photos?.let { photos ->
            _uiState.value = _uiState.value?.copy(
                photos = photos.copy(photos.data, true)
            )
        }
    }

    /**
     * Stops both decoding and recognition. The recognizer client stays open until onCleared.
     */
    fun cancelJobs() {
        cancelRecognitionJob()
        pendingJob?.cancel()
        pendingJob = null
    }

    /**
     * Marks the retake signal handled. It keeps the current option, so a retake in progress stays
     * active.
     */
    fun onCaptureStepHandled() {
        _uiState.value?.retakeMode?.let { retakeMode ->
            _uiState.value = _uiState.value?.copy(
                retakeMode = retakeMode.copy(retakeMode.data, true)
            )
        }
    }

    /**
     * Marks the generated text handled, so the screen does not send it a second time.
     */
    fun onScannedTextHandled() {
        _uiState.value?.textForGeneration?.let { textForGeneration ->
            _uiState.value = _uiState.value?.copy(
                textForGeneration = textForGeneration.copy(textForGeneration.data, true)
            )
        }
    }

    /**
     * Marks a non-empty prompt as shown. An empty prompt is left untouched.
     */
    fun onPromptShown() {
        _uiState.value?.visiblePrompt?.takeIf { it.data != null }?.let { visiblePrompt ->
            _uiState.value = _uiState.value?.copy(
                visiblePrompt = visiblePrompt.copy(visiblePrompt.data, true)
            )
        }
    }

    /**
     * Opens the editor only from the scanner, with a fresh, unhandled signal.
     */
    fun onGalleryIconClicked() {
        _uiState.value?.editorMode?.takeIf { !it.data }?.let {
            _uiState.value = _uiState.value?.copy(
                editorMode = ConsumableValue(true)
            )
        }
    }

    /**
     * Ignored while a retake is already in progress. The index chosen here is where setBitmapPhoto
     * later writes the new photo.
     */
    fun retakePhoto(index: Int) {
        if (_uiState.value?.retakeMode?.data == MapIndexOption.Off) {
            _uiState.value = _uiState.value?.copy(
                retakeMode = ConsumableValue(MapIndexOption.On(index))
            )
        }
    }

    /**
     * A change of script here makes the recognizer collector build a new client.
     */
    fun setLanguage(language: String) {
        _uiState.value = _uiState.value?.copy(
            currentlySelectedLanguagePair = findLanguagePair(language)
        )
    }

    /**
     * Opens the sheet with the second flag false, unlike onLanguagePickerClosed.
     */
    fun onLanguagePickerClicked() {
        _uiState.value = _uiState.value?.let { state ->
            state.copy(
                isLanguagePickerSheetVisible = _uiState.value?.isLanguagePickerSheetVisible?.copy(true, false) ?: ConsumableValue(true)
            )
        }
    }

    /**
     * Leaves the editor and clears its page index. Outside editor mode it does nothing.
     */
    fun returnToScanner() {
        if (_uiState.value?.editorMode?.data == true) {
            _uiState.value = _uiState.value?.copy(
                editorMode = ConsumableValue(false),
                editorModePageIndex = null
            )
        }
    }

    /**
     * Removes every photo whose bitmap equals the given one, so position is used only for
     * restoring the pager. Scanning is then re-enabled unless the remaining count still equals
     * maxPhotos.
     */
    fun deletePhoto(photo: ScannedPhoto, position: Int) {
        _uiState.value?.photos?.let { photosState ->
            _uiState.value = _uiState.value?.let { state ->
                val updatedPhotos = photosState.data.toMutableList()
                updatedPhotos.removeAll { item: ScannedPhoto ->
                    item.bitmap == photo.bitmap
                }
                state.copy(
                    photos = photosState.copy(updatedPhotos, true),
                    pagerPositionToRestore = position
                )
            }
        }
        setScanStatus(ScannerState.ENABLED)
    }

    /**
     * Sets dismiss only when it exists and is false. A null dismiss, which exists before any
     * reset, leaves the state unchanged.
     */
    fun onSecondaryPromptAction() {
        _uiState.value?.dismiss?.takeIf { !it.data }?.let {
            _uiState.value = _uiState.value?.copy(
                dismiss = ConsumableValue(true)
            )
        }
    }

    /**
     * A new ConsumableValue with its flag unset asks the screen to reload the camera once.
     */
    fun onOrientationChanged() {
        _uiState.value = _uiState.value?.copy(
            forceCameraReload = ConsumableValue(Unit)
        )
    }

    /**
     * Joins only recognized content, with one space between parts. For example, texts "A",
     * pending, "B" give "A B". An empty list gives an empty string, and a missing list gives null.
     */
    fun generateRenvoria() {
        val recognizedText = _uiState.value?.photos?.data
            ?.filter { scannedPhoto -> scannedPhoto.text is ScannedPhoto.PhotoText.Content }
            ?.mapNotNull { scannedPhoto -> scannedPhoto.text?.text }
            ?.joinToString(" ") { it }
        _uiState.value = _uiState.value?.copy(
            textForGeneration = ConsumableValue(recognizedText)
        )
    }

    /**
     * The recognizer is closed here because it is not tied to viewModelScope, which cancels the
     * collectors and jobs on its own.
     */
    override fun onCleared() {
        textRecognizer?.close()
        textRecognizer = null
        super.onCleared()
    }

    /**
     * The saved app language wins over the device locale. An unknown language falls back to
     * English with the default script, and a known language without its own script gets the
     * default script.
     */
    private fun getDefaultLanguagePair(): Pair<Language, ScriptLanguage> {
        val deviceLanguageCode =
            UserPreferences.getLanguage() ?: Locale.getDefault().language
        val deviceLanguage = Language.findByLanguage(deviceLanguageCode)
        return if (deviceLanguage != null) {
            val scriptLanguage = ScriptLanguage.fromLanguage(deviceLanguage)
                ?: ScriptLanguage.getDefault()
            Pair(deviceLanguage, scriptLanguage)
        } else {
            Pair(Language.ENGLISH, ScriptLanguage.getDefault())
        }
    }

    /**
     * Offers every Language except UKRAINIAN and ARABIC. Each one is mapped to its script, or to
     * the default script when it has none. associateWith keeps the order of Language.entries,
     * which findLanguagePair relies on.
     */
    private fun getLanguageScripts(): Map<Language, ScriptLanguage> {
        val languageList = Language.entries.toMutableList()
        languageList.remove(Language.UKRAINIAN)
        languageList.remove(Language.ARABIC)
        return languageList.associateWith { language: Language ->
            ScriptLanguage.fromLanguage(language) ?: ScriptLanguage.getDefault()
        }
    }

    /**
     * Returns null instead of throwing when the stream is missing, cannot be decoded, or hits an
     * IO or permission error, so importPhotos can skip that URI.
     */
    private suspend fun readBitmapFromUri(contentResolver: ContentResolver, uri: Uri): Bitmap? {
        var bitmap: Bitmap? = null
        return withContext(Dispatchers.IO) {
            try {
                contentResolver.openInputStream(uri)?.use { inputStream ->
                    bitmap = BitmapFactory.decodeStream(inputStream)
                }
            } catch (e: IOException) {
                bitmap = null
            } catch (e: SecurityException) {
                bitmap = null
            }
            bitmap
        }
    }

    /**
     * Decodes on the IO dispatcher. rotationDegrees is not used here; the rotation is passed
     * separately to setBitmapPhoto.
     */
    private suspend fun decodeBytes(bytes: ByteArray, rotationDegrees: Float): Bitmap =
        withContext(Dispatchers.IO) {
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }

    /**
     * Reads the EXIF orientation tag, with a missing stream or tag counting as normal. Only the
     * three pure rotations map to degrees, for example ROTATE_90 gives 90f. Every other value,
     * flips included, gives 0f.
     */
    private suspend fun readImageRotation(contentResolver: ContentResolver, uri: Uri): Float =
        withContext(Dispatchers.IO) {
            val orientation = contentResolver.openInputStream(uri)?.use { inputStream ->
                ExifInterface(inputStream).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
            } ?: ExifInterface.ORIENTATION_NORMAL
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }
        }

    /**
     * An unknown code gives English with the default script. Otherwise the first offered entry
     * whose script's languageName occurs inside the selected language's language string wins. The
     * returned Language is that entry's key, which need not be the selected one. With no match,
     * the selected language gets the default script.
     */
    private fun findLanguagePair(primaryLanguage: String): Pair<Language, ScriptLanguage> {
        val selectedLanguage =
            Language.findByLanguage(primaryLanguage) ?: return Pair(
                Language.ENGLISH,
                ScriptLanguage.getDefault()
            )
        val matchedLanguage = _uiState.value?.availableLanguages?.entries?.firstOrNull { entry ->
            selectedLanguage.language.contains(entry.value.languageName)
        }
        return matchedLanguage?.let { entry ->
            Pair(
                entry.key,
                entry.value
            )
        } ?: Pair(selectedLanguage, ScriptLanguage.getDefault())
    }

    /**
     * With a retake index, the photo at that index is replaced, retake mode ends and the pager
     * returns to that index; the count is unchanged, so scan status is left alone. Otherwise the
     * photo is appended with its flag unset and the scanner goes INVISIBLE until the thumbnail
     * animation ends. A missing photo list becomes a list of one.
     */
    private fun setBitmapPhoto(bitmap: Bitmap, rotationDegrees: Float) {
        val mapIndex = _uiState.value?.retakeMode?.data?.mapIndex
        if (mapIndex != null) {
            // Replace the photo being retaken and leave retake mode
            _uiState.value = _uiState.value?.let { state ->
                val photos = _uiState.value?.photos?.let { photosState ->
                    val currentPhotos = _uiState.value?.photos?.data?.toMutableList()
                    val updatedPhotos = if (currentPhotos != null) {
                        currentPhotos[mapIndex] = bitmap.toRotatedScanImage(rotationDegrees)
                        currentPhotos
                    } else {
                        listOf(bitmap.toRotatedScanImage(rotationDegrees))
                    }
                    photosState.copy(updatedPhotos, true)
                } ?: ConsumableValue(listOf<ScannedPhoto>(bitmap.toRotatedScanImage(rotationDegrees)))
                state.copy(
                    retakeMode = ConsumableValue(MapIndexOption.Off),
                    photos = photos,
                    pagerPositionToRestore = mapIndex
                )
            }
            return
        }
        _uiState.value = _uiState.value?.let { state ->
            val photos = _uiState.value?.photos?.let { photosState ->
                val currentPhotos = _uiState.value?.photos?.data?.toMutableList()
                val updatedPhotos = if (currentPhotos != null) {
                    currentPhotos.add(bitmap.toRotatedScanImage(rotationDegrees))
                    currentPhotos
                } else {
                    listOf(bitmap.toRotatedScanImage(rotationDegrees))
                }
                // The flag is false so the screen treats the appended photo as a new event.
                // Replacements and text updates use true.
                photosState.copy(updatedPhotos, false)
            } ?: ConsumableValue(listOf<ScannedPhoto>(bitmap.toRotatedScanImage(rotationDegrees)))
            state.copy(
                photos = photos
            )
        }
        // Becomes LIMIT_REACHED instead if this photo brought the count up to maxPhotos.
        setScanStatus(ScannerState.INVISIBLE)
    }

    /**
     * Finds the photo by its bitmap and stores the recognized text on it. If that photo was
     * deleted meanwhile, nothing changes. The updated list is marked handled, so a text update is
     * not treated as a new photo.
     */
    private fun setPhotoText(capturedBitmap: Bitmap, recognizedText: String) {
        val photosState = _uiState.value?.photos ?: return
        val photoList = _uiState.value?.photos?.data ?: return
        val targetPhoto = photoList.firstOrNull { scannedPhoto: ScannedPhoto ->
            scannedPhoto.bitmap == capturedBitmap
        }
        if (targetPhoto != null) {
            val modifiedPhoto = ScannedPhoto.withText(targetPhoto, recognizedText)
            val photoIndex = photosState.data.indexOf(targetPhoto)
            _uiState.value = _uiState.value?.let { state ->
                val currentPhotosList = photosState.data.toMutableList()
                currentPhotosList[photoIndex] = modifiedPhoto
                state.copy(
                    photos = photosState.copy(currentPhotosList, true)
                )
            }
        }
    }

    /**
     * Only an exact match with maxPhotos counts as the limit. For example, with a limit of 5, a
     * fifth photo sets LIMIT_REACHED, and deleting one goes back to the given state and hides the
     * notification. A null count with a non-null limit is not a match.
     */
    private fun setScanStatus(scannerState: ScannerState) {
        val photoCount = _uiState.value?.photos?.data?.size
        if (photoCount == _uiState.value?.maxPhotos) {
            setLimitStatus(ScannerState.LIMIT_REACHED)
        } else {
            _uiState.value = _uiState.value?.copy(
                scanningDisabledNotificationVisible = false
            )
            setLimitStatus(scannerState)
        }
    }

    /**
     * Sets scanner state and button in two separate updates, so observers see two emissions. Scan
     * more is enabled for every state except LIMIT_REACHED.
     */
    private fun setLimitStatus(state: ScannerState) {
        _uiState.value = _uiState.value?.copy(
            scannerState = state
        )
        if (state == ScannerState.LIMIT_REACHED) {
            _uiState.value = _uiState.value?.copy(
                enableScanMoreButton = false
            )
        } else {
            _uiState.value = _uiState.value?.copy(
                enableScanMoreButton = true
            )
        }
    }

    /**
     * Cancels only the decode work of captures and imports. Recognition in pendingJob keeps
     * running.
     */
    private fun cancelRecognitionJob() {
        recognitionJob?.cancel()
        recognitionJob = null
    }

    /**
     * Leaves retake mode without touching the photos, so the photo that was selected stays as it
     * was.
     */
    private fun resetCaptureMode() {
        _uiState.value = _uiState.value?.copy(
            retakeMode = ConsumableValue(MapIndexOption.Off)
        )
    }

    /**
     * Returns null when recognition is disabled, which stops the recognition collector from
     * queuing work. Because the when is used as an expression, it has to cover each ScriptLanguage
     * value, and each value selects its own ML Kit options.
     */
    private fun createTextRecognizer(language: ScriptLanguage, enableTextRecognition: Boolean): TextRecognizer? {
        if (!enableTextRecognition) return null
        val options: TextRecognizerOptionsInterface = when (language) {
            ScriptLanguage.LATN -> TextRecognizerOptions.DEFAULT_OPTIONS
            ScriptLanguage.CHINESE -> ChineseTextRecognizerOptions.Builder().build()
            ScriptLanguage.JAPANESE -> JapaneseTextRecognizerOptions.Builder().build()
            ScriptLanguage.KOREAN -> KoreanTextRecognizerOptions.Builder().build()
        }
        return TextRecognition.getClient(options)
    }
}
