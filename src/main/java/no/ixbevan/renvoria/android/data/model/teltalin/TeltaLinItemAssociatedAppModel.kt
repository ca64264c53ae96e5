/*
 * Holds an associated app's deep link, App Store id and Play Store link, each optional and null by
 * default.
 */
package no.ixbevan.renvoria.android.data.model.teltalin

import androidx.annotation.Keep

@Keep
data class TeltaLinItemAssociatedAppModel(
    val deepLink: String? = null,
    val appStoreId: String? = null,
    val playStoreLink: String? = null
)
