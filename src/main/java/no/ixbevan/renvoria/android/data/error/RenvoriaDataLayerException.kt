/*
 * Message-only exception, with @Keep preserving it through code shrinking.
 */
package no.ixbevan.renvoria.android.data.error

import androidx.annotation.Keep

@Keep
class RenvoriaDataLayerException(
    message: String,
) : Exception(message)
