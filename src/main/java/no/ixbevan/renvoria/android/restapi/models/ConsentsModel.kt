package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep

/**
 * A null internalMarketing means no consent details were present.
 */
@Keep
data class ConsentsModel(
    /** Internal marketing consent details */
    val internalMarketing: ConsentModel?,
)
