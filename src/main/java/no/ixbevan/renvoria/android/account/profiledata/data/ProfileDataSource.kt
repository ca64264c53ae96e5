/*
 * Reads account and profile data that other installed apps expose through ContentProviders. Each
 * fetch parses a content URI, queries it through createCursor with a selection flag, reads only
 * the first row into data objects and closes the cursor. Exceptions are caught, logged with Timber
 * and sent to CrashReporter, so callers get null or partly filled results instead of a throw. The
 * companion object holds the provider URIs. Which counterpart app they point to is fixed by
 * KidsAppConfig.kidsModeEnabled when the companion object is initialized.
 */
package no.ixbevan.renvoria.android.account.profiledata.data

import android.database.Cursor
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.crashreporting.CrashReporter
import no.ixbevan.renvoria.android.account.PrimaryUsage
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyData
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyLearningPathSkillsData
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import timber.log.Timber

class ProfileDataSource {

    /**
     * Returns only the counterpart app's login profile, or null when its provider gives no row or
     * the query fails.
     */
    fun fetchRenvoriaOrKidsProfile(): UserProfileData? {
        return fetchProfileForUri(LEARNING_APPS_RENVORIA_OR_KIDS)
    }

    fun fetchLocalKidProfiles(): LocalProfileAndAgeGateData {
        // The authority depends on RENVORIA_OR_KIDS_NAME, so this asks the counterpart app, not the
        // running one.
        val uri = Uri.parse("content://$RENVORIA_OR_KIDS_NAME.ProfileProvider")
        // Declared outside the try so the catch block can still close it if a read throws.
        var cursor: Cursor? = null
        // Values read before a failure are still returned
        var kidProfiles: UserFamilyData? = null
        var learningPathSkills: HashMap<String, UserFamilyLearningPathSkillsData>? = null
        var primaryUsage: PrimaryUsage? = null
        var usageStyle: String? = null
        var ageGateBirthday: Int? = null
        try {
            // The selection string is passed to the provider as is, and the provider decides what
            // it means; no selection args, projection or sort order are sent.
            cursor = createCursor(uri, "kidProfiles=true")
            cursor?.let {
                // Only the first row is read; an empty cursor leaves every value null.
                if (it.moveToFirst()) {
                    // Grab and convert json to objects
                    val gson = Gson()
                    kidProfiles = getStringOrNull(it, "local_kid_profiles")?.let { json ->
                        gson.fromJson<UserFamilyData>(json, object : TypeToken<UserFamilyData>() {}.type)
                    }
                    // The anonymous TypeToken subclass keeps the generic map type at runtime, so
                    // Gson builds UserFamilyLearningPathSkillsData values instead of plain maps; a
                    // missing column skips fromJson and leaves null.
                    learningPathSkills = getStringOrNull(it, "local_kid_skills")?.let { json ->
                        gson.fromJson<HashMap<String, UserFamilyLearningPathSkillsData>>(
                            json,
                            object : TypeToken<HashMap<String, UserFamilyLearningPathSkillsData>>() {}.type
                        )
                    }
                    // AgeGate data
                    primaryUsage = PrimaryUsage.toEnum(getStringOrNull(it, "age_gate_primary_usage"))
                    usageStyle = getStringOrNull(it, "age_gate_usage_style")
                    // getIntOrNull gives null for an absent column or SQL NULL, so a missing
                    // birthday stays distinct from 0.
                    ageGateBirthday = getIntOrNull(it, "age_gate_birthday")
                }
                // Closes the cursor on the normal path; the catch block closes it when an
                // exception was thrown first.
                it.close()
            } ?: Timber.e("Cursor is null.")
        } catch (e: Exception) {
            cursor?.close()
            // The whole stack trace is folded into the message text, so CrashReporter receives it
            // as a message and not as an exception.
            val message = "Failed to read kid profile data, error: ${e.stackTraceToString()}"
            CrashReporter.captureMessage(message)
            Timber.e(message)
        }
        // Built whether or not reading succeeded, so any part that failed or was absent arrives as
        // null.
        return LocalProfileAndAgeGateData(
            kidProfiles,
            learningPathSkills,
            primaryUsage,
            usageStyle,
            ageGateBirthday
        )
    }

    // Reads the local accounts of the learning apps and of the Renvoria or Kids app
    fun fetchProfiles(): List<UserProfileData> = welveNiaContentLoginProviderUris.mapNotNull { authorityUri ->
        fetchProfileForUri(authorityUri)
    }

