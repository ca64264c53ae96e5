/*
 * Shows the edited document's language choices as a list of buttons, with a check on the language
 * currently set, and returns the tapped language to the caller as the activity result. The
 * constructor injects the editor and the repositories. onStart then either builds the list or,
 * when no document is being edited, finishes.
 */
package app.creator

import android.app.Activity
import android.content.Intent
import com.renvoria.kids.R
import javax.inject.Inject
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.TagRepository
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository
import no.ixbevan.renvoria.android.profile.ProfileViewContract
import no.ixbevan.renvoria.android.profile.SettingItemType
import no.ixbevan.renvoria.android.profile.SettingsActivity
import no.ixbevan.renvoria.android.profile.SettingsItem

class LanguagePickerPresenter(view: SettingsActivity) : ProfileViewContract {
    private var activity: SettingsActivity = view

    @Inject
    lateinit var renvoriaCreationManager: RenvoriaEditor

    @Inject
    lateinit var tagRepository: TagRepository

    @Inject
    lateinit var skinsRepository: SkinsRepository

    override fun provideSkinsRepository(): SkinsRepository = skinsRepository

    init {
        // Fills the lateinit fields during construction, so they are set before onStart or
        // provideSkinsRepository reads them.
        RenvoriaApplication.getComponentFor(view).inject(this)
    }

    private fun addLanguageButtons() {
        val renvoria = renvoriaCreationManager.editedDocument ?: return
        // If the document has no language set, the method returns before building anything, so the
        // screen shows no buttons at all.
        val selectedLanguage = renvoria.language ?: return

        val settingsItemList = ArrayList<SettingsItem>()
        for (language in tagRepository.getLanguages()) {
            settingsItemList.add(SettingsItem(
                    type = SettingItemType.BUTTON,
                    name = language,
                    icon = getSelectedIcon(selectedLanguage, language),
                    clickCallback = { finishWithLanguage(language) }))
        }
        val items = settingsItemList.toTypedArray<SettingsItem>()
        activity.showSection(null, *items)
    }

    /**
     * Only the current language gets an icon: with "German" selected, the "German" row gets the
     * check drawable and every other row gets null.
     */
    private fun getSelectedIcon(selectedLanguage: String?, language: String?): Int? {
        return if (selectedLanguage == language) R.drawable.ic_check else null
    }

    private fun finishWithLanguage(language: String) {
        // Returns the choice under the "Language" extra, which RenvoriaSettingsPresenter reads for
        // SETTINGS_LANGUAGE_REQUEST; the language also becomes the intent action.
        activity.setResult(Activity.RESULT_OK, Intent(language).putExtra("Language", language))
        // setResult comes before finish so that the result is attached before the activity closes.
        activity.finish()
    }

    override fun onStart() {
        // Checks for an edited document before rendering; without one, the screen closes at once.
        if (renvoriaCreationManager.editedDocument != null) {
            activity.hideFragment()
            activity.setTitle(activity.getString(R.string.select_language_title))
            addLanguageButtons()
        } else {
            activity.finish()
        }
    }

    /**
     * This presenter starts no activities and requests no permissions, so these callbacks have
     * nothing to handle.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    }

    override fun onDestroy() {
    }

    companion object
}
