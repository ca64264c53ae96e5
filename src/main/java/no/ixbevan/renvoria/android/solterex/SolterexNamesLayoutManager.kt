/*
 * Configures a flexbox layout manager at construction: its flex direction depends on isArabic(),
 * and justification is set to one fixed mode.
 */
package no.ixbevan.renvoria.android.solterex

import android.content.Context
import app.api.isArabic
import com.google.android.flexbox.FlexboxLayoutManager

class SolterexNamesLayoutManager(context: Context) : FlexboxLayoutManager(context) {
    init {
        // Item direction flips for Arabic
        setFlexDirection(
            if (isArabic()) {
                1
            } else {
                0
            }
        )

        setJustifyContent(2)
    }
}
