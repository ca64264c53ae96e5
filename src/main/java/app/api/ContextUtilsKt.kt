/*
 * Context helpers that find the hosting activity, check whether it is gone, react to memory
 * pressure, read dimensions and component state, and apply the app's chosen language.
 * applyLanguageContext drives the locale work. It reads the saved language, builds a Locale with
 * createLocale, writes it into the context's current resource configuration in place (and into the
 * process default when asked), and returns a context built from that configuration. Each
 * isAlwaysTrue branch chooses between the LocaleList APIs and the older single-Locale calls.
 */
package app.api

import android.app.Activity
import android.content.ComponentCallbacks2
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import android.util.TypedValue
import android.widget.Toast
import androidx.annotation.DimenRes
import app.android.isAlwaysTrue
import app.device.MemoryInfo
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.profile.Language
import timber.log.Timber
import java.util.Locale

/**
 * A context with no activity in its wrapper chain, such as the application, counts as destroyed
 * here, so isContextValid is false for it, unlike isContextDestroyed.
 */
fun Context.isActivityDestroyed(): Boolean {
    val activity = findActivity()
    return activity == null || activity.isDestroyed
}

fun Context.isActivityFinishing(): Boolean {
    val activity = findActivity()
    return activity == null || activity.isFinishing
}

/**
 * Low memory and every trim level send a fresh MemoryInfo reading to the callback; the trim level
 * itself is not passed on, and configuration changes are ignored.
 */
fun createComponentCallbacks(callback: (memoryInfo: MemoryInfo) -> Unit): ComponentCallbacks2 =
    object : ComponentCallbacks2 {
        override fun onLowMemory() {
            callback(MemoryInfo.getMemoryInfo())
        }

        override fun onTrimMemory(level: Int) {
            callback(MemoryInfo.getMemoryInfo())
        }

        override fun onConfigurationChanged(newConfig: Configuration) {}
    }

/**
 * Walks down the baseContext chain of wrappers until it reaches an Activity, and returns null at
 * the first context that is neither.
 */
fun Context.findActivity(): Activity? =
    when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }

/**
 * The activity that the app shows now (RenvoriaApplication's current activity, from its activity callbacks), for a
 * context that is none itself, such as a receiver's.
 */
fun Context.getActivityContext(): Activity? = RenvoriaApplication.currentActivity

/**
 * Returns -1 when the resource lookup throws, so callers must treat a negative width as having no
 * limit value.
 */
fun Context.getMaxDefaultWidth(): Int {
    return try {
        resources.getDimensionPixelSize(R.dimen.max_default_width)
    } catch (e: Exception) {
        -1
    }
}

/**
 * Takes the first, highest-priority entry of the configuration's locale list.
 */
private fun Configuration.getConfigLocale(): Locale =
    if (isAlwaysTrue()) {
        locales[0]
    } else {
        @Suppress("DEPRECATION")
        locale
    }

/**
 * The two Chinese codes map to fixed locales and Arabic gets its default country; any other code
 * keeps the system country and variant, so "nb" on an en_US system gives nb_US.
 */
private fun createLocale(language: String): Locale {
    val defaultLocale = getSystemLocale()
    val newLocale =
        when (language) {
            Language.SIMPLIFIED_CHINESE.languageCode ->
                Locale.SIMPLIFIED_CHINESE

            Language.TRADITIONAL_CHINESE.languageCode ->
                Locale.TRADITIONAL_CHINESE

            Language.ARABIC.languageCode ->
                Locale(Language.ARABIC.languageCode, Language.ARABIC.defaultCountry)

            else ->
                Locale(language, defaultLocale.country, defaultLocale.variant)
        }
    Timber.d("Current locale is: language = ${newLocale.language} - country = ${newLocale.country}")
    return newLocale
}

/**
 * Uses the first system locale that findLocale picks out as supported, and falls back to the
 * system's primary locale when none is supported.
 */
fun getCurrentLocale(): Locale {
    return if (isAlwaysTrue()) {
        Resources.getSystem().configuration.locales.findLocale { it.isLocaleSupported() }
            ?: getSystemLocale()
    } else {
        getSystemLocale()
    }
}

