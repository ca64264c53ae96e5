/*
 * Holds drawable resource ids by role, and several roles share one drawable. The three indicators
 * use notification_bubble, the completion background and progress use one 4dp shape, and
 * ghost_white_rounded_selector and textButtonBackground use one 8dp shape. To change one role,
 * repoint its val rather than editing the shared drawable.
 */
package res

import com.renvoria.kids.R

/** The drawable resources that the ui components read by role. */
object DrawableRes {
    val choice_button_container_selector = R.drawable.answer_button_background
    val ghost_white_rounded_selector = R.drawable.shape_rounded_corners_8dp
    val profilePlaceholder = R.drawable.ic_you_profile_placeholder
    val characterPlaceholder = R.drawable.ic_kids_avatar_placeholder
    val completionBackground = R.drawable.shape_rounded_corners_4dp
    val completionProgress = R.drawable.shape_rounded_corners_4dp
    val segmentedTabSelected = R.drawable.shape_rounded_corners_16dp
    val textButtonBackground = R.drawable.shape_rounded_corners_8dp
    val rulerCompactBackground = R.drawable.shape_rounded_corners_8dp_with_stroke_1dp
    val CORRECT_INDICATOR = R.drawable.notification_bubble
    val HIGHLIGHTED_INDICATOR = R.drawable.notification_bubble
    val DEFAULT_INDICATOR = R.drawable.notification_bubble
}