    /**
     * Parses the URI, queries it with "stubUsers=true" and maps the first row's columns onto
     * UserProfileData.
     */
    private fun fetchProfileForUri(uriInput: String): UserProfileData? {
        val uri = Uri.parse(uriInput)
        var cursor: Cursor? = null
        try {
            cursor = createCursor(uri, "stubUsers=true")
            cursor?.let {
                if (it.moveToFirst()) {
                    val deviceSecret = getStringOrNull(it, "device_secret")
                    val idToken = getStringOrNull(it, "id_token")
                    val name = getStringOrNull(it, "name")
                    val userName = getStringOrNull(it, "user_name")
                    val uuid = getStringOrNull(it, "uuid")
                    val avatarSpec = getStringOrNull(it, "avatar_spec")
                    // A missing expiry_date becomes 0L, which UserProfileData.isExpired treats as
                    // expired, so such a profile never passes isValid.
                    val expiryDate = getLongOrZero(it, "expiry_date")
                    // Kotlin's String?.toBoolean() is true only for "true" in any letter case;
                    // null or a missing column gives false.
                    val isStubUser = getStringOrNull(it, "is_stub_user").toBoolean()
                    val stubUserState = getStringOrNull(it, "stub_user_state")
                    // The return below leaves the let block early and skips the close further
                    // down, so the cursor is closed here first.
                    it.close()
                    // userName falls back to the name column when user_name is missing or null.
                    return UserProfileData(
                        userName = userName ?: name,
                        uuid = uuid,
                        deviceSecret = deviceSecret,
                        idToken = idToken,
                        avatarSpec = avatarSpec,
                        expiryDate = expiryDate,
                        isStubUser = isStubUser,
                        stubUserState = stubUserState
                    )
                }
                it.close()
            } ?: Timber.e("Cursor is null.")
        } catch (e: Exception) {
            cursor?.close()
            val message = "Failed to read login profile data, error: ${e.stackTraceToString()}"
            CrashReporter.captureMessage(message)
            Timber.e(message)
        }
        // Reached when the cursor is null, has no rows, or a read threw.
        return null
    }

    companion object {
        private const val LEARNING_APPS_ALGEBRA_12 = "content://com.renvoria.algebra12.android.LoginProvider"
        private const val LEARNING_APPS_ALGEBRA_5 = "content://com.renvoria.algebra5.android.LoginProvider"
        private const val LEARNING_APPS_BIG_NUMBERS = "content://com.renvoria.bignumbers.android.LoginProvider"
        private const val LEARNING_APPS_CHESS = "content://com.renvoria.chess.android.LoginProvider"
        private const val LEARNING_APPS_GEOMETRY = "content://com.renvoria.geometry.android.LoginProvider"
        private const val LEARNING_APPS_MULTIPLICATION =
            "content://com.renvoria.multiplication.android.LoginProvider"
        private const val LEARNING_APPS_NUMBERS = "content://com.renvoria.numbers.android.LoginProvider"
        private const val LEARNING_APPS_READ = "content://com.renvoria.read.android.LoginProvider"
        /**
         * Picks the other app of the pair: RENVORIA when this build runs in kids mode, RENVORIA_KIDS
         * otherwise.
         */
        private val RENVORIA_OR_KIDS_NAME =
            (if (KidsAppConfig.kidsModeEnabled) LearningApp.RENVORIA else LearningApp.RENVORIA_KIDS).packageName
        private val LEARNING_APPS_RENVORIA_OR_KIDS = "content://$RENVORIA_OR_KIDS_NAME.LoginProvider"

        /**
         * fetchProfiles queries these URIs one after another through the synchronous
         * ContentResolver.query and returns profiles in this order, dropping every provider that
         * yields null.
         */
        private val welveNiaContentLoginProviderUris = listOf(
            LEARNING_APPS_ALGEBRA_12,
            LEARNING_APPS_ALGEBRA_5,
            LEARNING_APPS_BIG_NUMBERS,
            LEARNING_APPS_GEOMETRY,
            LEARNING_APPS_CHESS,
            LEARNING_APPS_READ,
            LEARNING_APPS_NUMBERS,
            LEARNING_APPS_MULTIPLICATION,
            LEARNING_APPS_RENVORIA_OR_KIDS
        )
    }
}
