/*
 * Records play timing for one learning-path skill, which may be null.
 */
package app.family

import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyLearningPathSkillsData

data class UserFamilyProfileLearningPathStorageData(
        val skill: UserFamilyLearningPathSkillsData?,
        val lastPlayTime: Long,
        val lastPlayDuration: Long,
        val cumulativePlayDuration: Long
) {

    /**
     * Needs both last-play values to be nonzero; a time with zero duration gives false.
     */
    fun isPlayed(): Boolean {
        return lastPlayDuration != 0.toLong() && lastPlayTime != 0.toLong()
    }
}
