/*
 * Keeps a family model and its profile list in memory, mirrored as Gson JSON under "USER_FAMILY"
 * with a "LAST_UPDATED" timestamp that every persist restamps. Subclasses load with
 * getFamilyProfiles, replace with updateFamilyData, check age with isCacheFresh and edit single
 * profiles with applyOperation, which repoints familyData.profiles at the shared list before
 * saving.
 */
package no.ixbevan.renvoria.android.data.repository.userfamily

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.api.removeFirstMatchIndex
import app.api.replaceAll
import no.ixbevan.renvoria.android.data.model.userfamily.UserFamilyModel
import no.ixbevan.renvoria.android.data.model.userfamily.UserFamilyProfileModel
import no.ixbevan.renvoria.android.data.repository.core.ApiRepository
import app.storage3.SecurePrefs

abstract class UserFamilyBaseRepository(
    private val pref: SecurePrefs,
    private val gson: Gson
) : ApiRepository() {

    enum class Operation {
        INSERT, DELETE, UPDATE
    }

    companion object {
        /**
         * Six hours in milliseconds: 6 * 60 * 60 * 1000 = 21,600,000.
         */
        private const val CACHE_LIMIT = 6 * 60 * 60 * 1000L
    }

    private val profiles = mutableListOf<UserFamilyProfileModel>()
    private var familyData = UserFamilyModel(profiles = profiles)



    private fun isSameProfile(profile: UserFamilyProfileModel, it: UserFamilyProfileModel) = it.id == profile.id
    private fun isSameProfileById(profile: UserFamilyProfileModel, it: UserFamilyProfileModel) = it.id == profile.id


    private fun persistProfiles(): Boolean {
        return pref.edit {
            writeProfiles(this)
        }
    }

    private fun writeProfiles(editor: SharedPreferences.Editor) {
        editor.putString("USER_FAMILY", gson.toJson(familyData))
        editor.putLong("LAST_UPDATED", System.currentTimeMillis())
    }

    private fun clearStoredProfiles(editor: SharedPreferences.Editor) {
        editor.putString("USER_FAMILY", "")
        editor.putLong("LAST_UPDATED", 0L)
    }

    fun getFamilyData() = familyData

    protected fun updateFamilyData(userFamilyData: UserFamilyModel) {
        familyData = userFamilyData
        // The new model keeps its own list; profiles is refilled from it, and a null list leaves
        // profiles as it was.
        familyData.profiles?.let { profiles.replaceAll(it) }
        persistProfiles()
    }

    protected fun clearProfiles2() {
        pref.edit {
           // Resets the timestamp to 0, so isCacheFresh reports stale until the next write, and
           // the cleared profile entry fails the isNotBlank check when loading.
           clearStoredProfiles(this)
        }
        profiles.clear()
    }
    protected fun getFamilyProfiles() {
        val profilesData = pref.prefs.getString("USER_FAMILY", "").orEmpty()
        if (profilesData.isNotBlank()) {
            val type = object : TypeToken<UserFamilyModel>() {}.type
            familyData = gson.fromJson(profilesData, type)
            familyData.profiles?.let { profiles.replaceAll(it) }
        }
    }

    protected fun isCacheFresh(): Boolean {
        val lastUpdated = pref.prefs.getLong("LAST_UPDATED", 0L)
        // With LAST_UPDATED missing or 0 the difference is the whole epoch time, far above the
        // limit; a write 2 hours ago gives 7,200,000 < 21,600,000, so fresh.
        return System.currentTimeMillis() - lastUpdated < CACHE_LIMIT
    }

    protected fun applyOperation(profile: UserFamilyProfileModel, operation: Operation): Boolean {
        // Reloads stored state first, so whenever a stored copy exists the edit applies to what
        // was last persisted.
        getFamilyProfiles()
        when (operation) {
            // Appends without checking for an existing id.
            Operation.INSERT -> profiles.add(profile)
            Operation.UPDATE -> {
                // Put the new profile where the matching one was removed
                val index = profiles.removeFirstMatchIndex { isSameProfileById(profile, it) }
                // With no match the index is negative and nothing is added, so an update never
                // inserts.
                if (index >= 0) profiles.add(index, profile)

            }
            Operation.DELETE -> profiles.removeFirstMatchIndex {
                isSameProfile(profile, it)
            }
        }
        familyData.profiles = profiles
        return persistProfiles()
    }
}
