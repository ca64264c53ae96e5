/*
 * Holds one card as parsed from JSON, mostly nullable fields with defaults, and derives a few
 * values from it for callers. These are the last-edit timestamp, the access feature string, the
 * restriction string and the list of inventory item ids.
 */
package no.ixbevan.renvoria.android.restapi.models

import app.api.toPipeStringOrEmpty
import com.google.gson.annotations.SerializedName
import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelIdModel
import no.ixbevan.renvoria.android.readaloud.model.MediaModel

/**
 * Wire model for a card. Fields with a SerializedName map to that JSON key; the rest use the
 * property name as the key. Nullable fields keep their defaults when the key is absent.
 */
data class RenvoriaCardModel(
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("cover")
    val cover: String? = null,
    @SerializedName("creator_avatar")
    val creatorAvatar: RenvoriaImageMetadataModel? = null,
    @SerializedName("creator_username")
    val creatorUsername: String? = null,
    @SerializedName("creator")
    val creator: String? = null,
    @SerializedName("featured")
    val isFeatured: Boolean? = false,
    @SerializedName("sponsored")
    val isSponsored: Boolean? = false,
    @SerializedName("writeProtection")
    val isWriteProtection: Boolean? = false,
    @SerializedName("number_of_plays")
    val numberOfPlays: Int? = 0,
    @SerializedName("number_of_questions")
    val numberOfQuestions: Int? = 0,
    @SerializedName("draftExists")
    val isDraftExists: Boolean? = false,
    @SerializedName("visibility")
    val visibility: Int = 0,
    @SerializedName("organisation")
    val organisation: String? = null,
    @SerializedName("last_edit")
    val lastEdit: LastEditModel? = null,
    @SerializedName("compatibility_level")
    val compatibilityLevel: Int? = 0,
    @SerializedName("access")
    val access: RenvoriaMetadataAccessModel? = null,
    @SerializedName("created")
    val created: Long = 0,
    @SerializedName("modified")
    val modified: Long = 0,
    @SerializedName("badges")
    val creatorBadges: List<String> = listOf(),
    val coverMetadata: RenvoriaImageMetadataModel? = null,
    val coverMedia: MediaModel? = null,
    val moderation: ModerationModel? = null,
    val slug: String? = null,
    val channels: List<RenvoriaChannelIdModel>? = null,
    val inventoryItems: List<InventoryItemModel>? = null,
    val restrictions: List<String>? = null
) {
    // Falls back to 0L when lastEdit is absent or the safe-call chain yields null, so a card
    // without last_edit reports 0.
    fun getLastEditTimeStamp() = lastEdit?.editTimestamp ?: 0L

    // Yields an empty string when access is null or getFeatureString returns null, so callers
    // never receive null.
    fun getAccessFeatures() = access?.getFeatureString() ?: ""

    // Passes restrictions, which may be null, straight to toPipeStringOrEmpty and adds no handling
    // of its own.
    fun getRestrictionString() = toPipeStringOrEmpty(restrictions)

    // Recomputed on every read; items with a null id are dropped and a null inventoryItems gives
    // an empty list, so ids "a", null, "b" yield ["a", "b"].
    val inventoryItemIds: List<String>
        get() = inventoryItems?.mapNotNull { it.id } ?: listOf()
}
