/*
 * Pairs the photo list with the retake mode for AiScannerUiState.photosValues.
 */
package jalrarel

import no.ixbevan.renvoria.android.common.ConsumableValue

internal data class PhotosValues(
    val photos: ConsumableValue<List<ScannedPhoto>>,
    val retakeMode: ConsumableValue<MapIndexOption>
)
