/*
 * Provides a SharedPreferences that is encrypted when possible and falls back to a plain file
 * otherwise. The constructor reads a flag from the plain file, whose name is normal_ plus
 * prefName. When the flag is unset, it builds an AES256-GCM master key and opens the encrypted
 * file under prefName itself. Any exception switches prefs to the plain file and sets the flag, so
 * later constructions skip encryption entirely. All writes go through edit.
 */
package app.storage3

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import timber.log.Timber

/**
 * Wrapper class for AndroidX's EncryptedSharedPreferences
 * [prefName] is the name of the preferences.
 * If for any reason the encrypted shared pref creation fails, a normal pref is created
 */
class SecurePrefs constructor(prefName: String, context: Context) {

    var prefs: SharedPreferences
        private set

    init {
        try {
            prefs = openNormalPrefs(context, prefName)
            if (!prefs.getBoolean(IS_NORMAL_PREF_IN_USE, false)) {
                val masterKey = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
                prefs = EncryptedSharedPreferences.create(context,
                    prefName,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
                Timber.d("Encrypted shared preference created")
            } else {
                Timber.d("Continue with normal shared preference.")
            }
        } catch (exception: Exception) {
            Timber.d("Exception in encrypted shared preference. Switching to normal shared preference.")
            Timber.d(exception)
            prefs = openNormalPrefs(context, prefName)
            // The flag is written to the plain file, where the next constructor checks it before
            // trying encryption.
            edit { markNormalPrefInUse(this) }
        }
    }

    fun edit(commitNow: Boolean = false, action: SharedPreferences.Editor.() -> Unit): Boolean {
        val editor = prefs.edit()
        action.invoke(editor)
        // With commitNow, the write is synchronous and returns commit's success result. Otherwise
        // apply queues the write, and true is returned without knowing the outcome.
        return if (commitNow) editor.commit() else true.also { editor.apply() }
    }

    private fun openNormalPrefs(context: Context, prefName: String): SharedPreferences {
        return context.getSharedPreferences("normal_$prefName", Context.MODE_PRIVATE)
    }

    companion object {
        private const val IS_NORMAL_PREF_IN_USE = "IS_NORMAL_PREF_IN_USE"

        private fun markNormalPrefInUse(editor: SharedPreferences.Editor) {
            editor.putBoolean(IS_NORMAL_PREF_IN_USE, true)
        }
    }
}
