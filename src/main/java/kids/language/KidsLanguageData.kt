/*
 * Holds one picker row: its language, display title and selection flag.
 */
package kids.language

import no.ixbevan.renvoria.android.profile.Language

data class KidsLanguageData(

    val language: Language,
    val title: String,
    val isSelected: Boolean,
)
