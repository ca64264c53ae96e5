/*
 * Stores the current logo file path as one string in private shared preferences. Clearing writes
 * an empty string, and reading yields an empty string when nothing is stored. Each method invokes
 * its callback synchronously after the edit.
 */
package pribevo

import android.content.Context
import androidx.core.content.edit
import no.ixbevan.renvoria.android.application.RenvoriaApplication

object LogoPreferences {

  private const val PREFS_NAME = "current_campaign_logo_prefs"
  private const val KEY_LOGO = "current_campaign_logo_key"

  fun clearLogo(callback: () -> Unit) {
    val sharedPreferences = RenvoriaApplication.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    // edit without commit applies the change, so the in-memory value updates before the callback
    // while the disk write may still be pending.
    sharedPreferences.edit { putString(KEY_LOGO, "") }
    callback.invoke()
  }

  fun readLogo(callback: (String) -> Unit) {
    val sharedPreferences = RenvoriaApplication.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    val logoKey = sharedPreferences.getString(KEY_LOGO, "") as String

    callback.invoke(logoKey)
  }

  fun saveLogo(logo: String, callback: () -> Unit) {
    val sharedPreferences = RenvoriaApplication.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    sharedPreferences.edit { putString(KEY_LOGO, logo) }
    callback.invoke()
  }
}
