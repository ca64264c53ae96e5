/*
 * Holds image metadata and makes it Parcelable: writeToParcel writes the fields in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order. Each of
 * the two trailing nullable fields is written as a presence flag, 0 for null or 1 for present,
 * followed by its value only when present.
 */
package no.ixbevan.renvoria.android.restapi.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ImageDataModel(
    var id: String? = null,
    var contentType: String? = null,
    var height: Int = 0,
    var width: Int = 0,
    var origin: String? = null,
    var externalRef: String? = null,
    var uri: String? = null,
    var credit: String? = null,
    var caption: String? = null,
    var contentLength: Int? = 0,
    var modificationAllowed: Boolean? = false
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        with (source.readInt()) {
            // A zero flag means contentLength was written as null, so no value int follows and
            // none is read.
            if (this == 0) null else source.readInt()
        },
        with (source.readInt()) {
            if (this == 0) null else source.readInt() != 0
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(contentType)
        writeInt(height)
        writeInt(width)
        writeString(origin)
        writeString(externalRef)
        writeString(uri)
        writeString(credit)
        writeString(caption)
        if (contentLength == null) writeInt(0) else {
            writeInt(1)
            writeInt(contentLength!!)
        }
        if (modificationAllowed == null) writeInt(0) else {
            writeInt(1)
            // The Boolean travels as 1 or 0, and the reader maps any nonzero back to true, so
            // true, false and null all round-trip.
            writeInt(if (modificationAllowed!!) 1 else 0)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageDataModel> = object : Parcelable.Creator<ImageDataModel> {
            override fun createFromParcel(source: Parcel): ImageDataModel = ImageDataModel(source)
            override fun newArray(size: Int): Array<ImageDataModel?> = arrayOfNulls(size)
        }
    }

}
