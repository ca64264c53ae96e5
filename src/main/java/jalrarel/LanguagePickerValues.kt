/*
 * Groups a language picker's state: the selected language and script pair, the language-to-script
 * options, and the sheet visibility wrapped in ConsumableValue.
 */
package jalrarel

import no.ixbevan.renvoria.android.common.ConsumableValue
import no.ixbevan.renvoria.android.profile.Language

data class LanguagePickerValues(
    val currentlySelectedLanguagePair: Pair<Language, ScriptLanguage>,
    val availableLanguagesMap: Map<Language, ScriptLanguage>,
    val isLanguagePickerSheetVisible: ConsumableValue<Boolean>
)
