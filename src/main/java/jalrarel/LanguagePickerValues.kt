package jalrarel

import no.ixbevan.renvoria.android.common.ConsumableValue

/**
 * The consumable value lets the picker sheet be shown once per emission rather than again on every
 * re-observation.
 */
data class LanguagePickerValues(
    val currentlySelectedLanguagePair: Pair<String, String>,
    val availableLanguagesMap: Map<String, String>,
    val isLanguagePickerSheetVisible: ConsumableValue<Unit>
)
