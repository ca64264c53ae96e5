/*
 * Pairs an app identifier with its learning-path storage; neither may be null.
 */
package no.ixbevan.renvoria.android.data.model.userfamily

import androidx.annotation.Keep

@Keep
data class UserFamilyProfileLearningPathStorageResponseModel(
    val appId: String,
    val storage: UserFamilyProfileLearningPathStorageModel
)
