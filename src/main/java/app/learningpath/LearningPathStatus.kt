/*
 * Defines the statuses a learning app can show, each with an optional color and label resource.
 * sortOrder ranks them from recommended at 0 to played at 4.
 */
package app.learningpath

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.renvoria.kids.R

sealed class LearningPathStatus(
    @ColorRes val colorRes: Int?,
    @StringRes val labelRes: Int?
) {
    abstract val sortOrder: Int

    object RecommendedStatus: LearningPathStatus(R.color.kids_dark_green, R.string.learning_path_app_status_label_recommended) {
        override val sortOrder: Int = 0
    }

    object UpNextStatus: LearningPathStatus(R.color.colorBlue2, R.string.learning_path_app_status_label_up_next) {
        override val sortOrder: Int = 1
    }

    /**
     * Completed carries no color or label; its text comes from the app's default description.
     */
    object CompletedStatus: LearningPathStatus(null, null) {
        override val sortOrder: Int = 2
    }

    object PlayForFunStatus: LearningPathStatus(R.color.colorBrandPurple1, R.string.learning_path_app_status_label_play_for_fun) {
        override val sortOrder: Int = 3
    }

    /**
     * Both values are milliseconds: lastPlayTime is an epoch instant and lastPlayDuration a
     * length, as read by getPlayedText.
     */
    data class Played(val lastPlayTime: Long, val lastPlayDuration: Long): LearningPathStatus(R.color.teal2, R.string.learning_path_app_status_label_played) {
        override val sortOrder: Int = 4
    }
}
