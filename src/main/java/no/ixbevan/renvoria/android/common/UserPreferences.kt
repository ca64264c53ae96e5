/*
 * Wraps one private SharedPreferences file behind static accessors. Every call reopens the file
 * through getInstance from the application context, and writes go through apply, so they show in
 * memory at once and reach disk later; a separate SecurePrefs store is built lazily. A missing
 * boolean key reads as false unless its getter names true (sound, music, push, premium question
 * types), and a missing int reads as -1. Some keys are built at call time from a base name plus an
 * edition suffix or a quiz id, and the JvmName getters give Java callers plain method names beside
 * the Kotlin properties.
 */
package no.ixbevan.renvoria.android.common

import android.content.Context
import android.content.SharedPreferences
import app.storage3.SecurePrefs
import app.theme2.DarkModeOption
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import no.ixbevan.renvoria.android.application.RenvoriaApplication

/**
 * The app's own settings in the "Prefs" file: the backend environment and custom server address,
 * theme per workspace, sound and music per edition, language and the debug switches.
 */
object UserPreferences {
    private const val PREFS_FILE = "Prefs"
    private const val KEY_ENVIRONMENT = "Environment"
    private const val KEY_CUSTOM_IP = "CustomIp"
    private const val KEY_THEME_MAP = "ThemeMap"
    private const val KEY_LANGUAGE = "Language"
    private const val KEY_LANGUAGE_CHANGED = "LanguageChanged"
    private const val KEY_DEBUG_SETTINGS = "DebugSettingsEnabled"

    /**
     * Built on first use, so the application context must exist by then.
     */
    private val secure by lazy { SecurePrefs("secure_prefs", RenvoriaApplication.getAppContext()) }

