/*
 * A settings entry that opens the privacy settings web page under the privacy_settings title.
 */
package no.ixbevan.renvoria.android.profile

import com.renvoria.kids.R

class PrivacySettingsItem(view: SettingsActivity) :
    WebSettingsItem(view, SettingsPresenter.getSettingsUrl(), view.getString(R.string.privacy_settings))
