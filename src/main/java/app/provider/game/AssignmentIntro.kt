/*
 * Builds the intro-screen model for a course assignment from a course instance, with an optional
 * cover image URL and organisation. The summary line under the title depends on the course
 * category: stories show a reading time, while every other category shows how many content items
 * the course has.
 */
package app.provider.game

import app.android.orIfBlank
import app.badges.ContentCategory
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.courses.model.readTimeMinutes
import no.ixbevan.renvoria.android.playerid.model.OrganisationDto

@Suppress("LongParameterList")
fun CourseInstance.toAssignmentIntroUiData(
    coverImage: String = "",
    orgData: OrganisationDto? = null,
): AssignmentIntroUiData {
    // The plural resource and its count are chosen together, so each count always goes with its
    // own plural string. A STORY pairs the read-time plural with readTimeMinutes, and anything
    // else pairs the activity plural with content.size, so a quiz with 5 items gives count 5.
    val (contentPluralRes, contentPluralCount) = when (getCourseTypeEnum()) {
        ContentCategory.STORY -> {
            Pair(R.plurals.assignment_screen_read_time_text, readTimeMinutes)
        }
        else -> {
            Pair(R.plurals.assignment_screen_activity_count_text, content.size)
        }
    }
    return AssignmentIntroUiData(
        id = id,
        cover = cover,
        authorAvatar = getHostUser()?.avatar,
        authorName = getHostUser()?.name.orIfBlank(getHostUser()?.username.orEmpty()),
        title = title.orEmpty(),
        coverImageUrl = coverImage,
        orgData = orgData,
        contentPluralRes = contentPluralRes,
        contentPluralCount = contentPluralCount,
        isCourseAssignment = true,
        nickname = nickname,
        isNamerator = isNamerator,
    )
}
