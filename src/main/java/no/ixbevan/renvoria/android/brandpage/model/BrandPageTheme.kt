/*
 * Carries a brand page's optional cover image URL and two color strings.
 */
package no.ixbevan.renvoria.android.brandpage.model

import androidx.annotation.Keep

@Keep
data class BrandPageTheme(
    val coverImageUrl: String?, val primaryColor: String?, val secondaryColor: String?
)
