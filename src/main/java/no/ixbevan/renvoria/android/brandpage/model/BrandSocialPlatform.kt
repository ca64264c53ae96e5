/*
 * Pairs a social link URL with an optional platform type string.
 */
package no.ixbevan.renvoria.android.brandpage.model

import androidx.annotation.Keep

@Keep
data class BrandSocialPlatform(val url: String, val platformType: String?)
