/*
 * Carries the state of a subscription purchase flow between Android components by implementing
 * Parcelable by hand. writeToParcel and CREATOR.createFromParcel must handle the fields in the
 * same order. Nullable named values are written as a 0/1 flag followed by their name, then rebuilt
 * with valueOf. The companion's upsellProduct picks the product to offer: the flow's own product
 * if the repository has standard plans for it, otherwise the repository's upsell for the feature
 * and quantifier.
 */
package no.ixbevan.renvoria.android.account

import android.os.Parcel
import android.os.Parcelable
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.data.entities.ImageEffect

data class SubscriptionFlowData(
    val position: String,
    var product: Product? = null,
    val feature: Feature? = null,
    val quantifier: String? = null,
    val postFlowAction: AccountActivity.PostFlowAction? = null,
    val noFeatureSpecified: Boolean = false,
    val launchedFromComparePlans: Boolean = false,
    val imageUrls: List<String>? = null,
    val selectedImageIndex: Int = 0,
    val imageEffect: ImageEffect? = null,
    val themePackOrSkinCount: Int = 0,
    val currentProduct: Product? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubscriptionFlowData> {
            override fun createFromParcel(parcel: Parcel): SubscriptionFlowData {
                // Reads fields in exactly the order writeToParcel writes them, so reordering
                // either side shifts every later field.
                return SubscriptionFlowData(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else Product.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else Feature.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else AccountActivity.PostFlowAction.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.createStringArrayList(),
                    parcel.readInt(),
                    parcel.readSerializable() as ImageEffect?,
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else Product.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<SubscriptionFlowData?> {
                return arrayOfNulls(size)
            }
        }

        fun upsellProduct(data: SubscriptionFlowData?, subscriptionRepository: SubscriptionRepository): Product? {
            // A null data passes all nulls, so the result comes only from
            // getUpsellProductForFeature(null, null).
            return upsellProduct(data?.feature, data?.product, data?.quantifier, subscriptionRepository)
        }

        fun upsellProduct(feature: Feature?, product: Product?, quantifier: String?, subscriptionRepository: SubscriptionRepository): Product? {
            // A product with an empty list of standard plans is skipped, and the feature-based
            // upsell is used instead.
            if (product != null && subscriptionRepository.getStandardSubscriptionPlans(product).isNotEmpty()) {
                return product
            } else {
                return subscriptionRepository.getUpsellProductForFeature(feature, quantifier)
            }
        }
    }

    override fun describeContents(): Int {
        // Zero declares that no special contents such as file descriptors are parceled.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(position)

        // Copied to a local because product is a var, which Kotlin cannot smart-cast after the
        // null check.
        val product = this.product
        if (product == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(product.name)
        }

        if (feature == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(feature.name)
        }

        parcel.writeString(quantifier)

        if (postFlowAction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(postFlowAction.name)
        }

        parcel.writeInt(if (noFeatureSpecified) 1 else 0)
        parcel.writeInt(if (launchedFromComparePlans) 1 else 0)
        // A null list is preserved, and createStringArrayList reads it back as null.
        parcel.writeStringList(imageUrls)
        parcel.writeInt(selectedImageIndex)
        parcel.writeSerializable(imageEffect)
        parcel.writeInt(themePackOrSkinCount)

        if (currentProduct == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(currentProduct.name)
        }
    }
}
