/*
 * Content provider that hands other apps a single-row cursor holding the locally stored kid
 * profiles and skills JSON together with age-gate answers. onCreate loads the private "Auth"
 * preferences, which supply the age-gate usage values and the birthday used to compute an age.
 * query first checks the caller with validateCaller and then checks the URI authority. Only then
 * does buildCursor read the secure preference JSON and assemble the row. Failures are reported to
 * the crash reporter and turned into a null result, so callers must handle null.
 */
package no.ixbevan.renvoria.android.data.contentprovider

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

import app.crashreporting.CrashReporter

import app.text.StringUtils

import no.ixbevan.renvoria.android.account.util.AccountUtil
import no.ixbevan.renvoria.android.common.SignatureCheckedProvider
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.data.repository.userfamily.UserFamilyLocalRepositoryImpl

import timber.log.Timber

class UserFamilyProfileContentProvider : SignatureCheckedProvider() {

    /**
     * Stays null if onCreate found no context, and then the three age-gate columns come back null.
     */
    private var prefs: SharedPreferences? = null

    override fun onCreate(): Boolean {
        prefs = context?.applicationContext?.getSharedPreferences("Auth", Context.MODE_PRIVATE)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        return try {
            // A caller that fails validation gets null plus a crash report rather than an
            // exception.
            if (validateCaller()) {
                // Projection, selection, arguments and sort order are ignored, so any URI with
                // this authority yields the same single row.
                if (uri.authority == AUTHORITY) {
                    buildCursor()
                } else {
                    null
                }
            } else {
                CrashReporter.captureException(
                    IllegalStateException("Unauthorized access to UserFamilyProfileContentProvider."),
                )
                null
            }
        } catch (e: Exception) {
            Timber.d(e)
            CrashReporter.captureException(
                IllegalStateException("Exception on UserFamilyProfileContentProvider: " + e.message),
            )
            null
        }
    }

    private fun buildCursor(): Cursor? {
        val profilesJson = UserFamilyLocalRepositoryImpl.readKidsProfileJson(UserPreferences.getSecurePreference())
        val skillsJson = UserFamilyLocalRepositoryImpl.readKidsSkillsJson(UserPreferences.getSecurePreference())

        // Without profiles no cursor is returned even when age-gate data exists, while a missing
        // skills JSON just leaves that column null.
        if (StringUtils.isNullOrBlank(profilesJson)) {
            return null
        }

        val primaryUsage = prefs?.getString("AgeGatePrimaryUsage", null)
        val usageStyle = prefs?.getString("AgeGateUsageStyle", null)
        val birthdayArray = prefs?.let { AccountUtil.getBirthdayArray(it, "AgeGateBirthday") }
        // Null when prefs or the stored birthday is missing, so the age column can be empty.
        val age = birthdayArray?.let { AccountUtil.calculateAgeGateAge(it) }

        // Column order here must match the value order in addRow below, since MatrixCursor pairs
        // them by position.
        val cursorFamilyProfile = MatrixCursor(
            arrayOf(
                LOCAL_KID_PROFILES,
                AGE_GATE_PRIMARY_USAGE,
                AGE_GATE_USAGE_STYLE,
                AGE_GATE_AGE,
                LOCAL_KID_SKILL,
            ),
        )

        cursorFamilyProfile.addRow(
            arrayOf(
                profilesJson,
                primaryUsage,
                usageStyle,
                age,
                skillsJson,
            ),
        )
        return cursorFamilyProfile
    }

    companion object {
        private const val AUTHORITY = "com.renvoria.kids.ProfileProvider"
        private const val LOCAL_KID_PROFILES = "local_kid_profiles"
        private const val LOCAL_KID_SKILL = "local_kid_skills"
        private const val AGE_GATE_PRIMARY_USAGE = "age_gate_primary_usage"
        private const val AGE_GATE_USAGE_STYLE = "age_gate_usage_style"
        /**
         * Despite the column name, the value written under it is the age computed from the
         * birthday.
         */
        private const val AGE_GATE_AGE = "age_gate_birthday"
    }
}
