/*
 * Maps a quiz-style document to and from JSON through Gson's SerializedName keys, and can also be
 * built from a stored Renvoria entity by the secondary constructor. Every constructor parameter
 * has a default, so Kotlin also gives the class a no-argument constructor. Several read-only
 * properties pull values out of the nested metadata and lobby video models. When those models are
 * absent, the properties fall back to an empty string, false or null, so callers need no null
 * checks of their own.
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName
import app.api.getParentDocumentModel
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelIdModel
import no.ixbevan.renvoria.android.readaloud.model.LanguageInfoModel
import no.ixbevan.renvoria.android.readaloud.model.MediaModel

/**
 * Being a data class, equals, hashCode and copy cover every constructor parameter. The var fields
 * (uuid, duplicationDisabled, questions, folderId, compatibilityLevel) can be reassigned after
 * parsing, and doing so changes equality and hash results.
 */
data class RenvoriaDocumentModel (
    @SerializedName(value = "title") val title: String? = null,
    @SerializedName(value = "uuid") var uuid: String? = null,
    @SerializedName(value = "description") val description: String? = null,
    @SerializedName(value = "creator_username") val creatorUsername: String? = null,
    @SerializedName(value = "creator_primary_usage") val creatorPrimaryUsage: String? = null,
    @SerializedName(value = "creator") val creator: String? = null,
    @SerializedName(value = "audience") val audience: String? = null,
    @SerializedName(value = "language") val language: String? = null,
    @SerializedName(value = "quizType") val quizType: String? = null,
    @SerializedName(value = "cover") val cover: String? = null,
    @SerializedName(value = "coverMedia") val coverMedia: MediaModel? = null,
    @SerializedName(value = "lobby_video") val lobbyVideo: LobbyVideoModel? = null,
    @SerializedName(value = "created") val created: Long = 0,
    @SerializedName(value = "modified") val modified: Long = 0,
    @SerializedName(value = "visibility") val visibility: Int = 0,
    @SerializedName(value = "organisation") val organisation: String? = null,
    @SerializedName(value = "resources") val resources: String? = null,
    @SerializedName(value = "slug") val slug: String? = null,
    @SerializedName(value = "type") val type: String? = null,
    @SerializedName(value = "lobby_music") val lobbyMusic: String? = null,
    @SerializedName(value = "difficulty") val difficulty: Int = 0,
    @SerializedName(value = "duplicationDisabled") var duplicationDisabled: Boolean = false,
    @SerializedName(value = "coverMetadata") val coverMetadata: RenvoriaImageMetadataModel? = null,
    @SerializedName(value = "metadata") val metadata: MetadataModel? = null,
    @SerializedName(value = "questions") var questions: MutableList<QuestionModel> = mutableListOf(),
    @SerializedName(value = "folderId") var folderId: String? = null,
    @SerializedName(value = "themeId") val themeId: String? = null,
    @SerializedName(value = "tags") val tags: String? = null,
    @SerializedName(value = "compatibilityLevel") var compatibilityLevel: Int = 0,
    @SerializedName(value = "languageInfo") val languageInfoModel: LanguageInfoModel? = null,
    @SerializedName(value = "inventoryItemIds") val inventoryItemIds: List<String>? = null,
    @SerializedName(value = "parent") val parentModel: RenvoriaParentDocumentModel? = null,
    @SerializedName(value = "playAsGuest") val playAsGuest: Boolean? = null,
    @SerializedName(value = "channels") val channels: List<RenvoriaChannelIdModel>? = null
) {

    // Null when lobbyVideo is missing or when it holds no video.
    val video: VideoModel?
        get() = lobbyVideo?.video

    val lastEdit: LastEditModel?
        get() = metadata?.lastEdit

    // The elvis operator also yields an empty string when metadata exists but getRestrictionString
    // returns null.
    val restrictions: String
        get() = metadata?.getRestrictionString() ?: ""

    // Yields an empty string if metadata, its lock, or holderUserId is null, so callers compare
    // against "" rather than null.
    val lockHolderId: String
        get() = metadata?.lock?.holderUserId ?: ""

    // Same fallback chain as lockHolderId, applied to the holder's username.
    val lockHolderName: String
        get() = metadata?.lock?.holderUsername ?: ""

    // Defaults to false when no metadata was received.
    val isSponsored: Boolean
        get() = metadata?.isSponsored ?: false

    // Empty string when metadata is missing or getAccessFeatures returns null.
    val accessFeatures: String
        get() = metadata?.getAccessFeatures() ?: ""

    // Reads metadata.isDuplicationProtection, not the duplicationDisabled field, so the two can
    // differ. For example, the entity constructor always sets duplicationDisabled to false, while
    // this property follows whatever MetadataModel(document) holds.
    val isDuplicationDisabled: Boolean
        get() = metadata?.isDuplicationProtection ?: false

    // False when metadata is null.
    val isWriteProtection: Boolean
        get() = metadata?.isWriteProtection ?: false

    // A plain alias for uuid, so it reflects any later reassignment of the var uuid.
    val quizId: String?
        get() = uuid

    // Builds the model from a stored Renvoria entity. Fields not passed here (compatibilityLevel,
    // languageInfoModel, channels) keep their defaults.
    constructor(document: Renvoria): this (
        title = document.title,
        uuid = document.uuid,
        description = document.description,
        creatorUsername = document.creatorUsername,
        creatorPrimaryUsage = document.creatorPrimaryUsage,
        creator = document.creator,
        audience = document.audience,
        language = document.language,
        quizType = document.quizType,
        cover = document.cover,
        coverMedia = document.mediaOption?.let { MediaModel(it) },
        lobbyVideo = if (document.hasVideo()) LobbyVideoModel(document) else null,
        created = document.created,
        modified = document.modified,
        visibility = document.visibility,
        organisation = document.organisation,
        resources = document.resources ?: "",
        slug = document.slug,
        type = document.type,
        lobbyMusic = document.lobbyMusic,
        difficulty = document.difficulty,
        duplicationDisabled = false,
        coverMetadata = if (document.imageId != null) RenvoriaImageMetadataModel(document) else null,
        metadata = MetadataModel(document),
        questions = document.questions.map { QuestionModel(it) }.toMutableList(),
        folderId = document.folderId,
        themeId = document.themeId,
        tags = document.tags,
        inventoryItemIds = document.inventoryItemIdsList as List<String>?,
        parentModel = document.getParentDocumentModel(),
        playAsGuest = document.playAsGuest
    )
}
