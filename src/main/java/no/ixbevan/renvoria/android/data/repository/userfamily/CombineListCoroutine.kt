/*
 * Turns a list of storage response models into a learning-path skills map by handing the shared
 * mapper every LearningApp value and every AnswerOption value.
 */
package no.ixbevan.renvoria.android.data.repository.userfamily

import app.userfamily.mapper.toLearningPathSkillsMap
import app.learningpath.AnswerOption
import no.ixbevan.renvoria.android.data.model.userfamily.UserFamilyProfileLearningPathStorageResponseModel
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

internal class CombineListCoroutine {
    /**
     * Both lists are rebuilt from the enums on each call.
     */
    suspend operator fun invoke(data: List<UserFamilyProfileLearningPathStorageResponseModel>) =
        data.toLearningPathSkillsMap(
            apps = LearningApp.values().toList(),
            skills = AnswerOption.values().toList(),
        )
}
