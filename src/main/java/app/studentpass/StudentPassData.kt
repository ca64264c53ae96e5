/*
 * Carries HTTP and API error codes plus the pass and user ids as join-game data. It is Parcelable
 * so it can travel in an Intent or Bundle.
 */
package app.studentpass

import android.os.Parcel
import android.os.Parcelable
import no.ixbevan.renvoria.android.controller.joingame.JoinGameActivityData

data class StudentPassData(
    val httpErrorCode: Int = 0,
    val apiErrorCode: Int = 0,
    val studentPassId: String = "",
    val userUuid: String = ""
) : JoinGameActivityData, Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The writes go in a fixed order, two ints and then two strings, and createFromParcel must
     * read them back in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(httpErrorCode)
        dest.writeInt(apiErrorCode)
        dest.writeString(studentPassId)
        dest.writeString(userUuid)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<StudentPassData> = object : Parcelable.Creator<StudentPassData> {
            override fun createFromParcel(parcel: Parcel): StudentPassData {
                // The !! throws if a string reads back as null, which writeToParcel never writes
                // because the fields are non-null.
                return StudentPassData(
                    httpErrorCode = parcel.readInt(),
                    apiErrorCode = parcel.readInt(),
                    studentPassId = parcel.readString()!!,
                    userUuid = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<StudentPassData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
