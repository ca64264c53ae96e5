/*
 * Drives the dark-mode settings screen inside SettingsActivity. On start it calls hideFragment,
 * sets the title and builds one section of theme buttons, each with a check icon when its mode
 * equals the current AppCompat default night mode. Tapping a button always reports the choice to
 * analytics. Only when the stored workspace theme differs from the choice, or nothing is stored,
 * does it save the new mode for the current workspace, apply it and recreate the activity. The
 * dependencies are injected in init, so they are set before onStart or a click uses them.
 */
package no.ixbevan.renvoria.android.profile

import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import com.google.gson.Gson
import com.renvoria.kids.R
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository
import app.skin2.ThemeMode
import app.android.isAndroid10OrLater
import app.android.setNightMode

class ProfileFeature(private var view: SettingsActivity) : ProfileViewContract {

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var skinsRepository: SkinsRepository

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var workspaceManager: RenvoriaWorkspaceManager

    init {
        RenvoriaApplication.getComponent(view).inject(this)
    }

    override fun onStart() {
        view.hideFragment()
        view.setTitle(view.getString(R.string.dark_mode_settings))
        showThemeSection()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    }

    override fun provideSkinsRepository(): SkinsRepository {
        return skinsRepository
    }

    override fun onDestroy() {
    }

    private fun showThemeSection() {
        // The check marks are compared against this AppCompat value, not against the stored
        // workspace preference.
        val selectedMode = AppCompatDelegate.getDefaultNightMode()

        SettingsSection(null, view) {
            // The SYSTEM option is only offered on Android 10 or later, so older devices see just
            // DARK and LIGHT.
            addIf(isAndroid10OrLater()) {
                addModeOption(this, selectedMode, ThemeMode.SYSTEM)
            }
            add {
                addModeOption(this, selectedMode, ThemeMode.DARK)
            }
            add {
                addModeOption(this, selectedMode, ThemeMode.LIGHT)
            }
        }
    }

    private fun addModeOption(
        builder: SettingsSection.SettingsItemBuilder,
        selectedMode: Int,
        modeOption: ThemeMode,
    ) {
        val modeText = view.getString(modeOption.modeType)
        builder.addButton(
            title = modeText,
            icon = getCheckIcon(selectedMode, modeOption),
            onClick = { applyThemeMode(modeOption) }
        )
    }

    private fun applyThemeMode(mode: ThemeMode) {
        val currentValue = UserPreferences.getThemeColor(workspaceManager.getWorkspaceId(), gson)
        analytics.sendChangeThemeModeSetting(ThemeMode.fromModeId(currentValue), mode)
        // A null stored value counts as a change, so the first selection always saves and
        // recreates; picking the mode that is already stored sends the analytics event and nothing
        // else.
        if (currentValue == null || mode.modeId != currentValue) {
            UserPreferences.setThemeMapEntry(mode.modeId, workspaceManager.getWorkspaceId(), gson)
            setNightMode(mode.modeId)
            view.recreate()
        }
    }

    private fun getCheckIcon(selectedMode: Int, modeOption: ThemeMode?) : Int? {
        // A null modeOption never equals an Int, so it gets no icon.
        return if (selectedMode == modeOption?.modeId) {
            R.drawable.ic_check
        } else {
            null
        }
    }
}
