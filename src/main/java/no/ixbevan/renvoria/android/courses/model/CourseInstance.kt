/*
 * Models one course run, stored through DBFlow's BaseModel, with its nested data (content items,
 * sections, options, theme, host, documents, cover alternatives) held as JSON strings. The
 * application's Gson decodes those strings anew on every access, and a missing or malformed string
 * gives an empty list or null. Progress, status, the next item and the cover URL are worked out on
 * each call from the decoded content and from the start and end times. The mark methods decode the
 * content, change one item's progress, write the whole list back into contentJson and then may
 * update participationStatus. None of them calls a save method.
 */
package no.ixbevan.renvoria.android.courses.model

import androidx.annotation.Keep
import app.api.replaceOrAdd
import app.badges.ContentCategory
import app.badges.CourseDocumentData
import app.badges.CourseSectionData
import app.badges.CourseTheme
import app.invitations.Expirable
import app.network2.NetworkModule.ImageUrlBuilder
import com.google.gson.reflect.TypeToken
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.data.model.course.ParticipationStatus
import com.raizlabs.android.dbflow.structure.BaseModel

@Keep
data class CourseInstance(
        var id: String = "",
        var courseId: String? = null,
        var puid: String? = null,
        var title: String? = null,
        var description: String? = null,
        var hostUserJson: String? = null,
        var startTime: Long? = null,
        var endTime: Long? = null,
        var totalPlayers: Int? = null,
        var cover: ImageMetadata? = null,
        var organisationId: String? = null,
        var optionsJson: String? = null,
        var contentJson: String? = null,
        var sectionsJson: String? = null,
        var leaderboardSeen: Boolean = false,
        var campaignCourse: Boolean = false,
        var courseType: String? = null,
        var coverAlternativesJson: String? = null,
        var documentsListJson: String? = null,
        var participationStatus: String? = null,
        var isSoloCourseStarted: Boolean = false,
        var nickname: String? = null,
        var isNamerator: Boolean = false,
        var isLoginRequired: Boolean = false,
        override var readTime: Int? = null,
        var creatorUserId: String? = null,
        var creatorAvatarName: String? = null,
        var creatorAvatarImage: String? = null,
        var isContentVerified: Boolean = false,
        var themeCourseJson: String? = null
) : BaseModel(), Expirable, HasReadTime {

    /**
     * A missing end time gives a deadline of 0, which is always in the past.
     */
    override fun getDeadline(): Long = endTime ?: 0L

    /**
     * Each read parses contentJson again, so a method that reads content several times also parses
     * it several times. Gson returns null for a null string, and the elvis turns that into an
     * empty list.
     */
    val content: List<CourseInstanceContent>
        get() {
            // The anonymous TypeToken subclass keeps the generic List element type, which a plain
            // class literal would lose to erasure.
            val type = object : TypeToken<List<CourseInstanceContent>>() {}.type
            return try {
                RenvoriaApplication.gson.fromJson(contentJson, type) ?: emptyList()
            } catch (exception: Exception) {
                emptyList()
            }
        }

    fun getContentSections(): List<CourseSectionData> {
        val type = object : TypeToken<List<CourseSectionData>>() {}.type
        return try {
            RenvoriaApplication.gson.fromJson(sectionsJson, type) ?: emptyList()
        } catch (exception: Exception) {
            emptyList()
        }
    }

    fun getCourseTheme(): CourseTheme? {
        return try {
            RenvoriaApplication.gson.fromJson(themeCourseJson, CourseTheme::class.java)
        } catch (exception: Exception) {
            null
        }
    }

    fun getCourseTypeEnum(): ContentCategory? {
        return ContentCategory.entries.firstOrNull { it.name == courseType }
    }

    /**
     * A null JSON string makes Gson return null, so this returns null rather than an empty list.
     * Only a parse failure gives an empty list.
     */
    fun getCoverAlternativesList(): List<ImageMetadata>? {
        val type = object : TypeToken<List<ImageMetadata>>() {}.type
        return try {
            RenvoriaApplication.gson.fromJson(coverAlternativesJson, type)
        } catch (exception: Exception) {
            emptyList()
        }
    }

    // Without an own cover, only the first content item is used: its cover, else the first cover alternative.
    fun getCoverImageUrl(cropPreset: Int = 0): String {

        cover?.let {
            return ImageUrlBuilder.getMediaUrlWithWidth(it, cropPreset) ?: ""
        } ?: run {
            // Both branches return, so only the first item is looked at. With empty content the
            // loop does not run and the method returns "", even when cover alternatives exist. An
            // alternative's image field is returned as is, without ImageUrlBuilder, so cropPreset
            // has no effect on it.
            content.forEach { courseContent ->
                val cover = courseContent.content?.cover
                if (cover != null) {
                    return ImageUrlBuilder.getMediaUrlWithWidth(cover, cropPreset) ?: ""
                } else {
                    val coverAlternatives = getCoverAlternativesList()
                    return coverAlternatives?.firstOrNull()?.image ?: ""
                }
            }
        }
        return ""
    }

    /**
     * As with the cover alternatives, a null string gives null and only a parse failure gives an
     * empty list.
     */
    fun getDownloadableResourceList(): List<CourseDocumentData>? {
        val type = object : TypeToken<List<CourseDocumentData>>() {}.type
        return try {
            RenvoriaApplication.gson.fromJson(documentsListJson, type)
        } catch (exception: Exception) {
            emptyList()
        }
    }

    fun getHostUser(): CourseInstanceHostUser? {
        return try {
            RenvoriaApplication.gson.fromJson(hostUserJson, CourseInstanceHostUser::class.java)
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * Throws for an index outside content; an item with no content object defaults to RENVORIA.
     */
    fun getItemByType(indexOfContentVisibleToUser: Int): CourseContentType {
        return content[indexOfContentVisibleToUser].content?.type ?: CourseContentType.RENVORIA
    }

    fun getNextItemId(): String? {
        // Returns null when every item is finished, when content is empty, or when the first
        // unfinished item has no content object.
        return content.firstOrNull { !it.hasFinished() }?.content?.idByType
    }

    val nextItemIndex: Int
        get() {
            // Falls back to 0, so "first item next" looks the same as "all done". For example,
            // with three items of which the first two are finished, the result is 2. With all
            // three finished, it is 0.
            val nextIndex = content.indexOfFirst { !it.hasFinished() }
            return if (nextIndex != -1) nextIndex else 0
        }

    fun getOptions(): CourseInstanceOptions? {
        return try {
            RenvoriaApplication.gson.fromJson(optionsJson, CourseInstanceOptions::class.java)
        } catch (exception: Exception) {
            null
        }
    }

    fun getParticipationStatusEnum(): ParticipationStatus {
        return ParticipationStatus.getParticipationStatus(participationStatus)
    }

    fun getProgress(): Float {
        // STORY courses have all-or-nothing progress based on participation status. Other courses
        // use the fraction of finished items: 2 of 5 finished gives 0.4.
        return if (getCourseTypeEnum() == ContentCategory.STORY) {
            if (getParticipationStatusEnum() == ParticipationStatus.FINISHED) 1.0f else 0.0f
        } else {
            getTotalCompletedItems().toFloat() / getTotalItems()
        }
    }

    fun getStatus(): CourseInstanceState {
        // The order of the checks decides the result. A future start wins over everything else.
        // Expiry wins over completion, so a finished course that has expired and is not a campaign
        // course reports EXPIRED. Empty content counts as completed, because all() on an empty
        // list is true.
        return when {
            isNotStarted() -> CourseInstanceState.NOT_STARTED
            isExpired() -> CourseInstanceState.EXPIRED
            isCompleted() -> CourseInstanceState.FINISHED
            else -> CourseInstanceState.ACTIVE
        }
    }

    fun getTotalCompletedItems() = content.getCompletedItems()

    fun getTotalItems(): Int {
        return content.size
    }

    fun getTotalItemsByType(courseContentType: CourseContentType): Int {
        return content.count { it.content?.type  == courseContentType }
    }

    fun isActive(): Boolean {
        // Both bounds are strict. A null start counts as long past, but a null end counts as 0, so
        // such a course is never active. getStatus does not use this method.
        return (startTime ?: 0L) < System.currentTimeMillis() && (endTime ?: 0L) > System.currentTimeMillis()
    }

    fun isCampaignCourse(): Boolean {
        return campaignCourse
    }

    fun isCompleted(): Boolean {
        return content.all {
            it.hasFinished()
        }
    }

    fun isExpired(): Boolean {
        // Campaign courses never expire. For other courses a null end time means they have
        // expired.
        return (endTime ?: 0L) < System.currentTimeMillis() && !isCampaignCourse()
    }

    fun isLeaderboardSeen(): Boolean {
        return leaderboardSeen
    }

    fun isNotStarted(): Boolean {
        // A null start time counts as 0, so the course counts as started.
        return (startTime ?: 0L) > System.currentTimeMillis()
    }

    /**
     * This is a member extension, so it can only be called where a CourseInstance is in scope as
     * the receiver.
     */
    fun List<CourseInstanceContent>.getCompletedItems(): Int {
        return count {
            it.hasFinished()
        }
    }


    /**
     * contentIndex must be a valid index into the decoded list, otherwise the get throws. updates
     * changes the decoded item in place. Because content is rebuilt from JSON on every read, the
     * change lasts only through the write back into contentJson below.
     */
    private fun updateContent(contentIndex: Int, updates: (CourseInstanceContent) -> Unit) {
        val mutableContent = content.toMutableList()
        val contentItem = mutableContent[contentIndex]
        updates(contentItem)
        mutableContent.replaceOrAdd(mutableContent[contentIndex], contentItem)
        // The new JSON replaces the old string completely. Later reads of content see the change,
        // but nothing is saved to the database here.
        contentJson = RenvoriaApplication.gson.toJson(mutableContent)
    }

    fun markContentAsFinished(contentIndex: Int) {
        updateContent(contentIndex) { contentItem ->
            if (contentItem.progress == null) {
                // Progress is created on first use, so a new item gets its progress object before
                // the timestamp is set.
                contentItem.progress = CourseInstanceContentProgress()
            }
            contentItem.progress?.endTime = System.currentTimeMillis()
        }

        // This check decodes the JSON that was just written, so it includes this item. Finishing
        // the last of three unfinished items sets FINISHED.
        if (content.all { it.hasFinished() }) {
            participationStatus = "FINISHED"
        }
    }

    fun markContentAsFinishedSendPending(contentIndex: Int, sendEndPending: Boolean) {
        updateContent(contentIndex) { contentItem ->
            if (contentItem.progress == null) {
                contentItem.progress = CourseInstanceContentProgress()
            }
            // Only the pending flag changes here. Times and participation status are left as they
            // are.
            contentItem.progress?.sendEndPending = sendEndPending
        }
    }

    fun markContentAsStarted(contentIndex: Int) {
        updateContent(contentIndex) { contentItem ->
            if (contentItem.progress == null) {
                contentItem.progress = CourseInstanceContentProgress()
            }
            contentItem.progress?.startTime = System.currentTimeMillis()
        }

        // Only ever sets JOINED; a FINISHED status is kept while every item is still finished, so
        // starting an item again after completion does not overwrite it.
        if (content.any { it.hasStarted() } &&
                !(participationStatus == "FINISHED" && content.all { it.hasFinished() })) {
            participationStatus = "JOINED"
        }
    }

    fun markContentAsStartedSendPending(contentIndex: Int, sendStartPending: Boolean) {
        updateContent(contentIndex) { contentItem ->
            if (contentItem.progress == null) {
                contentItem.progress = CourseInstanceContentProgress()
            }
            // As with the end flag, only sendStartPending changes. Start time and participation
            // status are left as they are.
            contentItem.progress?.sendStartPending = sendStartPending
        }
    }
}
