/*
 * Picks a value for the account's user type by running the matching lambda and casting its result
 * to the caller's type T. The first matching branch wins, and a lambda that is missing or yields
 * null falls back to the shared fallback.
 */
package no.ixbevan.renvoria.android.account.valueprop.data

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.UserType

class ValuePropSelector {

    // Uses the callback's result, or the fallback's when the callback is absent or yields null
    private fun <T> callbackOrFallDown(fallback: (() -> Any?)? = null, callback: (() -> Any?)? = null): T? {
        return callback?.let {
            it.invoke() as? T
        } ?: fallback?.invoke() as? T
    }

    private infix fun UserType.matches(compareWith: UserType): Boolean {
        return this == compareWith
    }

    /**
     * Returns null without running any lambda when manager is null. A higher-education teacher
     * with no higherEducationTeacher lambda gets the fallback's value, and a user type that
     * matches no branch runs only the fallback.
     */
    fun <T> select(
        manager: AccountManager?,
        youngStudent: (() -> Any?)? = null,
        student: (() -> Any?)? = null,
        teacher: (() -> Any?)? = null,
        higherEducationTeacher: (() -> Any?)? = null,
        social: (() -> Any?)? = null,
        business: (() -> Any?)? = null,
        fallback: (() -> Any?)? = null,
    ): T? {
        if (manager == null) return null

        val userType = UserType.getByUsage(manager)
        val isHigherEducationUser = manager.isHigherEducationUser

        return when {
            // A young student profile is checked before the usage-based type, so it takes the
            // youngStudent lambda whatever type getByUsage reports.
            manager.isYoungStudentProfile ->
                callbackOrFallDown(fallback, youngStudent)
            userType matches UserType.YOUNGSTUDENT ->
                callbackOrFallDown(fallback, youngStudent)
            userType matches UserType.STUDENT ->
                callbackOrFallDown(fallback, student)
            userType matches UserType.TEACHER && !isHigherEducationUser ->
                callbackOrFallDown(fallback, teacher)
            userType matches UserType.TEACHER && isHigherEducationUser ->
                callbackOrFallDown(fallback, higherEducationTeacher)
            userType matches UserType.SOCIAL ->
                callbackOrFallDown(fallback, social)
            userType matches UserType.BUSINESS ->
                callbackOrFallDown(fallback, business)
            else ->
                fallback?.invoke() as? T
        }
    }
}
