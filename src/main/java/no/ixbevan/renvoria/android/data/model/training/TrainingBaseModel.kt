/*
 * Fields that training items share: title, type, host, cover, start, end and assigned times,
 * joined count, and archived and seen flags. Keep stops code shrinking from removing or renaming
 * the interface.
 */
package no.ixbevan.renvoria.android.data.model.training

import androidx.annotation.Keep

import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

@Keep
interface TrainingBaseModel {
    /**
     * Every field is nullable, so readers must handle a missing value.
     */
    val archived: Boolean?

    val assignedTime: Long?

    val cover: RenvoriaImageMetadataModel?

    val endTime: Long?

    val hostAvatar: RenvoriaImageMetadataModel?

    val hostId: String?

    val hostUsername: String?

    val joinedCount: Int?

    val seenNewAssignment: Boolean?

    val seenReport: Boolean?

    val startTime: Long?

    val title: String?

    val type: TrainingContentType?
}
