/*
 * A nested subject reference holding only a nullable id.
 */
package no.ixbevan.renvoria.android.data.model.renvoria

import androidx.annotation.Keep

@Keep
data class RenvoriaSubjectV1Model(
    val id: String?
)
