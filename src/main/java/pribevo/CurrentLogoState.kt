/*
 * Keeps the current logo value in memory, seeded from stored preferences on first access.
 */
package pribevo

object CurrentLogoState {

  private var currentLogoUrl: String? = null

  init {
    LogoPreferences.readLogo { setUrl(it) }
  }

  private fun setUrl(url: String) {
    currentLogoUrl = url
  }

  fun set(logo: String) {
    currentLogoUrl = logo
  }

  fun clear() {
    currentLogoUrl = ""
  }
}
