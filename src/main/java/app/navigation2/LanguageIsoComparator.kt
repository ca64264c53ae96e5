package app.navigation2

import app.readaloud2.Language

/**
 * Orders read-aloud languages by their iso code.
 */
class LanguageIsoComparator : Comparator<Language> {
    override fun compare(a: Language, b: Language): Int = compareValues(a.isoCode, b.isoCode)
}
