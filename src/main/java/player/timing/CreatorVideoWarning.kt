package player.timing

import androidx.annotation.StringRes
import com.renvoria.kids.R

/**
 * Warning shown in the video picker when the clip does not fit the question's timing.
 *
 * @property stringId message of the hint; NONE shows no hint.
 */
enum class CreatorVideoWarning(@StringRes val stringId: Int) {
    NONE(0),
    DURATION_TOO_LONG(R.string.creator_video_warning_duration_too_long),
    QUESTION_TIME_INCREASE(R.string.creator_video_warning_question_time_increase)
}
