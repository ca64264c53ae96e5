/*
 * Builds https links on the create host for a learner's embedded story, a story page and a course
 * content item, and opens a fixed channel page. Each builder adds path segments in a set order and
 * then any query parameters.
 */
package app.links

import android.app.Activity
import android.net.Uri
import app.android.isNotBlank
import app.android.openUrl
import app.api.hostFor

object LearnerUrls {

    /**
     * Example: participant p1 and course instance c9 give
     * /learner/p1/story/c9/embedded?isMobileApp=true.
     */
    fun buildEmbeddedStoryUrl(participantId: String, courseInstanceId: String): Uri {
        return Uri.Builder()
            .scheme("https")
            .authority(hostFor(subdomain = "create"))
            .appendPath("learner")
            .appendPath(participantId)
            .appendPath("story")
            .appendPath(courseInstanceId)
            .appendPath("embedded")
            .appendQueryParameter("isMobileApp", "true")
            .build()
    }

    fun buildStoryUrl(storyId: String, courseInstanceId: String?, storyCourseId: String, currentCourseInstanceId: String?): Uri {
        val storyUrl = Uri.Builder()
            .scheme("https")
            .authority(hostFor(subdomain = "create"))
            .appendPath("story")
            .appendPath("embedded")
            .appendPath(storyId)
            .let { url ->
                if (courseInstanceId.isNotBlank() && courseInstanceId != currentCourseInstanceId) {
                    // courseInstanceId is added only when it is not blank and differs from
                    // currentCourseInstanceId, so c9 against a current c9 is left out.
                    url.appendQueryParameter("courseInstanceId", courseInstanceId)
                } else {
                    url
                }
            }
            .let { url ->
                if (storyCourseId.isNotBlank()) {
                    // storyCourseId is added only when it is not blank, and it always follows any
                    // courseInstanceId.
                    url.appendQueryParameter("storyCourseId", storyCourseId)
                } else {
                    url
                }
            }
            .appendQueryParameter("isMobileApp", "true")
            .build()
        return storyUrl
    }

    @JvmStatic
    fun buildContentUrl(courseInstanceId: String, participantId: String, contentIndex: Int): Uri {
        // contentIndex is written as decimal text, so 3 becomes the last segment "3". This link
        // gets no isMobileApp parameter.
        return Uri.Builder()
            .scheme("https")
            .authority(hostFor(subdomain = "create"))
            .appendPath("learner")
            .appendPath(participantId)
            .appendPath("course")
            .appendPath(courseInstanceId)
            .appendPath("content")
            .appendPath(contentIndex.toString())
            .build()
    }

    fun openCreateChannel(activity: Activity) {
        activity.openUrl("https://create.learning.example/channel/7fd33b81-9855-436f-a908-936eddd14c6d")
    }
}
