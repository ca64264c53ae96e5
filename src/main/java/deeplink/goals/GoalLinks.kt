package deeplink.goals

import android.net.Uri

/** Links to the learning goals screen (LearningGoalsDeepLink builds them: renvoria://learninggoals). */
object GoalLinks {
    fun isGoalLink(uri: Uri): Boolean = uri.scheme == "renvoria" && uri.host == "learninggoals"
}
