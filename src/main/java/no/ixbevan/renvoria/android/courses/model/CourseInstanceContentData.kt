/*
 * Holds one piece of course content, with fields for each content kind, and moves it between
 * Android components through a Parcel. writeToParcel and CREATOR.createFromParcel must handle the
 * same fields in the same order. The content type, the question count, the media list and the page
 * count are each written after an int flag, 0 for null and 1 for present. The type decides which
 * id, title, label string resource and count text the accessors return, and which is-checks return
 * true.
 */
package no.ixbevan.renvoria.android.courses.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.renvoria.kids.R

import app.android.format2

import app.device.DurationFormatter

import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.data.entities.MediaOption
import no.ixbevan.renvoria.android.restapi.models.LastEditModel

@Keep
data class CourseInstanceContentData(
    val type: CourseContentType?,
    val id: String? = null,
    val sectionId: String? = null,
    val title: String?,
    val renvoriaId: String? = null,
    val renvoriaTitle: String? = null,
    val renvoriaQuestionsCount: Int? = null,
    val cover: ImageMetadata? = null,
    val media: List<MediaOption>? = null,
    val renvoriaLastEdit: LastEditModel? = null,
    val fileId: String? = null,
    val fileUrl: String? = null,
    val fileTitle: String? = null,
    val fileSize: String? = null,
    val pagesCount: Int? = null,
    val labId: String? = null,
    val labTitle: String? = null,
    val labDescription: String? = null,
    val labInstructions: String? = null,
    val labUrl: String? = null,
    val playedLive: String? = null,
    val storyId: String? = null,
    val storyTitle: String? = null,
    val storyCourseId: String? = null
) : Parcelable {

    /**
     * Only the first media option's start and end times are used; a null or empty media list
     * passes nulls to the formatter.
     */
    private fun getVideoDuration(context: Context): String {
        return DurationFormatter.formatElapsed(
            context,
            media?.firstOrNull()?.startTime,
            media?.firstOrNull()?.endTime
        )
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag comes first because an enum cannot be written as a nullable string here; the
        // reader rebuilds the type with valueOf, so the written name must match a
        // CourseContentType constant.
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(type.name)
        }
        dest.writeString(id)
        dest.writeString(sectionId)
        dest.writeString(title)
        dest.writeString(renvoriaId)
        dest.writeString(renvoriaTitle)
        if (renvoriaQuestionsCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(renvoriaQuestionsCount)
        }
        // Cover and last-edit are written as Serializable objects, and the reader casts
        // readSerializable results back to ImageMetadata and LastEditModel.
        dest.writeSerializable(cover)
        if (media == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes before the elements so the reader knows how many readParcelable calls
            // to make, for example 2 followed by two parcelables.
            dest.writeInt(media.size)
            media.forEach {
                dest.writeParcelable(it, flags)
            }
        }
        dest.writeSerializable(renvoriaLastEdit)
        dest.writeString(fileId)
        dest.writeString(fileUrl)
        dest.writeString(fileTitle)
        dest.writeString(fileSize)
        if (pagesCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pagesCount)
        }
        dest.writeString(labId)
        dest.writeString(labTitle)
        dest.writeString(labDescription)
        dest.writeString(labInstructions)
        dest.writeString(labUrl)
        dest.writeString(playedLive)
        dest.writeString(storyId)
        dest.writeString(storyTitle)
        dest.writeString(storyCourseId)
    }

    /**
     * The count text depends on the type. A PDF with 5 pages gives the plural page string for 5,
     * passed through format2 with 5. A PDF with 0 or null pages gives null. A VIDEO gives the
     * formatted duration, or null when that is empty. A RENVORIA item returns the caller's
     * textSuffix unchanged only when its question count is above 0. Other types give null.
     */
    fun getCountLabelText(context: Context, textSuffix: String?): String? {
        return when (type) {
            CourseContentType.PDF -> {
                pagesCount?.let { count ->
                    if (count > 0) {
                        // The count both picks the plural form and is passed to format2.
                        context.resources.getQuantityString(R.plurals.campaign_course_pages, count).format2(count)
                    } else {
                        null
                    }
                }
            }
            CourseContentType.VIDEO -> getVideoDuration(context).takeIf { it.isNotEmpty() }
            CourseContentType.RENVORIA -> {
                renvoriaQuestionsCount?.let { count ->
                    if (count > 0) textSuffix else null
                }
            }
            else -> null
        }
    }

    /**
     * A null or unlisted type falls back to the renvoria string, never to a missing resource.
     */
    fun getTypeSpecificContentString(): Int =
        when (type) {
            CourseContentType.DRAGONBOX_MATH_LABS -> R.string.courses_type_math_labs
            CourseContentType.PDF -> R.string.courses_type_pdf_alternative
            CourseContentType.VIDEO -> R.string.course_content_type_video
            CourseContentType.STORY -> R.string.courses_type_story
            else -> R.string.courses_type_renvoria
        }

    /**
     * This gives the id of the type's own entity. Types not listed here, and a null type, fall
     * back to the generic id. A VIDEO takes the id of its first media option, which is null when
     * media is null or empty.
     */
    val idByType: String?
        get() = when (type) {
            CourseContentType.RENVORIA -> renvoriaId
            CourseContentType.PDF -> fileId
            CourseContentType.DRAGONBOX_MATH_LABS -> labId
            CourseContentType.VIDEO -> media?.firstOrNull()?.getMediaId()
            CourseContentType.STORY -> storyId
            else -> id
        }

    /**
     * Unlike idByType, unlisted types get no fallback and return null.
     */
    val titleByType: String?
        get() = when (type) {
            CourseContentType.RENVORIA -> renvoriaTitle
            CourseContentType.PDF -> fileTitle
            CourseContentType.DRAGONBOX_MATH_LABS -> labTitle
            CourseContentType.VIDEO -> title
            CourseContentType.STORY -> storyTitle
            // A course review has no title field of its own, so it reads the generic title, the
            // same as VIDEO.
            CourseContentType.COURSE_REVIEW -> title
            else -> null
        }

    /**
     * Each is-check compares against one constant, so a null type makes all of them return false.
     */
    fun isRenvoria(): Boolean {
        return type == CourseContentType.RENVORIA
    }

    fun isVideo(): Boolean {
        return type == CourseContentType.VIDEO
    }

    fun isPdf(): Boolean {
        return type == CourseContentType.PDF
    }

    fun isStory(): Boolean {
        return type == CourseContentType.STORY
    }

    fun isMathLabs(): Boolean {
        return type == CourseContentType.DRAGONBOX_MATH_LABS
    }

    fun isCourseReview(): Boolean {
        return type == CourseContentType.COURSE_REVIEW
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CourseInstanceContentData> = object : Parcelable.Creator<CourseInstanceContentData> {
            override fun createFromParcel(parcel: Parcel): CourseInstanceContentData {
                // The arguments follow the constructor order, which is also the write order in
                // writeToParcel; reordering one side without the other shifts every following
                // read.
                return CourseInstanceContentData(
                    if (parcel.readInt() == 0) null else CourseContentType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readSerializable() as ImageMetadata?,
                    if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        // readParcelable returns a nullable value, so the list is built as
                        // nullable elements; the later cast is not checked at runtime.
                        val list = ArrayList<MediaOption?>(size)
                        for (i in 0 until size) {
                            // This class's class loader is given so that the MediaOption
                            // parcelables can be instantiated.
                            list.add(parcel.readParcelable(CourseInstanceContentData::class.java.classLoader))
                        }
                        @Suppress("UNCHECKED_CAST")
                        list as List<MediaOption>
                    },
                    parcel.readSerializable() as LastEditModel?,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            // The result is an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<CourseInstanceContentData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
