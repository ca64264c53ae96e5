/*
 * Converts a format model to CymeTecFormat, returning null unless both name and displayName are
 * non-null.
 */
package no.ixbevan.renvoria.android.restapi.models

import app.cymetec.ui.CymeTecFormat

fun CymeTecFormatModel.toCymeTecFormat(): CymeTecFormat? {
    return name?.let { safeName ->
        displayName?.let { safeDisplayName ->
            CymeTecFormat.create(
                formatName = safeName,
                name = safeDisplayName
            )
        }
    }
}
