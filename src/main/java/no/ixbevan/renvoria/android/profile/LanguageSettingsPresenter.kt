/*
 * Builds the language picker inside the settings activity and applies the user's choice. On start
 * it hides the fragment, sets the title and builds one section. The section has a "default" row,
 * then one row per Language sorted by language code, and the row matching the stored preference
 * carries a check icon. Picking a row stores its code and refreshes the app locale. If the
 * resolved resource language really changed, locale-dependent state is reset and an analytics
 * event is sent before the island activity opens; picking the current choice only finishes the
 * activity.
 */
package no.ixbevan.renvoria.android.profile

import android.content.Intent
import androidx.annotation.DrawableRes
import abtesting.SplitTool
import com.renvoria.kids.R
import app.android.formatWith
import data.folders.PrivateCollectionPresenter
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.DateTimeUtils
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.KidsRenvoriaCollection
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository
import app.api.getCurrentLanguageCode
import app.api.getLanguageCodeFromResources
import app.api.openIslandActivity
import bellalor.BellaLorManager

class LanguageSettingsPresenter(private val activity: SettingsActivity) : ProfileViewContract {
    init {
        // Injection runs in init, so the lateinit fields below are set before onStart or any click
        // handler reads them.
        RenvoriaApplication.getAppComponent(activity).inject(this)
    }

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var accountStatusUpdater: AccountStatusUpdater

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var renvoriaCollection: RenvoriaCollection

    @Inject
    lateinit var folderCollection: PrivateCollectionPresenter

    @Inject
    lateinit var kidsRenvoriaCollection: KidsRenvoriaCollection

    @Inject
    lateinit var bellaLorManager: BellaLorManager

    @Inject
    lateinit var skinsRepository: SkinsRepository

    override fun provideSkinsRepository(): SkinsRepository = skinsRepository

    private fun setupLanguageSection() {
        val currentDefaultLanguage = UserPreferences.getLanguage()
        // The default row's label names the language currently in effect, resolved from the active
        // code; getByLanguageCodeOrDefault supplies a fallback when that code matches no Language.
        val defaultLanguageItem = activity.getString(R.string.select_language_default).formatWith(Language.getByLanguageCodeOrDefault(getCurrentLanguageCode()).language)

        SettingsSection(null, activity) {
            // Inside the SettingsSection lambda, this is the section builder, and it is handed on
            // as itemBuilder.
            buildLanguageSection(defaultLanguageItem, this@LanguageSettingsPresenter, currentDefaultLanguage, this)
        }
    }

    private fun buildLanguageSection(defaultLanguageItem: String, presenter: LanguageSettingsPresenter, currentDefaultLanguage: String?, itemBuilder: SettingsSection.SettingsSectionBuilder) {
        itemBuilder.apply {
            add { addDefaultLanguageItem(defaultLanguageItem, presenter, currentDefaultLanguage, this) }

            // Rows follow languageCode order rather than enum declaration order.
            Language.values().sortedWith(LanguageCodeComparator()).forEach { language ->
                add { addLanguageItem(language, presenter, currentDefaultLanguage, this) }
            }
        }
    }

    private fun SettingsSection.SettingsItemBuilder.addDefaultLanguageItem(defaultLanguageItem: String, presenter: LanguageSettingsPresenter, currentDefaultLanguage: String?, builder: SettingsSection.SettingsItemBuilder) {
        // checkIconFor gets no language here, so it compares the stored value against null and
        // checks this row only when no language is stored. The reference is invoked with no
        // argument, so didSelectLanguage runs with null and clears the preference.
        builder.addButton(defaultLanguageItem, icon = presenter.checkIconFor(currentDefaultLanguage), onClick = presenter::didSelectLanguage)
    }

    private fun addLanguageItem(language: Language, presenter: LanguageSettingsPresenter, currentDefaultLanguage: String?, builder: SettingsSection.SettingsItemBuilder) {
        builder.addButton(language.language, icon = presenter.checkIconFor(currentDefaultLanguage, language), onClick = { selectLanguage(presenter, language) })
    }

    private fun selectLanguage(presenter: LanguageSettingsPresenter, language: Language) {
        presenter.didSelectLanguage(language)
    }

    private fun didSelectLanguage(language: Language? = null) {
        // A null language means "use the default". If nothing is stored either, the choice counts
        // as unchanged and the activity just finishes.
        if (language?.languageCode != UserPreferences.getLanguage()) {
            UserPreferences.setLanguage(language?.languageCode)

            // Read before updateLocale, so the comparison below sees the resource language that
            // was in effect before the refresh.
            val oldLanguage = getLanguageCodeFromResources()

            RenvoriaApplication.updateLocale(true)
            val newLanguage = getLanguageCodeFromResources()

            // A new stored preference can still resolve to the same resource language. For
            // example, switching from default to an explicit code equal to the one already in use
            // leaves old == new, so no reset or event happens.
            if (oldLanguage != newLanguage) {
                onLanguageChanged(oldLanguage, newLanguage)
            }

            activity.openIslandActivity()
        } else {
            activity.finish()
        }
    }

    @DrawableRes
    private fun checkIconFor(currentLanguage: String?, language: Language? = null) = if (currentLanguage == language?.languageCode) R.drawable.ic_check else null

    private fun onLanguageChanged(oldLanguage: String?, newLanguage: String?) {
        // Re-checks the user's locale, resets the split tool, zeroes the featured timestamp,
        // clears the kids cache, folder sync time and goals, and rebuilds date formats. The
        // analytics event with both codes is sent last.
        accountStatusUpdater.checkUserLocale()
        SplitTool.reset(activity)
        renvoriaCollection.saveFeaturedTimeStamp(0)
        kidsRenvoriaCollection.clearAllCache()
        folderCollection.resetSyncTime()

        bellaLorManager.clearGoals()

        DateTimeUtils.initFormats()
        analytics.sendChangeLanguageEvent(oldLanguage, newLanguage)
    }

    override fun onStart() {
        activity.hideFragment()
        activity.setTitle(activity.getString(R.string.select_language_title))

        setupLanguageSection()
    }

    override fun onDestroy() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}

    private class LanguageCodeComparator : Comparator<Language> {
        override fun compare(first: Language?, second: Language?): Int {
            // compareValues places null codes before non-null ones, and it compares strings
            // lexicographically.
            return compareValues(first?.languageCode, second?.languageCode)
        }
    }
}
