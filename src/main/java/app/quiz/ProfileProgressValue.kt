/*
 * Parcelable pair of a starting progress and an increase, whose sum gives the total progress; both
 * values travel through a Parcel as two ints in a fixed order.
 */
package app.quiz

import android.os.Parcel
import android.os.Parcelable

data class ProfileProgressValue(val initialProgress: Int, val progressIncrease: Int) : Parcelable {

    /**
     * initialProgress must be written first, matching the order in which createFromParcel reads
     * them back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(initialProgress)
        dest.writeInt(progressIncrease)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getTotalProgress(): Int {
        // Plain Int sum with no clamping, e.g. 40 + 25 gives 65.
        return initialProgress + progressIncrease
    }

    class ProgressValueCreator : Parcelable.Creator<ProfileProgressValue> {
        override fun createFromParcel(parcel: Parcel): ProfileProgressValue {
            return ProfileProgressValue(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ProfileProgressValue?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileProgressValue> = ProgressValueCreator()
    }
}
