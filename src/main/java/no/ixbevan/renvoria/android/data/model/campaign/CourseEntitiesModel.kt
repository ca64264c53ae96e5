package no.ixbevan.renvoria.android.data.model.campaign

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
/**
 * Holds the course entity serialized under the "course" key.
 */
@Keep
data class CourseEntitiesModel(
    @SerializedName("course") val course: CampaignCourseModel?
)
