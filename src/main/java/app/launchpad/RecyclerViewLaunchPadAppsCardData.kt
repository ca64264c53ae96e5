/*
 * Home card item naming which learning app a launch-pad card shows.
 */
package app.launchpad

import app.home.HomeCardItem
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

data class RecyclerViewLaunchPadAppsCardData(override val id: String, val app: LearningApp) : HomeCardItem(id)
