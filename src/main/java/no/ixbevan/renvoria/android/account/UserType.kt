/*
 * Maps account data to one of five user kinds, each paired with a default PrimaryUsage. Three
 * static lookups derive a kind from a PrimaryUsage, from a plan code string or from AccountManager
 * flags. Each lookup falls back to a fixed default and never returns null.
 */
package no.ixbevan.renvoria.android.account

enum class UserType(val defaultPrimaryUsage: PrimaryUsage) {
    TEACHER(PrimaryUsage.TEACHER),
    STUDENT(PrimaryUsage.STUDENT),
    YOUNGSTUDENT(PrimaryUsage.YOUNGSTUDENT),
    SOCIAL(PrimaryUsage.SOCIAL),
    BUSINESS(PrimaryUsage.BUSINESS);

    companion object {
        /**
         * Each constant has a distinct usage, so at most one matches; a usage with no match gives
         * TEACHER.
         */
        @JvmStatic
        fun getByDefaultPrimaryUsage(primaryUsage: PrimaryUsage): UserType =
            UserType.values().find { it.defaultPrimaryUsage == primaryUsage } ?: TEACHER

        @JvmStatic
        fun getByPlanCode(planCode: String?): UserType {
            val userType: UserType
            when {
                // The first substring match wins, so "highered_student" gives TEACHER and
                // "young_student" gives STUDENT, because "student" is tested before "young"; a
                // null or unmatched code gives BUSINESS.
                planCode?.contains("school") == true
                        || planCode?.contains("highered") == true
                        || planCode?.contains("teacher") == true -> userType = TEACHER
                planCode?.contains("social") == true
                        || planCode?.contains("access_pass") == true -> userType = SOCIAL
                planCode?.contains("student") == true -> userType = STUDENT
                planCode?.contains("young") == true -> userType = YOUNGSTUDENT
                else -> userType = BUSINESS
            }
            return userType
        }

        @JvmStatic
        fun getByUsage(accountManager: AccountManager) = when {
            // Flags are tested in this order, so an account flagged as both social and student
            // yields SOCIAL.
            accountManager.isUserTeacher -> TEACHER
            accountManager.isSocialUser -> SOCIAL
            accountManager.isUserYoungStudent -> YOUNGSTUDENT
            accountManager.isUserStudent -> STUDENT
            else -> BUSINESS
        }
    }
}
