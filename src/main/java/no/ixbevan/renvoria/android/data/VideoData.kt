/*
 * Parcelable value holding a video's service, id, and start and end times. writeToParcel and
 * VideoCreator must use the same order, two strings then two floats, or the values will be read
 * back into the wrong fields.
 */
package no.ixbevan.renvoria.android.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VideoData(
    val videoService: String?,
    val videoId: String?,
    val startTime: Float,
    val endTime: Float
): Parcelable {
    /**
     * Zero states that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(videoService)
            writeString(videoId)
            writeFloat(startTime)
            writeFloat(endTime)
        }
    }

    class VideoCreator : Parcelable.Creator<VideoData> {
        override fun createFromParcel(parcel: Parcel): VideoData {
            return with(parcel) {
                VideoData(readString(),
                        readString(),
                        readFloat(),
                        readFloat())
            }
        }

        override fun newArray(size: Int): Array<VideoData?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoData> = VideoCreator()
    }

}
