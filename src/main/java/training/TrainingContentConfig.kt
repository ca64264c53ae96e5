/*
 * Carries the settings for one training content screen through a Parcel by writing five values in
 * a fixed order and reading them back in the same order, with both enums stored by their constant
 * names.
 */
package training

import android.os.Parcel
import android.os.Parcelable
import no.ixbevan.renvoria.android.data.model.training.TrainingContentType
import no.ixbevan.renvoria.android.data.model.training.TrainingStatus

data class TrainingContentConfig(
    val userId: String,
    val organisationId: String?,
    val trainingStatus: TrainingStatus,
    val trainingContentType: TrainingContentType,
    val title: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel exactly, because Parcel
     * values are read by position and not by key.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(organisationId)
        dest.writeString(trainingStatus.name)
        dest.writeString(trainingContentType.name)
        dest.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<TrainingContentConfig> {
        override fun createFromParcel(parcel: Parcel): TrainingContentConfig {
            // Only organisationId may come back null. The other reads use !!, so a null throws,
            // and valueOf throws if a stored name no longer matches an enum constant.
            return TrainingContentConfig(
                parcel.readString()!!,
                parcel.readString(),
                TrainingStatus.valueOf(parcel.readString()!!),
                TrainingContentType.valueOf(parcel.readString()!!),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TrainingContentConfig?> {
            return arrayOfNulls(size)
        }
    }
}
