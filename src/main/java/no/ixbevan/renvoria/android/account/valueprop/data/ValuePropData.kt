/*
 * Carries the content of one value proposition screen across Android parcels. Each nullable field
 * is written as an int flag, 1 for present and 0 for null, and the value follows only when the
 * field is present. Enum-typed fields travel as their names and are rebuilt with valueOf. Perks
 * travel as a flag, a count and one parcelled Perk each. Reading consumes the same values in the
 * same order, so writeToParcel and createFromParcel have to change together.
 */
package no.ixbevan.renvoria.android.account.valueprop.data

import android.os.Parcel
import android.os.Parcelable
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.valueprop.ValuePropHelper

data class ValuePropData(
    val feature: Feature?,
    val appFeature: ValuePropHelper.ValuePropType?,
    val product: Product?,
    val quantifier: String?,
    val position: String,
    val titleId: Int?,
    val titleImageId: Int?,
    val subtitleId: Int?,
    val footerId: Int?,
    val disclaimerId: Int?,
    val perks: List<Perk>?,
    val analyticsId: String?,
) : Parcelable {
    /**
     * Holds the image and description resource ids for one perk; its parcel form is the two ints
     * in declaration order, and createFromParcel reads them back in that same order.
     */
    data class Perk(
        val imageId: Int,
        val descriptionId: Int,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(imageId)
            dest.writeInt(descriptionId)
        }

        companion object CREATOR : Parcelable.Creator<Perk> {
            override fun createFromParcel(parcel: Parcel): Perk {
                return Perk(
                    imageId = parcel.readInt(),
                    descriptionId = parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<Perk?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire order. For example, a null feature writes just 0, while a
     * present one writes 1 and then its name, and the reader uses that flag to decide whether a
     * name follows.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        feature?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)

        appFeature?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)

        product?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)

        // Strings are written without a flag because writeString accepts null; position is
        // non-null and is read back with a not-null assertion.
        dest.writeString(quantifier)
        dest.writeString(position)

        titleId?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        titleImageId?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        subtitleId?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        footerId?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        disclaimerId?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        // Each perk is written with writeParcelable, which records its class name before its data,
        // so the reader needs a class loader that can find Perk.
        perks?.let { perkList ->
            dest.writeInt(1)
            dest.writeInt(perkList.size)
            perkList.forEach { perk ->
                dest.writeParcelable(perk, flags)
            }
        } ?: dest.writeInt(0)

        dest.writeString(analyticsId)
    }

    companion object CREATOR : Parcelable.Creator<ValuePropData> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ValuePropData {
            // Named arguments are evaluated in the order they are written, so the flag check and
            // value read for each field happen in the same sequence that writeToParcel used.
            return ValuePropData(
                feature = if (parcel.readInt() == 0) null else Feature.valueOf(parcel.readString()!!),
                appFeature = if (parcel.readInt() == 0) {
                    null
                } else {
                    ValuePropHelper.ValuePropType.valueOf(parcel.readString()!!)
                },
                product = if (parcel.readInt() == 0) null else Product.valueOf(parcel.readString()!!),
                quantifier = parcel.readString(),
                position = parcel.readString()!!,
                titleId = if (parcel.readInt() == 0) null else parcel.readInt(),
                titleImageId = if (parcel.readInt() == 0) null else parcel.readInt(),
                subtitleId = if (parcel.readInt() == 0) null else parcel.readInt(),
                footerId = if (parcel.readInt() == 0) null else parcel.readInt(),
                disclaimerId = if (parcel.readInt() == 0) null else parcel.readInt(),
                perks = if (parcel.readInt() == 0) {
                    null
                } else {
                    // A list of two perks arrives as flag 1, then count 2, then two parcelled Perk
                    // entries, giving a list of size 2.
                    val perkCount = parcel.readInt()
                    // Elements are added unchecked, as read from the parcel
                    ArrayList<Perk?>(perkCount).apply {
                        repeat(perkCount) {
                            add(parcel.readParcelable<Perk>(ValuePropData::class.java.classLoader))
                        }
                    } as List<Perk>
                },
                analyticsId = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ValuePropData?> {
            return arrayOfNulls(size)
        }
    }
}
