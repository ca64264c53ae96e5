/*
 * Holds one immutable snapshot of the scanner screen: plain fields hold flags and counters, while
 * dismiss, editor mode, retake mode, picker visibility, photos, gallery permission and prompts are
 * wrapped in ConsumableValue. Getters derive grouped views for the language picker and photo list,
 * the remaining page count and a combined permission check.
 */
package jalrarel

import app.featureflags.ScannerPagesLimitFlag
import no.ixbevan.renvoria.android.common.ConsumableValue
import no.ixbevan.renvoria.android.profile.Language

/**
 * Only constructor properties take part in equals, hashCode and copy, so maxPhotos, declared in
 * the body, is left out of them.
 */
internal data class AiScannerUiState(
    val shouldShowChooseLanguageToolkit: Boolean,
    val currentlySelectedLanguagePair: Pair<Language, ScriptLanguage>,
    val dismiss: ConsumableValue<Boolean> = ConsumableValue(false),
    val editorMode: ConsumableValue<Boolean> = ConsumableValue(false),
    val editorModePageIndex: Int? = null,
    val enableRetakeButton: Boolean = false,
    val enableGenerateButton: Boolean = false,
    val enableScanMoreButton: Boolean = false,
    val retakeMode: ConsumableValue<MapIndexOption> = ConsumableValue(MapIndexOption.Off),
    val isLanguagePickerSheetVisible: ConsumableValue<Boolean> = ConsumableValue(false),
    val availableLanguages: Map<Language, ScriptLanguage>,
    val photos: ConsumableValue<List<ScannedPhoto>> = ConsumableValue(listOf()),
    val photosDuringRecognition: List<Any?> = emptyList<Any?>(),
    val scannerState: ScannerState = ScannerState.ENABLED,
    val scanningDisabledNotificationVisible: Boolean = false,
    val isCameraPermissionGranted: Boolean? = null,
    val isGalleryPermissionGranted: ConsumableValue<Boolean?> = ConsumableValue(null),
    val pagerPositionToRestore: Int? = null,
    val isLoading: Boolean = false,
    val textForGeneration: ConsumableValue<String?> = ConsumableValue(null),
    val visiblePrompt: ConsumableValue<PromptMode?> = ConsumableValue(null),
    val forceCameraReload: ConsumableValue<Unit>? = null,
    val orientation: Int? = null,
) {
    // Page limit taken from the feature flag when the state is created
    val maxPhotos: Int = ScannerPagesLimitFlag.INSTANCE.resolve().toInt()

    /**
     * Built anew on each read from the current pair, the available-language map and the sheet
     * visibility.
     */
    val languagePickerState
        get() = LanguagePickerValues(
            currentlySelectedLanguagePair = currentlySelectedLanguagePair,
            availableLanguagesMap = availableLanguages,
            isLanguagePickerSheetVisible = isLanguagePickerSheetVisible,
        )

    val photosValues
        get() = PhotosValues(
            photos = photos,
            retakeMode = retakeMode,
        )

    /**
     * Limit minus current photo count, with no clamping at zero; for example, a limit of 10 with 3
     * photos gives 7.
     */
    val remainingPhotoSlots: Int
        get() = maxPhotos - (this.photos.data as List<Any?>).size

    /**
     * A null camera or gallery value counts as not granted.
     */
    val isAnyPermissionGranted: Boolean
        get() = isGalleryPermissionGranted.data == true || isCameraPermissionGranted == true

}
