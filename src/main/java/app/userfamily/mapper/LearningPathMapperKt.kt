/*
 * Turns per-app learning path storage responses into a map keyed by LearningApp, matching each
 * numeric reading and math level to an AnswerOption from skills.
 */
package app.userfamily.mapper

import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyLearningPathSkillsData
import no.ixbevan.renvoria.android.data.model.userfamily.UserFamilyProfileLearningPathStorageModel
import no.ixbevan.renvoria.android.data.model.userfamily.UserFamilyProfileLearningPathStorageResponseModel
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import app.family.UserFamilyProfileLearningPathStorageData
import app.learningpath.AnswerOption

fun List<UserFamilyProfileLearningPathStorageResponseModel>.toLearningPathSkillsMap(
    apps: List<LearningApp>,
    skills: List<AnswerOption>,
): Map<LearningApp, UserFamilyProfileLearningPathStorageData> {
    // Responses whose appId matches no app packageName are dropped. If two responses resolve to
    // the same app, associate keeps the later one.
    val learningPathSkillsMap = this
        .mapNotNull { data ->
            val appId = apps.find { data.appId == it.packageName }
            appId?.let { appId to data.storage }
        }
        .associate { pair ->
            val app = pair.first
            val storage = pair.second

            // Each level is matched by numericLevel, and a level with no matching option stays
            // null. The skills object is created only when at least one of the two levels is
            // found.
            val readingSkill = skills.find { storage.readingSkill == it.numericLevel }
            val mathSkill = skills.find { storage.mathSkill == it.numericLevel }

            app to UserFamilyProfileLearningPathStorageData(
                skill = if (readingSkill != null || mathSkill != null) {
                    UserFamilyLearningPathSkillsData(
                        readingSkill = readingSkill,
                        mathSkill = mathSkill
                    )
                } else {
                    null
                },
                lastPlayTime = storage.lastPlayTime,
                lastPlayDuration = storage.lastPlayDuration,
                cumulativePlayDuration = storage.cumulativePlayDuration ?: 0L
            )
        }

    return learningPathSkillsMap
}
