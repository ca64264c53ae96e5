/*
 * Reads a feature's onboarding flag from the private "Onboarding" shared preferences; an unset key
 * reads as false.
 */
package app.hints

import android.content.Context
import no.ixbevan.renvoria.android.application.RenvoriaApplication

object OnboardingPrefs {

    @JvmStatic
    fun readHintFlag(hint: OnboardingFeature): Boolean {
        val prefs = RenvoriaApplication.getInstance().getSharedPreferences("Onboarding", Context.MODE_PRIVATE)

        return prefs.getBoolean(hint.key, false)
    }
}
