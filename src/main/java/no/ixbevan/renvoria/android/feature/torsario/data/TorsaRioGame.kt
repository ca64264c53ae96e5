package no.ixbevan.renvoria.android.feature.torsario.data

/**
 * The solo math mini games. urlEnding is the last path segment of the game's web address
 * (.../renlenia/solo/<urlEnding>) and the key its stored progress is kept under; featureName is
 * what the mini game activity carries in its intent; analyticsName is reported when one is picked.
 */
enum class TorsaRioGame(val urlEnding: String, val featureName: String, val analyticsName: String) {
    POP_POP_MULTIPLICATION("pop-pop-multiplication", "pop_pop_multiplication", "Pop Pop Multiplication"),
    DUCK_DUCK_FRACTIONS("duck-duck-fractions", "duck_duck_fractions", "Duck Duck Fractions"),
    WASH_WASH_OPERATIONS("wash-wash-operations", "wash_wash_operations", "Wash Wash Operations"),
    SQUARE_CLUB("square-club", "square_club", "Square Club"),
    NUMBERS_ADVENTURE("numbers-adventure", "numbers_adventure", "Numbers Adventure");

    companion object {
        /** A game id from a link is the url ending or the feature name; unknown ids give null. */
        fun fromGameId(gameId: String?): TorsaRioGame? =
            entries.firstOrNull { it.urlEnding == gameId || it.featureName == gameId }

        /** Matches the enum name, ignoring case; null or unknown names give null. */
        fun fromName(name: String?): TorsaRioGame? =
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) }

        fun fromFeatureName(featureName: String?): TorsaRioGame? =
            entries.firstOrNull { it.featureName == featureName }
    }
}
