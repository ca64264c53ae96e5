/*
 * Parcelable holder for a player's ghost flag, stored in a parcel as a single int.
 */
package no.ixbevan.renvoria.android.controller

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LivePlayerData(var isGhost: Boolean = false) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 1 for true and 0 for false. createFromParcel must read the fields in the same
        // order.
        dest.writeInt(if (this.isGhost) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LivePlayerData> = object :
            Parcelable.Creator<LivePlayerData> {
            override fun createFromParcel(parcel: Parcel): LivePlayerData {
                // Any non-zero int reads back as true.
                return LivePlayerData(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<LivePlayerData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
