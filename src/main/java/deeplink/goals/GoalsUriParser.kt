package deeplink.goals

import android.net.Uri

/** Reads the goal links that GoalsLinkFactory builds. */
object GoalsUriParser {
    fun isGoalUri(uri: Uri): Boolean = GoalLinks.isGoalLink(uri) && !getGoalPin(uri).isNullOrBlank()

    fun getGoalPin(uri: Uri): String? = uri.getQueryParameter("pin")
}
