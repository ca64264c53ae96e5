/*
 * Groups an optional title with an optional list of brand page links.
 */
package no.ixbevan.renvoria.android.brandpage.model

import androidx.annotation.Keep

@Keep
data class BrandSupportiveContent(val title: String?, val links: List<BrandPageLink>?)
