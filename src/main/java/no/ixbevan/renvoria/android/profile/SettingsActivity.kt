package no.ixbevan.renvoria.android.profile

import android.content.Context
import android.content.Intent
import no.ixbevan.renvoria.android.common.BaseActivity

/**
 * The settings screen; the presenters of this package fill its sections. It opens on the given
 * screen type, or on the main settings list without one.
 */
class SettingsActivity : BaseActivity() {

    companion object {
        private const val EXTRA_SCREEN_TYPE = "SETTINGS_SCREEN_TYPE"

        fun launch(context: Context, screenType: SettingsScreenType? = null) {
            context.startActivity(
                Intent(context, SettingsActivity::class.java).apply {
                    screenType?.let { putExtra(EXTRA_SCREEN_TYPE, it.name) }
                },
            )
        }
    }
}
