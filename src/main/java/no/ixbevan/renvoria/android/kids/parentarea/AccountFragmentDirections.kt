/*
 * Builds the navigation directions for leaving the account screen: companion factories return
 * plain ActionOnlyNavDirections when no data is passed, or private NavDirections classes that
 * carry arguments. The navigation controller reads actionId to choose the action and arguments to
 * get a Bundle. The string keys in each Bundle must match the argument names the destination
 * reads, or the values arrive missing. The web-view directions compare by value across all five
 * fields, and the profile-view directions get the same from being a data class.
 */
package no.ixbevan.renvoria.android.kids.parentarea

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.profile.SettingsScreenType

/**
 * The private constructor leaves the companion factories as the only way in; the class itself is
 * never instantiated.
 */
public class AccountFragmentDirections private constructor() {
  public companion object {
    public fun toAccountPlaylistTutorial(): NavDirections =
        ActionOnlyNavDirections(R.id.action_account_fragment_to_account_playlist_tutorial_fragment)

    public fun toSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_account_fragment_to_settings_fragment)

    /**
     * Passes all five values through unchanged; nothing is checked here, so a wrong resource id in
     * rootSettingsTitleRes only shows up in the destination.
     */
    public fun actionNavigationAccountToProfileViewFragment(
      profileSettingsScreen: SettingsScreenType,
      isListedInProfileList: Boolean,
      isListedAsUserUhood: Boolean,
      showLogoutButton: Boolean,
      rootSettingsTitleRes: Int
    ): NavDirections = ActionAccountFragmentToProfileViewFragment(profileSettingsScreen, isListedInProfileList,
        isListedAsUserUhood, showLogoutButton, rootSettingsTitleRes)

    /**
     * headerTitle is stored as an Int, so it holds a resource id rather than text, while url
     * travels as a plain String.
     */
    public fun toWebViewFragment(
      url: String,
      injectAuthToken: Boolean,
      allowWebBackStack: Boolean,
      allowNavigationBackStack: Boolean,
      headerTitle: Int
    ): NavDirections = ActionAccountFragmentToWebViewFragment(url, injectAuthToken,
        allowWebBackStack, allowNavigationBackStack, headerTitle)
  }

  private class ActionAccountFragmentToWebViewFragment(
    private val url: String,
    private val injectAuthToken: Boolean,
    private val allowWebBackStack: Boolean,
    private val allowNavigationBackStack: Boolean,
    private val headerTitle: Int
  ) : NavDirections {
    public override val actionId: Int = R.id.action_account_fragment_to_web_view_fragment

    /**
     * A new Bundle is built on every read, so changing one returned Bundle never affects the next
     * read.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("url", this@ActionAccountFragmentToWebViewFragment.url)
        result.putBoolean("injectAuthToken", this@ActionAccountFragmentToWebViewFragment.injectAuthToken)
        result.putBoolean("allowWebBackStack", this@ActionAccountFragmentToWebViewFragment.allowWebBackStack)
        result.putBoolean("allowNavigationBackStack",
            this@ActionAccountFragmentToWebViewFragment.allowNavigationBackStack)
        result.putInt("headerTitle", this@ActionAccountFragmentToWebViewFragment.headerTitle)
        return result
      }

    /**
     * Two instances with equal field values count as equal even when they are different objects,
     * matching hashCode below.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionAccountFragmentToWebViewFragment) return false
      if (this.url != other.url) return false
      if (this.injectAuthToken != other.injectAuthToken) return false
      if (this.allowWebBackStack != other.allowWebBackStack) return false
      if (this.allowNavigationBackStack != other.allowNavigationBackStack) return false
      if (this.headerTitle != other.headerTitle) return false
      return true
    }

    /**
     * Combines the fields with the usual 31 multiplier; headerTitle is added as the Int itself, so
     * equal objects always give equal hashes.
     */
    public override fun hashCode(): Int {
      var result = url.hashCode()
      result = 31 * result + injectAuthToken.hashCode()
      result = 31 * result + allowWebBackStack.hashCode()
      result = 31 * result + allowNavigationBackStack.hashCode()
      result = 31 * result + headerTitle
      return result
    }

    public override fun toString(): String =
        "ActionAccountFragmentToWebViewFragment(url=${url}, injectAuthToken=${injectAuthToken}, allowWebBackStack=${allowWebBackStack}, allowNavigationBackStack=${allowNavigationBackStack}, headerTitle=${headerTitle})"
  }

  /**
   * As a data class it gets equals, hashCode and toString from the five constructor properties,
   * unlike the hand-written web-view class.
   */
  private data class ActionAccountFragmentToProfileViewFragment(
    private val profileSettingsScreen: SettingsScreenType,
    private val isListedInProfileList: Boolean,
    private val isListedAsUserUhood: Boolean,
    private val showLogoutButton: Boolean,
    private val rootSettingsTitleRes: Int
  ) : NavDirections {
    public override val actionId: Int = R.id.action_account_fragment_to_profile_view_fragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // putSerializable takes a Serializable, so SettingsScreenType has to be Serializable for
        // this line to compile.
        result.putSerializable("profileSettingsScreen", this.profileSettingsScreen)
        result.putBoolean("isListedInProfileList", this.isListedInProfileList)
        result.putBoolean("isListedAsUserUhood", this.isListedAsUserUhood)
        result.putBoolean("showLogoutButton", this.showLogoutButton)
        result.putInt("rootSettingsTitleRes", this.rootSettingsTitleRes)
        return result
      }
  }
}
