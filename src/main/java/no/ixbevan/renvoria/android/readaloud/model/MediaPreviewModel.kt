/*
 * Carries preview text, language info and an optional audio URL, read from JSON keys "text",
 * "languageInfo" and "url", and can be passed as a Parcelable in a Bundle or Intent.
 */
package no.ixbevan.renvoria.android.readaloud.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class MediaPreviewModel(
    @SerializedName("text")
    val text: String?,
    @SerializedName("languageInfo")
    val languageInfoModel: LanguageInfoModel,
    @SerializedName("url")
    val audioUrl: String? = null,
) : Parcelable {

    /**
     * Fields are written in this order, and createFromParcel must read them in the same order or
     * values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeParcelable(languageInfoModel, flags)
        parcel.writeString(audioUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MediaPreviewModel> {
        override fun createFromParcel(parcel: Parcel): MediaPreviewModel {
            // Reads back in writeToParcel order; the non-null assertion on the language info
            // throws if the parcel held null there.
            return MediaPreviewModel(
                parcel.readString(),
                parcel.readParcelable<LanguageInfoModel>(MediaPreviewModel::class.java.classLoader)!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MediaPreviewModel?> {
            return arrayOfNulls(size)
        }
    }
}
