/*
 * Provides account helpers that read student pass redemptions from the account and turn stored
 * birthdays into ages. A birthday is three ints; the age-gate layout is day, month, year (the
 * AGE_GATE_ constants), while calculateAge defaults to year, month, day. getBirthdayArray reads
 * the age-gate layout from preferences, and calculateAgeGateAge passes those indices on to
 * calculateAge, falling back to DEFAULT_AGE when there is no birthday or its year is 0.
 */
package no.ixbevan.renvoria.android.account.util

import android.content.SharedPreferences
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinCreateRedemptionData
import no.ixbevan.renvoria.android.restapi.models.FeatureModel
import org.json.JSONArray
import org.json.JSONException
import timber.log.Timber
import java.util.Calendar

object AccountUtil {

    const val AGE_GATE_BIRTHDAY_DD = 0
    const val AGE_GATE_BIRTHDAY_MM = 1
    const val AGE_GATE_BIRTHDAY_YEAR = 2
    const val DEFAULT_AGE = 99
    @JvmStatic
    fun getRedeemedStudentPassId(accountManager: AccountManager): String? {
        // Takes only the first non-expired redemption in list order; null when there is no
        // account, no redemptions or all have expired.
        return accountManager.userOrStubAccount?.teltaLinRedemptions.orEmpty()
            .filterNot { it.isExpired() }
            .getOrNull(0)?.teltaLin?.id
    }

    @JvmStatic
    fun getStudentPassFeatureSet(teltaLinRedemptions: List<TeltaLinCreateRedemptionData>?): Set<FeatureModel> {
        // Features from every non-expired redemption are merged, and toSet drops duplicates by
        // FeatureModel equality.
        return teltaLinRedemptions.orEmpty()
            .filterNot { it.isExpired() }
            .flatMap { redemption ->
                redemption.teltaLin?.itemGroups.orEmpty()
            }
            .flatMap { itemGroup ->
                itemGroup.items
            }
            .flatMap { item ->
                val features = item.features.orEmpty()
                features
            }
            .toSet()
    }

    fun calculateAge(birthDay: List<Int>, yearIndex: Int = 0, monthIndex: Int = 1, dayIndex: Int = 2): Int {
        // -1 is the sentinel for a malformed birthday, so callers comparing against a limit see it
        // as younger than any limit.
        if (birthDay.size != 3) {
            Timber.d("Birth Day array size should be 3")
            return -1
        }
        val today: Calendar = Calendar.getInstance()
        val yearToday: Int = today.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so the stored month must use the same base for the
        // comparison below to hold.
        val monthToday: Int = today.get(Calendar.MONTH)
        val dayToday: Int = today.get(Calendar.DAY_OF_MONTH)

        var age: Int = yearToday - birthDay[yearIndex]

        val monthBirthday = birthDay[monthIndex]

        // The birthday hasn't come yet this year, so one is taken off: today month 4 day 10, birth
        // month 5, year difference 20 gives 19; same month with birth day 10 keeps 20.
        if (monthToday < monthBirthday || (monthToday == monthBirthday && dayToday < birthDay[dayIndex])) {
            age--
        }

        return age
    }

    fun calculateAgeGateAge(birthDay: IntArray?): Int {
        birthDay?.let { birthdayField ->
            if (birthdayField[AGE_GATE_BIRTHDAY_YEAR] == 0) return DEFAULT_AGE
            return calculateAge(
                birthDay = birthdayField.toList(),
                yearIndex = AGE_GATE_BIRTHDAY_YEAR,
                monthIndex = AGE_GATE_BIRTHDAY_MM,
                dayIndex = AGE_GATE_BIRTHDAY_DD,
            )
        }
        return DEFAULT_AGE
    }

    /**
     * Returns year, month, day in calculateAge's default order, with day 1 and the current month,
     * so calculateAge on it gives back exactly age.
     */
    fun getBirthday(age: Int): List<Int> {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR] - age
        val month = calendar[Calendar.MONTH]

        return listOf(year, month, 1)
    }

    fun getBirthdayArray(prefs: SharedPreferences, prefKey: String): IntArray? {
        try {
            val jsonArrayString = prefs.getString(prefKey, null)
            if (jsonArrayString != null) {
                val jsonArray = JSONArray(jsonArrayString)
                val intArray = IntArray(3)
                // Copies at most three entries; a shorter array leaves trailing zeros, and a
                // missing key returns null.
                for (i in 0 until jsonArray.length().coerceAtMost(3)) {
                    intArray[i] = jsonArray.get(i) as Int
                }
                return intArray
            }
        } catch (e: JSONException) {
            Timber.e(e)
        }
        return null
    }

    fun isBirthDateSame(birthDay1: List<Int>, birthDay2: List<Int>): Boolean {
        if (isValidBirthData(birthDay1) && isValidBirthData(birthDay2)) {
            for (i in birthDay1.indices) {
                // Compares positions 0 to 2 directly, so both lists must use the same layout.
                return birthDay1[0] == birthDay2[0] && birthDay1[1] == birthDay2[1] && birthDay1[2] == birthDay2[2]
            }
        }
        // When either side fails validation the dates count as the same.
        return true // Treat as same if invalid
    }

    fun isValidBirthData(birthDay: List<Int>?): Boolean {
        // check birth date is valid or not (we want valid year and day at least)
        return birthDay?.size == 3 && birthDay[0] > 0 && birthDay[2] > 0
    }
}