/**
 * A locale counts as supported when toSupportedLanguage maps it to a non-null language.
 */
private fun Locale.isLocaleSupported() = toSupportedLanguage() != null

fun getSystemLocale(): Locale {
    val systemConfig = Resources.getSystem().configuration
    return systemConfig.getConfigLocale()
}

// In the default state the enabled flag of the matching activity-alias decides.
fun Context.isComponentEnabled(name: String): Boolean {
    // An explicit enabled or disabled setting wins over the alias's declared flag.
    return when (packageManager.getComponentEnabledSetting(ComponentName(this, name))) {
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> true
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED -> false
        else -> {
            // A null alias list, or no alias with this exact name, counts as disabled.
            return packageManager.getAliasActivities(this, name)
                ?.firstOrNull { it.name == name }
                ?.enabled
                ?: false
        }
    }
}

/**
 * A dimension is scaled to pixels, but a plain decimal integer is returned raw; an integer
 * resource of 12 gives 12 at any density, and any other type throws.
 */
fun Resources.resolveDimensionPixelSize(
    @DimenRes id: Int,
): Int {
    val value = TypedValue()
    getValue(id, value, true)
    return when (value.type) {
        TypedValue.TYPE_DIMENSION -> getDimensionPixelSize(id)
        TypedValue.TYPE_INT_DEC -> value.data
        else -> throw IllegalArgumentException("Unsupported resource type: ${value.type}")
    }
}

/**
 * Changes the process-wide default, so this affects locale-sensitive formatting across the app,
 * not just one context.
 */
private fun setAppLocale(locale: Locale) {
    if (isAlwaysTrue()) {
        LocaleList.setDefault(LocaleList(locale))
    } else {
        Locale.setDefault(locale)
    }
}

fun Context.showToast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

private fun Configuration.applyLocale(locale: Locale) {
    if (isAlwaysTrue()) {
        setLocales(LocaleList(locale))
    } else {
        setLocale(locale)
    }
}

/**
 * Mutates the context's live resource configuration before copying it into a new configuration
 * context. The layout direction follows the locale, so Arabic switches views to right-to-left.
 */
private fun Context.wrapContextWithLocale(
    updateDefaultLocale: Boolean,
    language: String,
): ContextWrapper {
    val config = resources.configuration
    val locale = createLocale(language)

    config.applyLocale(locale)
    resources.configuration.setLayoutDirection(locale)
    if (updateDefaultLocale) {
        setAppLocale(locale)
    }

    return ContextWrapper(createConfigurationContext(resources.configuration))
}

/**
 * A null receiver gives null, and with no running application instance the context comes back
 * unchanged.
 */
fun Context?.applyLanguageContext(
    overrideDefaultLocale: Boolean = false,
    setWithSystemDefaultLocale: Boolean = false,
): Context? {
    return this?.let { context ->
        RenvoriaApplication.currentInstance?.run {
            val contextLanguage = UserPreferences.getLanguage()
            val language = contextLanguage ?: getCurrentLanguageCode()

            // A language is applied only when one is saved, or a change was recorded earlier, and
            // Language knows the code; an unknown saved code falls through to the system branch.
            if ((contextLanguage != null || UserPreferences.isLanguageChanged()) &&
                Language.hasLanguageCode(language)
            ) {
                context
                    .wrapContextWithLocale(overrideDefaultLocale, language)
                    .asBaseContext()
            } else {
                // On this path the configuration is changed in place and the same context is
                // returned, not a new configuration context.
                if (setWithSystemDefaultLocale) {
                    val config = context.resources.configuration
                    val locale = getCurrentLocale()

                    config.applyLocale(locale)
                    context.resources.configuration.setLayoutDirection(locale)
                    if (overrideDefaultLocale) {
                        setAppLocale(locale)
                    }
                }

                context.asBaseContext()
            }
        } ?: context
    }
}

fun Context.isContextValid(): Boolean = !isActivityDestroyed()

/**
 * A missing context, or one whose activity is destroyed; a context with no activity (the
 * application) still counts as usable.
 */
fun isContextDestroyed(context: Context?): Boolean = context == null || context.findActivity()?.isDestroyed == true
