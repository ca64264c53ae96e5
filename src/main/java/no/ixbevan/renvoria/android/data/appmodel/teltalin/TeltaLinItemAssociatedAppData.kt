/*
 * Holds an item's associated app as a deep link, an App Store id and a Play Store link, read from
 * keys a to c.
 */
package no.ixbevan.renvoria.android.data.appmodel.teltalin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TeltaLinItemAssociatedAppData(
    @SerializedName("a") val deepLink: String,
    @SerializedName("b") val appStoreId: String,
    @SerializedName("c") val playStoreLink: String,
)
