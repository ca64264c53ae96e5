package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep

import no.ixbevan.renvoria.android.data.model.campaign.CampaignPageCourseModel

import com.google.gson.annotations.SerializedName
/**
 * Kept so its field names survive shrinking and still match the payload keys. Every field is
 * nullable, so any key may be absent. The SerializedName annotation maps the payload key "collectionId" onto
 * collectionID; other fields are matched by their own names. avatar is typed Any, so its shape is
 * left to the caller to inspect.
 */
@Keep
data class DiscoverGroupModel(val campaignId: String?,
                              val campaignPageId: String?,
                              val target: DiscoverGroupTargetModel?,
                              val type: String?,
                              val title: String?,
                              val link: String?,
                              val username: String?,
                              val imageUrl: String?,
                              val appImageUrl: String?,
                              val heroImageUrl: String?,
                              val profileImageUrl: String?,
                              val list: String?,
                              val groupType: String?,
                              val brandPageId: String?,
                              val userId: String?,
                              @SerializedName("collectionId") val collectionID: String?,
                              val bgColor: String?,
                              val data: List<RenvoriaCardDocumentModel>?,
                              val avatar: Any?,
                              val subject: String?,
                              val sponsored: Boolean?,
                              val featuredCarousel: Boolean?,
                              val showContentRow: Boolean?,
                              val courses: List<CampaignPageCourseModel>?,
                              val courseId: String?)
