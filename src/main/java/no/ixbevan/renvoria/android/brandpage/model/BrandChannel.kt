/*
 * A named channel listing Renvoria ids; both fields may be null.
 */
package no.ixbevan.renvoria.android.brandpage.model

import androidx.annotation.Keep

@Keep
data class BrandChannel(val name: String?,
                        val renvoriaIds: List<String>?)
