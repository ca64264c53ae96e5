/*
 * Holds a course instance id, an assignment id and anonymous and locked flags as a Parcelable
 * value that can be passed between Android components. writeToParcel and CourseAssignmentCreator
 * must agree on field order: the two strings first, then the two flags as ints.
 */
package app.course4

import android.os.Parcel
import android.os.Parcelable
import app.text.StringUtils

class CourseAssignment(
    private val courseInstanceId: String = "",
    private val assignmentId: String = "",
    private val anonymous: Boolean = false,
    private val locked: Boolean = false
) : Parcelable {

    fun isAnonymous() = anonymous
    /**
     * True if either id is non-blank or the assignment is anonymous; locked is not considered, so
     * a default instance returns false.
     */
    fun isSpecified(): Boolean {
        return !StringUtils.isBlank(courseInstanceId) || !StringUtils.isBlank(assignmentId) || anonymous
    }

    class CourseAssignmentCreator : Parcelable.Creator<CourseAssignment> {
        override fun createFromParcel(parcel: Parcel) =
            CourseAssignment(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        override fun newArray(size: Int): Array<CourseAssignment?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(courseInstanceId)
        dest.writeString(assignmentId)
        dest.writeInt(if (anonymous) 1 else 0)
        dest.writeInt(if (locked) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR = CourseAssignmentCreator()
    }
}
