/*
 * Combines the skill and playtime fields into one learning-path record, but here lastPlayTime must
 * be non-null.
 */
package no.ixbevan.renvoria.android.data.model.userfamily

import androidx.annotation.Keep

@Keep
data class UserFamilyProfileLearningPathStorageModel(
    val readingSkill: Int?,
    val mathSkill: Int?,
    val lastPlayTime: Long,
    val lastPlayDuration: Long,
    val cumulativePlayDuration: Long? = null,
) {
    /**
     * Constant, not a constructor parameter, so copy cannot change it.
     */
    val type: UserFamilyProfileStorages = UserFamilyProfileStorages.LEARNING_PATH
}
