/*
 * Holds one level entry and writes it to and reads it from a Parcel by hand, as six strings in a
 * fixed order, with both enums stored by name.
 */
package app.collection

import android.os.Parcel
import android.os.Parcelable

import no.ixbevan.renvoria.android.welvenia.util.LearningApp

data class KidsAlviTiaLevelsInfo(
    val promotionApp: LearningApp,
    val baseUrl: String,
    val type: String,
    val levelName: String,
    val coverImageURL: String,
    val levelStatus: ItemStatus
) : Parcelable {

    /**
     * Built from type and levelName, so "math" and "3" give "math-3". Because it is declared in
     * the body, it stays out of equals, hashCode and toString, and it is rebuilt when a parcel is
     * read.
     */
    val levelKey = "$type-$levelName"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order of these writes must match the order of reads in createFromParcel, or fields
        // land in the wrong slots.
        dest.writeString(promotionApp.name)
        dest.writeString(baseUrl)
        dest.writeString(type)
        dest.writeString(levelName)
        dest.writeString(coverImageURL)
        dest.writeString(levelStatus.name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<KidsAlviTiaLevelsInfo> = LevelsInfoCreator()
    }

    private class LevelsInfoCreator : Parcelable.Creator<KidsAlviTiaLevelsInfo> {
        override fun createFromParcel(parcel: Parcel) = KidsAlviTiaLevelsInfo(
            LearningApp.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            ItemStatus.valueOf(parcel.readString()!!)
        )
        override fun newArray(size: Int) = arrayOfNulls<KidsAlviTiaLevelsInfo>(size)
    }
}
