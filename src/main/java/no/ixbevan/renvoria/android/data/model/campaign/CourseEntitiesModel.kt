package no.ixbevan.renvoria.android.data.model.campaign

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
/**
 * Holds the course entity serialized under the "course" key.
 */
@Keep
data class CourseEntitiesModel(
    @c_2("course") val course: CampaignCourseModel?
)