    @JvmStatic
    fun getInstance(): SharedPreferences = RenvoriaApplication.getAppContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)

    @JvmStatic
    fun getSecurePreference(): SecurePrefs = secure

    @JvmStatic
    fun getBoolean(key: String): Boolean = getInstance().getBoolean(key, false)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = getInstance().edit().putBoolean(key, value).apply()

    /**
     * Gives -1 when the key is absent, which lets callers tell an unset value apart from 0.
     */
    @JvmStatic
    fun getIntValue(key: String): Int = getInstance().getInt(key, -1)

    @JvmStatic
    fun setIntValue(key: String, value: Int) = getInstance().edit().putInt(key, value).apply()

    /** Production unless the debug settings chose another backend. */
    @JvmStatic
    @get:JvmName("environment")
    var environment: RenvoriaEnvironment
        get() = getInstance().getString(KEY_ENVIRONMENT, null)
            ?.let { name -> RenvoriaEnvironment.values().firstOrNull { it.name == name } } ?: RenvoriaEnvironment.PRODUCTION
        set(value) = getInstance().edit().putString(KEY_ENVIRONMENT, value.name).apply()

    /**
     * The environment is stored by enum name; a stored name that matches no constant reads as
     * PRODUCTION.
     */
    @JvmStatic
    fun getEnvironment(): RenvoriaEnvironment = environment

    @JvmStatic
    fun isProduction(): Boolean = environment == RenvoriaEnvironment.PRODUCTION

    @JvmStatic
    fun isCustomEnvironment(): Boolean = environment == RenvoriaEnvironment.CUSTOM

    /** The address of the local server that CUSTOM points at (http://<ip>:3000). */
    @JvmStatic
    @get:JvmName("customIp")
    val customIp: String?
        get() = getInstance().getString(KEY_CUSTOM_IP, null)

    @JvmStatic
    fun getCustomIp(): String? = customIp

    /**
     * Empty when no address is saved, so CUSTOM's restAuthority then becomes ":3000".
     */
    @JvmStatic
    fun getCustomIPAddress(): String = customIp.orEmpty()

    /**
     * Passing null removes the key, as putString with null does in SharedPreferences.
     */
    @JvmStatic
    fun putCustomIp(ip: String?) = getInstance().edit().putString(KEY_CUSTOM_IP, ip).apply()

    @JvmStatic
    @get:JvmName("debugSettingsEnabled")
    val isDebugSettingsEnabled: Boolean
        get() = getBoolean(KEY_DEBUG_SETTINGS)

    @JvmStatic
    fun isDebugSettingsEnabled(): Boolean = isDebugSettingsEnabled

    /** The debug age entered in a debug build switches the debug settings on or off. */
    @JvmStatic
    fun handleDebugAge() = putBoolean(KEY_DEBUG_SETTINGS, !isDebugSettingsEnabled)

    /**
     * Reads the JSON map of workspace id to mode id; with nothing stored, it gives a new empty
     * map.
     */
    private fun readThemeMap(gson: Gson): MutableMap<String, Int> =
        getInstance().getString(KEY_THEME_MAP, null)
            ?.let { gson.fromJson<MutableMap<String, Int>>(it, object : TypeToken<MutableMap<String, Int>>() {}.type) }
            ?: mutableMapOf()

    /** The night mode (a ThemeMode.modeId) chosen for the workspace; follow-system when none is. */
    @JvmStatic
    fun getThemeCode(workspaceId: String?, gson: Gson): Int =
        readThemeMap(gson)[workspaceId.orEmpty()] ?: androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM

    /**
     * Rewrites the whole map with one entry replaced; a null workspace id is stored under the
     * empty string, so null and "" share one setting.
     */
    @JvmStatic
    fun setThemeMapEntry(modeId: Int, workspaceId: String?, gson: Gson) {
        val themeMap = readThemeMap(gson).apply { put(workspaceId.orEmpty(), modeId) }
        getInstance().edit().putString(KEY_THEME_MAP, gson.toJson(themeMap)).apply()
    }

    /**
     * Returns the same value as getThemeCode.
     */
    @JvmStatic
    fun getThemeColor(workspaceId: String?, gson: Gson): Int = getThemeCode(workspaceId, gson)

    /**
     * Each edition has its own key, "SoundEnabled" plus its keySuffix, so editions keep separate
     * switches.
     */
    @JvmStatic
    fun isSoundEnabled(edition: AppEdition): Boolean = getInstance().getBoolean("SoundEnabled" + edition.keySuffix, true)

    @JvmStatic
    fun setSoundEnabled(edition: AppEdition, enabled: Boolean) = putBoolean("SoundEnabled" + edition.keySuffix, enabled)

    @JvmStatic
    fun isMusicEnabled(edition: AppEdition): Boolean = getInstance().getBoolean("MusicEnabled" + edition.keySuffix, true)

    @JvmStatic
    fun setMusicEnabled(edition: AppEdition, enabled: Boolean) = putBoolean("MusicEnabled" + edition.keySuffix, enabled)

    /** The language the user picked in the app, or null to follow the device. */
    @JvmStatic
    fun getLanguage(): String? = getInstance().getString(KEY_LANGUAGE, null)

    /**
     * Also sets the LanguageChanged flag in the same commit; nothing in this object clears it.
     */
    @JvmStatic
    fun setLanguage(language: String?) =
        getInstance().edit().putString(KEY_LANGUAGE, language).putBoolean(KEY_LANGUAGE_CHANGED, true).apply()

    @JvmStatic
    fun isLanguageChanged(): Boolean = getBoolean(KEY_LANGUAGE_CHANGED)

    /**
     * One key per quiz: "GhostMode_" followed by the quiz id.
     */
    @JvmStatic
    fun isGhostModeEnabled(quizId: String): Boolean = getBoolean("GhostMode_$quizId")

    @JvmStatic
    fun updateGhostMode(enabled: Boolean, quizId: String) = putBoolean("GhostMode_$quizId", enabled)

    @JvmStatic
    fun isRocketRaceEnabled(): Boolean = getBoolean("RocketRace")

    @JvmStatic
    fun putRocketRaceEnabled(enabled: Boolean) = putBoolean("RocketRace", enabled)

    /**
     * The stored int goes through DarkModeOption.fromKey, with 0 when nothing is saved; the setter
     * below stores the raw index.
     */
    @JvmStatic
    fun getForceWebViewHWAcceleration(): DarkModeOption = DarkModeOption.fromKey(getInstance().getInt("ForceWebViewHWAcceleration", 0))

    @JvmStatic
    fun setForceWebViewHWAccelerationIndex(index: Int) = getInstance().edit().putInt("ForceWebViewHWAcceleration", index).apply()

    @JvmStatic
    fun isAppleAuthEnabled(): Boolean = getBoolean("AppleAuth")

    @JvmStatic
    fun setAppleAuthEnabled(enabled: Boolean) = putBoolean("AppleAuth", enabled)

    @JvmStatic
    fun isTenMinuteLeagueGamesEnabled(): Boolean = getBoolean("TenMinuteLeagueGames")

    @JvmStatic
    fun setTenMinuteLeagueGamesEnabled(enabled: Boolean) = putBoolean("TenMinuteLeagueGames", enabled)

    /**
     * Push defaults to on when it was never set.
     */
    @JvmStatic
    fun getPushEnabled(): Boolean = getInstance().getBoolean("PushEnabled", true)

    @JvmStatic
    fun setPushEnabled(enabled: Boolean) = putBoolean("PushEnabled", enabled)

    @JvmStatic
    fun isShowPremiumQuestionTypesEnabled(): Boolean = getInstance().getBoolean("ShowPremiumQuestionTypes", true)

    @JvmStatic
    fun putShowPremiumQuestionTypesEnabled(enabled: Boolean) = putBoolean("ShowPremiumQuestionTypes", enabled)

    @JvmStatic
    fun isTestNewSignupEnabled(): Boolean = getBoolean("TestNewSignup")

    @JvmStatic
    fun setIsTestNewSignupEnabled(enabled: Boolean) = putBoolean("TestNewSignup", enabled)
}
