/*
 * Lists the app's selectable languages with a display name and a code, and looks them up by
 * display name, code or enum name, falling back to ENGLISH where a caller needs a non-null result.
 * Code lookups also match newLanguageCode, so INDONESIAN is found by either "in" or "id".
 */
package no.ixbevan.renvoria.android.profile

enum class Language(
    val language: String,
    val languageCode: String,
    val defaultCountry: String? = null,
    val newLanguageCode: String? = null // Alternative code that also maps to this language
) {
    ENGLISH("English (US)", "en"),
    GERMAN("Deutsch", "de"),
    SPANISH("Español", "es"),
    FRENCH("Français", "fr"),
    ITALIAN("Italiano", "it"),
    NORWEGIAN("Norsk", "nb"),
    PORTUGUESE("Português (BR)", "pt"),
    DUTCH("Nederlands", "nl"),
    TURKISH("Türkçe", "tr"),
    POLISH("Polski", "pl"),
    JAPANESE("日本語", "ja"),
    SIMPLIFIED_CHINESE("简体中文", "zh-CN"),
    TRADITIONAL_CHINESE("繁體中文", "zh-TW"),
    /**
     * ARABIC is the only entry given a defaultCountry; every other entry leaves it null.
     */
    ARABIC("العربية", "ar", "EG"),
    UKRAINIAN("Українська", "uk"),
    KOREAN("한국어", "ko"),
    SWEDISH("Svenska", "sv"),
    DANSK("Dansk", "da"),
    INDONESIAN("Indonesia", "in", newLanguageCode = "id"),
    THAI("ภาษาไทย", "th");

    companion object {

        fun findByLanguage(language: String): Language? {
            // Matches the display name exactly, for example "Norsk" gives NORWEGIAN, while "norsk"
            // gives null.
            return entries.find { it.language == language }
        }

        fun findByLanguageCode(languageCode: String): Language? {
            // Returns the first entry whose languageCode or newLanguageCode equals the argument
            // exactly and case-sensitively, so "zh-CN" matches but "zh-cn" gives null.
            return Language.values().find { it.languageCode == languageCode || it.newLanguageCode == languageCode }
        }

        fun getByLanguageCodeOrDefault(languageCode: String): Language {
            // Any unknown code, for example "xx", gives ENGLISH instead of null.
            return findByLanguageCode(languageCode) ?: ENGLISH
        }

        @JvmStatic
        fun hasLanguageCode(languageCode: String): Boolean {
            return Language.values().any { it.languageCode == languageCode || it.newLanguageCode == languageCode }
        }

        fun findByName(name: String): Language? = Language.entries.find { it.name == name }

        @JvmStatic
        fun isInitialConjunctionStyle(language: Language): Boolean {
            return language == JAPANESE
        }
    }
}
