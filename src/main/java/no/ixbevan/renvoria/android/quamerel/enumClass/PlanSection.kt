/*
 * Decides which plan-overview sections appear for each user type and in what order. Both lookups
 * return all six sections for every user type and differ only in order. The second moves
 * LEARNING_APPS to the front and keeps the other five in the same relative order as the first.
 */
package no.ixbevan.renvoria.android.quamerel.enumClass

import no.ixbevan.renvoria.android.account.UserType

enum class PlanSection {
    GAME_EXPERIENCE,
    QUESTION_AND_MEDIA_TYPES,
    TRAINING_AND_COURSES,
    ADVANCE_STUDY_MODES,
    SUPPORT,
    LEARNING_APPS;

    companion object PlanSectionSelector {

        /**
         * The when has no else branch, so it must cover every UserType; a new user type will not
         * compile until it gets a list here and in sectionsWithWelveNiaFirst.
         */
        fun sectionsForUserType(userType: UserType): List<PlanSection> {
            return when (userType) {
                UserType.TEACHER -> listOf(
                    GAME_EXPERIENCE,
                    QUESTION_AND_MEDIA_TYPES,
                    TRAINING_AND_COURSES,
                    ADVANCE_STUDY_MODES,
                    SUPPORT,
                    LEARNING_APPS,
                )
                // These three user types share one order, in which LEARNING_APPS comes second
                // instead of last.
                UserType.STUDENT, UserType.YOUNGSTUDENT, UserType.SOCIAL -> listOf(
                    GAME_EXPERIENCE,
                    LEARNING_APPS,
                    QUESTION_AND_MEDIA_TYPES,
                    TRAINING_AND_COURSES,
                    ADVANCE_STUDY_MODES,
                    SUPPORT,
                )
                // For this type ADVANCE_STUDY_MODES moves to the very end, after SUPPORT and
                // LEARNING_APPS.
                UserType.BUSINESS -> listOf( // Business
                    GAME_EXPERIENCE,
                    QUESTION_AND_MEDIA_TYPES,
                    TRAINING_AND_COURSES,
                    SUPPORT,
                    LEARNING_APPS,
                    ADVANCE_STUDY_MODES,
                )
            }
        }

        /**
         * For BUSINESS this gives LEARNING_APPS, GAME_EXPERIENCE, QUESTION_AND_MEDIA_TYPES,
         * TRAINING_AND_COURSES, SUPPORT, ADVANCE_STUDY_MODES. That is the sectionsForUserType
         * order with LEARNING_APPS lifted to the front.
         */
        fun sectionsWithWelveNiaFirst(userType: UserType): List<PlanSection> {
            return when (userType) {
                UserType.TEACHER -> listOf(
                    LEARNING_APPS,
                    GAME_EXPERIENCE,
                    QUESTION_AND_MEDIA_TYPES,
                    TRAINING_AND_COURSES,
                    ADVANCE_STUDY_MODES,
                    SUPPORT,
                )
                UserType.STUDENT, UserType.YOUNGSTUDENT, UserType.SOCIAL -> listOf(
                    LEARNING_APPS,
                    GAME_EXPERIENCE,
                    QUESTION_AND_MEDIA_TYPES,
                    TRAINING_AND_COURSES,
                    ADVANCE_STUDY_MODES,
                    SUPPORT,
                )
                UserType.BUSINESS -> listOf( // Business
                    LEARNING_APPS,
                    GAME_EXPERIENCE,
                    QUESTION_AND_MEDIA_TYPES,
                    TRAINING_AND_COURSES,
                    SUPPORT,
                    ADVANCE_STUDY_MODES,
                )
            }
        }
    }
}
