/*
 * Applies age rules for account setup: whether a birth year makes someone an adult parent, and the
 * country-based age under which a student counts as a young student. The limit comes from the
 * default locale's country (13 for US, 14 for KR, 16 elsewhere), and the result is written to
 * AccountManager.ageGateChosenPrimaryUsage.
 */
package no.ixbevan.renvoria.android.account.util

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.PrimaryUsage
import timber.log.Timber
import java.util.Calendar
import java.util.Locale

object AgeGateUtil {

    private const val MIN_PARENT_AGE = 18
    private const val YOUNG_STUDENT_US_AGE_LIMIT = 13
    private const val YOUNG_STUDENT_KOREA_AGE_LIMIT = 14
    private const val YOUNG_STUDENT_GLOBAL_AGE_LIMIT = 16
    private const val US_COUNTRY_CODE = "US"
    private const val KOREA_COUNTRY_CODE = "KR"

    private fun getAgeLimitByCountryCode(countryCode: String) = when {
        countryCode.equals(US_COUNTRY_CODE, ignoreCase = true)-> YOUNG_STUDENT_US_AGE_LIMIT
        countryCode.equals(KOREA_COUNTRY_CODE, ignoreCase = true)-> YOUNG_STUDENT_KOREA_AGE_LIMIT
        else -> YOUNG_STUDENT_GLOBAL_AGE_LIMIT
    }

    @JvmStatic
    fun isParent(year: String): Boolean {
        return try {
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            // Non-numeric input throws, which the catch turns into false.
            val parsedYear = year.toInt()

            // Only the year is compared and the test is strict, so a year difference of exactly 18
            // is not a parent but 19 is.
            parsedYear > 1900 && (currentYear - parsedYear) > MIN_PARENT_AGE
        } catch (e: Exception) {
            Timber.d(e)
            false
        }
    }

    /**
     * Lowercasing doesn't matter because matching ignores case; an empty country code gets the
     * global limit.
     */
    fun getAgeLimit() = getAgeLimitByCountryCode(Locale.getDefault().country.lowercase())

    fun resolvePrimaryUsageToStudentOrYoungStudentBasedOnAge(age: Int, accountManager: AccountManager) {
        // An age equal to the limit counts as STUDENT, and the -1 error age from calculateAge
        // counts as YOUNGSTUDENT.
        if (age < getAgeLimit()) {
            accountManager.ageGateChosenPrimaryUsage = PrimaryUsage.YOUNGSTUDENT
        } else {
            accountManager.ageGateChosenPrimaryUsage = PrimaryUsage.STUDENT
        }
    }
}
