/*
 * Defines how a story screen is launched: a sealed, Parcelable UriConfig describes which story to
 * open, and the Launcher companion packs it into Intent extras together with the title, content
 * index and two flags. Each UriConfig variant writes its fields to a Parcel in a fixed order and
 * reads them back in that same order through its Parcel constructor, so the two must change
 * together.
 */
package no.ixbevan.renvoria.android.courses.story

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import no.ixbevan.renvoria.android.common.BaseBindingActivity
import no.ixbevan.renvoria.android.common.LoadingHost

abstract class CourseStoryActivity : BaseBindingActivity<androidx.viewbinding.ViewBinding>(), LoadingHost {

    /**
     * Being sealed, UriConfig has exactly the two variants below, so a `when` over it, as in the
     * view model, needs no else branch.
     */
    sealed class UriConfig : Parcelable {
        data class Default(
            val courseInstanceId: String?,
            val courseId: String?,
            val storyId: String,
            val storyCourseId: String,
        ) : UriConfig() {
            /**
             * Reads the fields in the order that writeToParcel writes them; `!!` throws if storyId
             * or storyCourseId come back null.
             */
            protected constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(courseInstanceId)
                parcel.writeString(courseId)
                parcel.writeString(storyId)
                parcel.writeString(storyCourseId)
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Default> {
                    override fun createFromParcel(parcel: Parcel): Default = Default(parcel)
                    override fun newArray(size: Int): Array<Default?> = arrayOfNulls(size)
                }
            }
        }

        data class Learner(
            val courseInstanceId: String,
            val participantId: String,
        ) : UriConfig() {
            /**
             * Both fields are required, so a null read from the Parcel throws here.
             */
            protected constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(courseInstanceId)
                parcel.writeString(participantId)
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Learner> {
                    override fun createFromParcel(parcel: Parcel): Learner = Learner(parcel)
                    override fun newArray(size: Int): Array<Learner?> = arrayOfNulls(size)
                }
            }
        }
    }

    companion object Launcher {
        /**
         * A null context launches nothing; the receiver must read the extras under the same key
         * strings.
         */
        fun start(context: Context?, uriConfig: UriConfig, storyTitle: String?, contentIndex: Int, canBeCompleted: Boolean, isPreview: Boolean) {
            context?.let {
                val intent = Intent(context, CourseStoryActivity::class.java).apply {
                    putExtra("extra_uri_config", uriConfig)
                    putExtra("extra_story_title", storyTitle)
                    putExtra("extra_content_index", contentIndex)
                    putExtra("extra_can_be_completed", canBeCompleted)
                    putExtra("extra_is_preview", isPreview)
                }
                context.startActivity(intent)
            }
        }
    }

    @Keep
    private data class WebEvent(
        val markAsReadAvailable: Boolean = false,
    )
}
