/*
 * Resolves the app's current language and locale. The language code is read from a string
 * resource, so it follows whichever resource set Android selected, and it falls back to English
 * when there is no context. getCurrentLanguage, isLanguage and isArabic build on that code.
 * Locale.toSupportedLanguage maps a Locale to a Language, telling simplified and traditional
 * Chinese apart by script and country before doing a plain language-code lookup.
 */
package app.api

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import com.renvoria.kids.R
import java.util.Locale
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.profile.Language

/**
 * Scans in list order and returns the first match; an empty list gives null.
 */
inline fun LocaleList.findLocale(predicate: (Locale) -> Boolean): Locale? {
    for (index in 0 until size()) {
        val locale = get(index)
        if (predicate(locale))
            return get(index)
    }
    return null
}

fun Map<String, String>.getLocalizedValue(): String? {
    val languageCode = getLanguageCodeFromResources()
    // Tries the exact key first, then the first key that contains the code. Example: code "en"
    // with keys {"en-US"} gives the "en-US" value. Which key counts as first follows the map's
    // iteration order.
    return get(languageCode) ?: keys.firstOrNull { it.contains(languageCode) }?.let { get(it) }
}

/**
 * A locale with no matching Language falls back to the English code.
 */
fun getCurrentLanguageCode(): String = getLocale().toSupportedLanguage()?.languageCode ?: Language.ENGLISH.languageCode

fun getCurrentLanguageTag(): String = getCurrentLocale().toLanguageTag()

fun Context.getEnglishResources(): Resources {
    // Copies the current configuration so only the locale differs in the returned resources.
    val config = Configuration(resources.configuration)
    config.setLocale(Locale.ENGLISH)
    return createConfigurationContext(config).resources
}

fun getEnglishString(resID: Int): String {
    return RenvoriaApplication.appContext.getEnglishResources().getString(resID)
}
fun getCurrentLanguage(): Language? = Language.findByLanguageCode(getLanguageCodeFromResources())

fun getLanguageCodeFromResources(): String = RenvoriaApplication.appContext?.resources?.getString(R.string.language_code) ?: Language.ENGLISH.languageCode

/**
 * While the resource language is English this is always Locale.US, whatever the device default is.
 */
fun getLocale(): Locale = if (isLanguage(Language.ENGLISH)) Locale.US else Locale.getDefault()

fun isNotArabic(): Boolean = !isArabic()

fun isArabic(): Boolean = Language.ARABIC == getCurrentLanguage()

private fun isSimplifiedChinese(currentLocale: Locale): Boolean {
    // Only Chinese locales pass; then script "Hans", or a China or missing country without
    // script "Hant", means simplified.
    if (currentLocale.language != Locale.SIMPLIFIED_CHINESE.language) return false

    val script = currentLocale.script.lowercase()
    return script == "hans" || (script != "hant" && isChinaCountry(currentLocale.country))
}

// A missing country code counts as China
private fun isChinaCountry(countryCode: String?) = countryCode.isNullOrEmpty() || countryCode.lowercase() == "cn"

/**
 * Example: zh-Hant returns true, and zh-TW returns true because its country is not China. zh and
 * zh-CN return false.
 */
private fun isTraditionalChinese(currentLocale: Locale): Boolean {
    if (currentLocale.language != Locale.TRADITIONAL_CHINESE.language) return false
    if (currentLocale.script.lowercase() == "hant") return true
    return !isChinaCountry(currentLocale.country)
}

fun isLanguage(language: Language): Boolean = language == getCurrentLanguage()

/**
 * Order matters. Plain "zh" with no script or country passes the simplified check first, and
 * zh-Hant-CN fails it and lands on traditional.
 */
fun Locale.toSupportedLanguage(): Language? = when {
    isSimplifiedChinese(this) -> Language.SIMPLIFIED_CHINESE
    isTraditionalChinese(this) -> Language.TRADITIONAL_CHINESE
    else -> Language.findByLanguageCode(this.language)
}
