/*
 * Lists section header kinds, each pairing a string resource id with a text size in sp; sizes
 * default to 14, while the two league-game headers use 16.
 */
package no.ixbevan.renvoria.android.sectionlist.model

import com.renvoria.kids.R

enum class SectionStatus constructor(val text: Int, val textSizeSp: Float = 14f) {
    READY_TO_PLAY(R.string.mastery_home_status_open_header),
    ONGOING(R.string.corp_learning_challenges_ongoing_header),
    COMING_SOON(R.string.learning_hub_header_future),
    FINISHED(R.string.mastery_home_status_completed_header),
    ACTIVE_LEAGUE_GAMES(R.string.study_group_details_active_games, 16f),
    COMPLETED_LEAGUE_GAMES(R.string.study_group_details_completed_games, 16f),
    ARCHIVED(text = R.string.course_learning_hub_archived_section),
}
