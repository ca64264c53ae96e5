/*
 * Tracks when a content item started and ended, plus flags for whether those events still await
 * sending, and parcels itself by hand. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order: a presence int and then a long for each nullable time, then one int
 * per flag. equals, hashCode and toString all cover the same four fields.
 */
package no.ixbevan.renvoria.android.courses.model

import android.os.Parcel
import android.os.Parcelable

class CourseInstanceContentProgress(
    var startTime: Long? = null,
    var endTime: Long? = null,
    var sendStartPending: Boolean = false,
    var sendEndPending: Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // A lone 0 stands for null; a 1 is followed by the long, so the reader knows whether a
            // long comes next.
            if (startTime == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(startTime!!)
            }

            if (endTime == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(endTime!!)
            }

            // Flags are written as ints; on reading, any nonzero value becomes true.
            writeInt(if (sendStartPending) 1 else 0)
            writeInt(if (sendEndPending) 1 else 0)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CourseInstanceContentProgress) return false

        return other.startTime == startTime &&
                other.endTime == endTime &&
                other.sendStartPending == sendStartPending &&
                other.sendEndPending == sendEndPending

    }

    override fun hashCode(): Int {
        // A null Long hashes to 0 here.
        var result = startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + sendStartPending.hashCode()
        result = 31 * result + sendEndPending.hashCode()
        return result
    }

    override fun toString(): String =
        "CourseInstanceContentProgress(startTime=$startTime, endTime=$endTime, sendStartPending=$sendStartPending, sendEndPending=$sendEndPending)"

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<CourseInstanceContentProgress> {
            override fun createFromParcel(source: Parcel): CourseInstanceContentProgress =
                with(source) {
                    // Arguments are evaluated left to right, so reads follow the write order; for
                    // example, a null start and an end of 5 read as 0, then 1 and 5.
                    CourseInstanceContentProgress(
                        if (readInt() == 0) null else readLong(),
                        if (readInt() == 0) null else readLong(),
                        readInt() != 0,
                        readInt() != 0
                    )
                }

            override fun newArray(size: Int): Array<CourseInstanceContentProgress?> =
                arrayOfNulls(size = size)
        }
    }
}
