/*
 * Maps a language's JSON fields and passes them between Android components as a Parcelable.
 * writeToParcel and ParcelCreator must share one field order and flag layout, or later values are
 * read from the wrong place.
 */
package no.ixbevan.renvoria.android.readaloud.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class LanguageInfoModel(
    @SerializedName("language") val language: String?,
    @SerializedName("lastUpdatedOn") val lastUpdatedOn: Long?,
    @SerializedName("readAloudSupported") val readAloudSupported: Boolean?
) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.language)
        // Each nullable value is preceded by a presence flag
        if (this.lastUpdatedOn == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(this.lastUpdatedOn)
        }
        if (this.readAloudSupported == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A present Boolean is written as an int, so true writes 1 then 1.
            dest.writeInt(if (this.readAloudSupported) 1 else 0)
        }
    }

    class ParcelCreator : Parcelable.Creator<LanguageInfoModel> {
        override fun createFromParcel(parcel: Parcel): LanguageInfoModel {
             return LanguageInfoModel(
                 language = parcel.readString(),
                 lastUpdatedOn = if (parcel.readInt() == 0) null else parcel.readLong(),
                 readAloudSupported = if (parcel.readInt() == 0) null else parcel.readInt() != 0
             )
        }

        override fun newArray(size: Int): Array<LanguageInfoModel?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android looks up CREATOR as a static field, hence JvmField.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LanguageInfoModel> = ParcelCreator()
    }
}
