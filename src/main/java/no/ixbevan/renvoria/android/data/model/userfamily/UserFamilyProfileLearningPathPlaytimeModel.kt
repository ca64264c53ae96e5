/*
 * Records the last play time and play durations for a learning path.
 */
package no.ixbevan.renvoria.android.data.model.userfamily

import androidx.annotation.Keep

@Keep
data class UserFamilyProfileLearningPathPlaytimeModel(
    val lastPlayTime: Long?,
    val lastPlayDuration: Long,
    val cumulativePlayDuration: Long? = null,
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    val type: UserFamilyProfileStorages = UserFamilyProfileStorages.LEARNING_PATH
}
