package no.ixbevan.renvoria.android.restapi.models

import app.api.toPipeStringOrEmpty
import com.google.gson.annotations.SerializedName as JsonFieldName
import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelIdModel
import no.ixbevan.renvoria.android.readaloud.model.MediaModel

/**
 * Wire model for a card. Fields with a JsonFieldName map to that JSON key; the rest use the
 * property name as the key. Nullable fields keep their defaults when the key is absent.
 */
data class RenvoriaCardModel(
    @JsonFieldName("uuid")
    val uuid: String? = null,
    @JsonFieldName("title")
    val title: String? = null,
    @JsonFieldName("cover")
    val cover: String? = null,
    @JsonFieldName("creator_avatar")
    val creatorAvatar: RenvoriaImageMetadataModel? = null,
    @JsonFieldName("creator_username")
    val creatorUsername: String? = null,
    @JsonFieldName("creator")
    val creator: String? = null,
    @JsonFieldName("featured")
    val isFeatured: Boolean? = false,
    @JsonFieldName("sponsored")
    val isSponsored: Boolean? = false,
    @JsonFieldName("writeProtection")
    val isWriteProtection: Boolean? = false,
    @JsonFieldName("number_of_plays")
    val numberOfPlays: Int? = 0,
    @JsonFieldName("number_of_questions")
    val numberOfQuestions: Int? = 0,
    @JsonFieldName("draftExists")
    val isDraftExists: Boolean? = false,
    @JsonFieldName("visibility")
    val visibility: Int = 0,
    @JsonFieldName("organisation")
    val organisation: String? = null,
    @JsonFieldName("last_edit")
    val lastEdit: LastEditModel? = null,
    @JsonFieldName("compatibility_level")
    val compatibilityLevel: Int? = 0,
    @JsonFieldName("access")
    val access: RenvoriaMetadataAccessModel? = null,
    @JsonFieldName("created")
    val created: Long = 0,
    @JsonFieldName("modified")
    val modified: Long = 0,
    @JsonFieldName("badges")
    val creatorBadges: List<String> = listOf(),
    val coverMetadata: RenvoriaImageMetadataModel? = null,
    val coverMedia: MediaModel? = null,
    val moderation: ModerationModel? = null,
    val slug: String? = null,
    val channels: List<RenvoriaChannelIdModel>? = null,
    val inventoryItems: List<InventoryItemModel>? = null,
    val restrictions: List<String>? = null
) {
    // Falls back to 0 when there is no last edit or it has no timestamp, so callers always get a
    // Long.
    fun getLastEditTimeStamp() = lastEdit?.editTimestamp ?: 0L

    // Returns an empty string when access is absent, so callers never see null.
    fun getAccessFeatures() = access?.getFeatureString() ?: ""

    fun getRestrictionString() = toPipeStringOrEmpty(restrictions)

    // Items without an id are dropped, and a missing list gives an empty list, so the result may
    // be shorter than inventoryItems.
    val inventoryItemIds: List<String>
        get() = inventoryItems?.mapNotNull { it.id } ?: listOf()
}
