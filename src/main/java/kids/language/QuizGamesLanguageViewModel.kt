/*
 * Builds the list of languages that a kids quiz-games screen can choose from, and records the
 * user's choice. The list is computed once when the view model is created and again after every
 * selectLanguage call. Each build reads the stored kids language to mark the selected item.
 * Observers read languageFlow, which mirrors the private mutable state.
 */
package kids.language

import androidx.lifecycle.ViewModel
import app.android.format2
import app.api.getCurrentLanguageCode
import com.renvoria.kids.R
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.kids.util.KidsSharedPrefUtil
import no.ixbevan.renvoria.android.profile.Language

class QuizGamesLanguageViewModel : ViewModel() {

    /**
     * This is initialised before the init block runs, so buildLanguages must not touch the
     * injected analytics field.
     */
    private val languageState: MutableStateFlow<List<KidsLanguageData>> =
        MutableStateFlow(buildLanguages())
    val languageFlow: StateFlow<List<KidsLanguageData>> = languageState.asStateFlow()

    init {
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)
    }

    @Inject lateinit var analytics: Analytics

    private fun buildLanguages(): List<KidsLanguageData> {
        val kidsAppLanguageCode = KidsSharedPrefUtil.getDiscoverLanguage()
        // A stored user preference wins, and the device's current code is used only when that
        // preference is null.
        val currentLanguageCode =
            UserPreferences.getLanguage() ?: getCurrentLanguageCode()
        val defaultLanguage = Language.getByLanguageCodeOrDefault(currentLanguageCode)
        val defaultLanguageText = RenvoriaApplication.getAppContext().getString(
            R.string.select_language_default
        ).format2(defaultLanguage.language)

        // The current default language comes first, the others follow sorted by code
        val items = buildList {
            add(
                KidsLanguageData(
                    language = defaultLanguage,
                    title = defaultLanguageText,
                    isSelected = isSelected(kidsAppLanguageCode, defaultLanguage)
                )
            )
            Language.entries
                .sortedWith(LanguageCodeComparator())
                .filter { it != defaultLanguage }
                .map { KidsLanguageData(it, it.language, isSelected(kidsAppLanguageCode, it)) }
                .let { addAll(it) }
        }

        return items
    }

    /**
     * Only an exact code match selects an entry, so a stored code that matches no entry leaves
     * every item unselected.
     */
    private fun isSelected(kidsAppLanguageCode: String?, language: Language): Boolean {
        return kidsAppLanguageCode == language.languageCode
    }

    /**
     * The choice is persisted before the list is rebuilt, because buildLanguages reads the
     * selected code back from shared preferences. Swapping these two steps would mark the
     * previously chosen language.
     */
    fun selectLanguage(language: Language) {
        analytics.renvoriaEvent(
            Analytics.EventType.SELECTED_QUIZ_GAMES_LANGUAGE,
            mapOf("quiz_games_language" to language.language)
        )
        KidsSharedPrefUtil.setDiscoverLanguage(language.languageCode)
        languageState.value = buildLanguages()
    }

    private class LanguageCodeComparator : Comparator<Language> {
        override fun compare(a: Language, b: Language): Int {
            return compareValues(a.languageCode, b.languageCode)
        }
    }
}
