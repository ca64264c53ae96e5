/*
 * Holds one campaign course as a plain immutable value: its identity and text, creator details,
 * timestamps, content and sections, theme, pricing and inventory links, channels and read time.
 * Nearly every field is nullable, and all but the last three have defaults, so a caller must
 * always supply inventoryItems, channels and readTime, even if only as null. Some list fields
 * default to an empty list but can still be null (content, badges, sections), while topics and
 * inventoryItemIds can never be null. The numeric fields created, modified and visibility default
 * to 0 rather than null, so a 0 can mean either a real value or that none was given.
 */
package no.ixbevan.renvoria.android.data.model.campaign

import androidx.annotation.Keep
import app.badges.SerializedContentCategory
import no.ixbevan.renvoria.android.courses.model.dto.CourseContentDto
import no.ixbevan.renvoria.android.courses.model.dto.CourseInstanceOptionsDto
import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelIdModel
import no.ixbevan.renvoria.android.restapi.models.InventoryItemModel
import no.ixbevan.renvoria.android.restapi.models.InventoryItemPricePointModel
import no.ixbevan.renvoria.android.restapi.models.InventoryItemType
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel
import no.ixbevan.renvoria.android.restapi.models.LastEditModel
import no.ixbevan.renvoria.android.restapi.models.TopicModel

/**
 * Keeps this class and its field names from being removed or renamed when code shrinking runs, so
 * any code that relies on these names still finds them.
 */
@Keep
data class CampaignCourseModel(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val content: List<CourseContentDto>? = emptyList(),
    val courseType: SerializedContentCategory? = null,
    val cover: RenvoriaImageMetadataModel? = null,
    val created: Long? = 0,
    val creatorAvatar: RenvoriaImageMetadataModel? = null,
    val creatorName: String? = null,
    val creatorUserId: String? = null,
    val creatorUsername: String? = null,
    val instanceIds: List<String>? = null,
    val isInVerifiedProfiles: Boolean? = null,
    val lastEdit: LastEditModel? = null,
    val modified: Long? = 0,
    val options: CourseInstanceOptionsDto? = null,
    val organisationId: String? = null,
    val type: String? = null,
    val visibility: Int? = 0,
    val topics: List<TopicModel> = emptyList(),
    val kahootsCount: Int? = null,
    val editingState: CampaignCourseModelEditingState? = null,
    val inventoryItemIds: List<String> = emptyList(),
    val parentCourse: ParentCourseModel? = null,
    val pricePoint: InventoryItemPricePointModel? = null,
    val inventoryItemType: InventoryItemType? = null,
    val renvoriaCovers: List<RenvoriaImageMetadataModel>? = null,
    val coverAlternatives: List<RenvoriaImageMetadataModel>? = null,
    val badges: List<String>? = emptyList(),
    val documents: List<CourseDocumentModel>? = null,
    val courseThemeId: String? = null,
    val theme: CourseThemeModel? = null,
    val sections: List<CourseSectionModel>? = emptyList(),
    val inventoryItems: List<InventoryItemModel>?,
    val channels: List<RenvoriaChannelIdModel>?,
    val readTime: Int?,
)
