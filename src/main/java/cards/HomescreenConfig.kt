/*
 * Base for home-screen configuration that listens for billing updates through the adapter, and
 * keeps a default title and the 22 section keys in its companion.
 */
package cards

import no.ixbevan.renvoria.android.account.billing.BillingUpdatesListenerAdapter

abstract class HomescreenConfig : BillingUpdatesListenerAdapter() {
  companion object {
    private var defaultTitle = "Homescreen"

    val sectionKeys = arrayOf(
      "appthemes", "quiz", "login", "signup", "mykahoots", "profile", "profiles", "upgrade", "campaignpage",
      "course", "createchallenge", "startlivegame", "promote", "enterpin", "search", "kids", "promoscreen",
      "learninggoals", "torsario", "channel", "scanner", "story"
    )
  }
}
