/*
 * Holds one channel item as a flat record of optional fields covering course metadata, creator
 * details, inventory and pricing data, and card, document or folder payloads. The item can be read
 * from JSON: three properties take their JSON keys from @SerializedName, and the rest match their
 * property names. Every field is nullable and defaults to null, so callers must handle any field
 * being absent.
 */
package no.ixbevan.renvoria.android.data.model.channels

import com.google.gson.annotations.SerializedName
import app.badges.SerializedContentCategory
import no.ixbevan.renvoria.android.courses.model.dto.CourseContentDto
import no.ixbevan.renvoria.android.courses.model.dto.CourseInstanceOptionsDto
import no.ixbevan.renvoria.android.data.model.campaign.CourseDocumentModel
import no.ixbevan.renvoria.android.data.model.campaign.CourseSectionModel
import no.ixbevan.renvoria.android.data.model.campaign.CourseThemeModel
import no.ixbevan.renvoria.android.data.model.campaign.ParentCourseModel
import no.ixbevan.renvoria.android.restapi.models.InventoryItemModel
import no.ixbevan.renvoria.android.restapi.models.InventoryItemPricePointModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaFolderModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel
import no.ixbevan.renvoria.android.restapi.models.LastEditModel
import no.ixbevan.renvoria.android.restapi.models.TopicModel

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor, and Gson can use it, so keys missing from the JSON stay null. The generated equals,
 * hashCode and copy cover all fields, lists included. cardModel and documentModel are var, so they
 * can be reassigned after creation, and a changed value also changes equality and hash codes. The
 * other fields are read-only.
 */
data class RenvoriaChannelItemDataModel(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val content: List<CourseContentDto>? = null,
    val courseType: SerializedContentCategory? = null,
    val cover: RenvoriaImageMetadataModel? = null,
    val created: Long? = null,
    val creatorAvatar: RenvoriaImageMetadataModel? = null,
    val creatorName: String? = null,
    val creatorUserId: String? = null,
    val creatorUsername: String? = null,
    val instanceIds: List<String>? = null,
    val isInVerifiedProfiles: Boolean? = null,
    val lastEdit: LastEditModel? = null,
    val modified: Long? = null,
    val options: CourseInstanceOptionsDto? = null,
    val organisationId: String? = null,
    val type: String? = null,
    val visibility: Int? = null,
    val topics: List<TopicModel>? = null,
    val inventoryItemIds: List<String>? = null,
    val parentCourse: ParentCourseModel? = null,
    val pricePoint: InventoryItemPricePointModel? = null,
    val inventoryItemType: String? = null,
    val renvoriaCovers: List<RenvoriaImageMetadataModel>? = null,
    val coverAlternatives: List<RenvoriaImageMetadataModel>? = null,
    val badges: List<String>? = null,
    val documents: List<CourseDocumentModel>? = null,
    val courseThemeId: String? = null,
    val theme: CourseThemeModel? = null,
    val sections: List<CourseSectionModel>? = null,
    val inventoryItems: List<InventoryItemModel>? = null,
    @SerializedName("card")
    var cardModel: RenvoriaCardModel? = null,
    @SerializedName("renvoria")
    var documentModel: RenvoriaDocumentModel? = null,
    @SerializedName("folder")
    val folderModel: RenvoriaFolderModel? = null,
)
