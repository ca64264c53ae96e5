/*
 * Holds banner data that Gson reads from snake_case keys and that travels between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must handle all fourteen
 * fields in the same order. The nullable hasDialog is the only field stored as ints, using a
 * presence flag followed by the value.
 */
package no.ixbevan.renvoria.android.restapi.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SolveRelBannersModel(
    @SerializedName("wheel_image") val wheelImage: String? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("ipm") val ipm: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("has_dialog") val hasDialog: Boolean? = false,
    @SerializedName("family_app") val familyApp: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("button_text") val buttonText: String? = null,
    @SerializedName("dialog_image") val dialogImage: String? = null,
    @SerializedName("dialog_background_image") val dialogBackgroundImage: String? = null,
    @SerializedName("title_color") val titleColor: String? = null,
    @SerializedName("description_color") val descriptionColor: String? = null,
    @SerializedName("button_color") val buttonColor: String? = null,
    @SerializedName("button_text_color") val buttonTextColor: String? = null
) : Parcelable {
    /**
     * Nothing written here is a file descriptor, so the content flags are zero.
     */
    override fun describeContents() = 0

    /**
     * The write order here defines the parcel layout. createFromParcel reads the fields back in
     * exactly this sequence, so moving one field on either side shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(wheelImage)
        writeString(link)
        writeString(ipm)
        writeString(title)
        // Presence marker followed by the value for the nullable flag
        if (hasDialog == null) {
            // A lone 0 means null, and the reader then skips reading a value int.
            writeInt(0)
        } else {
            writeInt(1)
            // For example, true is written as 1 then 1, and false as 1 then 0.
            writeInt(if (hasDialog) 1 else 0)
        }
        writeString(familyApp)
        writeString(description)
        writeString(buttonText)
        writeString(dialogImage)
        writeString(dialogBackgroundImage)
        writeString(titleColor)
        writeString(descriptionColor)
        writeString(buttonColor)
        writeString(buttonTextColor)
    }

    class Creator : Parcelable.Creator<SolveRelBannersModel> {
        /**
         * The hasDialog argument consumes one int when the value is null and two otherwise, which
         * matches writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            SolveRelBannersModel(
                readString(),
                readString(),
                readString(),
                readString(),
                if (readInt() == 0) null else readInt() != 0,
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<SolveRelBannersModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SolveRelBannersModel> = Creator()
    }
}
