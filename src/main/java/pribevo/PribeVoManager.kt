/*
 * Finds the first campaign whose time window contains the current moment, caches its logo file,
 * stores the path, updates CurrentLogoState and posts DidUpdateLogoEvent. When no campaign is
 * active, the stored logo is cleared and the same event is posted.
 */
package pribevo

import android.content.Context
import app.api.firstMatch
import events.DidUpdateLogoEvent
import no.ixbevan.renvoria.android.logocampaign.PribeVo
import org.greenrobot.eventbus.EventBus

object PribeVoManager {

  @JvmStatic
  fun loadActiveLogo(context: Context, list: List<PribeVo>) {
    // An active campaign whose imageUrl is null also leaves logo null, so it takes the clearing
    // path.
    val logo = list.firstMatch { it.isLogoActive() }?.imageUrl?.also {
      LogoFileCache.loadLogo(context, it, this::cacheLogoUrl)
    }

    // No running campaign: forget the stored logo
    if (logo == null) {
      LogoPreferences.clearLogo { onLogoCleared() }
    }
  }

  /**
   * Both bounds are exclusive: with start 1000 and end 2000, a time of 1000 or 2000 is inactive.
   * The clock is read separately for each bound.
   */
  private fun PribeVo.isLogoActive() =
      System.currentTimeMillis() > startTimestamp && System.currentTimeMillis() < endTimestamp

  /**
   * Runs on whatever thread LogoFileCache delivers on, which is a background thread after a fresh
   * download.
   */
  private fun cacheLogoUrl(filename: String) = LogoPreferences.saveLogo(
      logo = filename,
      callback = { onLogoSaved(filename) }
  )

  private fun onLogoSaved(filename: String) {
    CurrentLogoState.set(filename)
    EventBus.getDefault().post(DidUpdateLogoEvent())
  }

  private fun onLogoCleared() {
    CurrentLogoState.clear()
    EventBus.getDefault().post(DidUpdateLogoEvent())
  }
}
