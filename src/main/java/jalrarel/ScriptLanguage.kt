/*
 * Picks a script language for a profile Language by display-name prefix.
 */
package jalrarel

import no.ixbevan.renvoria.android.profile.Language

enum class ScriptLanguage(val languageName: String) {
    LATN("LATN"),
    CHINESE("中文"),
    JAPANESE("日本語"),
    KOREAN("한국어");

    companion object {
        private val DEFAULT = LATN
        fun getDefault(): ScriptLanguage{
            return DEFAULT
        }

        fun fromLanguage(language: Language): ScriptLanguage?{
            // The first prefix match in declaration order wins, and no match gives null.
            return entries.find { language.language.startsWith(it.languageName) }
        }
    }
}
