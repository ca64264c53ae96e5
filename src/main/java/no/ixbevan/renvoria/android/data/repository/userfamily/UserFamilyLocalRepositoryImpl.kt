/*
 * Stores child profiles as Gson JSON under "kids_local_profile" and a per-id map of two answer
 * options under "kids_local_skills", all in preferences. Profile methods reread the list from
 * storage on each call, change it and write it back, so no profile list is held in memory. The
 * skills map is published through a StateFlow that starts from storage and, after each skills
 * write, is replaced by rereading storage. Profiles are soft-deleted by stamping deleted, then
 * dropped by the filter on the next read.
 */
package no.ixbevan.renvoria.android.data.repository.userfamily

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.api.error.ApiError
import javax.inject.Inject
import app.api.error.toRetrofitError
import app.api.replaceAll
import app.api.replaceFirstMatch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.learningpath.AnswerOption
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyData
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyLearningPathSkillsData
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyProfileData
import app.storage3.SecurePrefs
import app.network.result.ApiResult

class UserFamilyLocalRepositoryImpl @Inject constructor(
    private val pref: SecurePrefs,
    private val gson: Gson
) : UserFamilyRepository {

    companion object {
        /**
         * A missing key and a null result both come back as an empty string.
         */
        fun readKidsProfileJson(pref: SecurePrefs) = pref.prefs.getString("kids_local_profile", "").orEmpty()
        fun readKidsSkillsJson(pref: SecurePrefs) = pref.prefs.getString("kids_local_skills", "").orEmpty()
    }

    /**
     * Initialised from storage at construction; pref and gson are constructor properties, so they
     * are set before this initializer runs.
     */
    private val skillsFlow: MutableStateFlow<Map<String, UserFamilyLearningPathSkillsData>> = MutableStateFlow(getSavedKidsSkills())

    private fun isSameKidsProfile(profile: UserFamilyProfileData, it: UserFamilyProfileData) = it.id == profile.id
    
    private fun fetchSavedKidsProfile(): MutableList<UserFamilyProfileData> {
        val list = mutableListOf<UserFamilyProfileData>()
        val json = readKidsProfileJson(pref)
        if (json.isNotBlank()) {
            val type = object : TypeToken<UserFamilyData>() {}.type
            val familyData: UserFamilyData = gson.fromJson(json, type)
            // Soft-deleted profiles are dropped here, so any later save rewrites the JSON without
            // them.
            val profiles = familyData.profiles.filterNot { it.isDeleted() }
            list.replaceAll(profiles)
        }
        return list
    }

    private fun getSavedKidsSkills(): Map<String, UserFamilyLearningPathSkillsData> {
        val json = readKidsSkillsJson(pref)
        if (json.isEmpty()) return mapOf()
        val listType = object : TypeToken<HashMap<String, UserFamilyLearningPathSkillsData>>() {}.type
        // A JSON null literal parses to null and falls back to an empty map.
        return gson.fromJson<HashMap<String, UserFamilyLearningPathSkillsData>>(json, listType) ?: mapOf()
    }

    private fun saveKidsProfiles(list: MutableList<UserFamilyProfileData>) {
        val data = UserFamilyData(profiles = list)
        pref.edit {
            writeKidsProfiles(data, this)
        }
    }

    private fun writeKidsProfiles(data: UserFamilyData, editor: SharedPreferences.Editor) {
        editor.putString("kids_local_profile", gson.toJson(data))
    }

    private fun saveKidsSkills(map: Map<String, UserFamilyLearningPathSkillsData>) {
        pref.edit {
            writeKidsSkills(map, this)
        }
        // The flow takes the map reread from storage, not the one passed in.
        skillsFlow.value = getSavedKidsSkills()
    }

    private fun writeKidsSkills(currentData: Map<String, UserFamilyLearningPathSkillsData>, editor: SharedPreferences.Editor) {
        editor.putString("kids_local_skills", gson.toJson(currentData))
    }
    
    override suspend fun fetchProfile(id: String) {
        // Copies the flow's current map so its value is not changed in place before the new map is
        // published.
        val currentData = skillsFlow.value.toMutableMap()
        currentData.remove(id)
        saveKidsSkills(currentData)
    }

    override suspend fun createProfile(data: UserFamilyProfileData): ApiResult<UserFamilyProfileData> {
        val list = fetchSavedKidsProfile()
        // Appends without an id check, so the same id can be stored twice; this always succeeds.
        list.add(data)
        saveKidsProfiles(list)
        return ApiResult.Success(data)
    }

    override suspend fun updateProfile(data: UserFamilyProfileData): ApiResult<Boolean> {
        val list = fetchSavedKidsProfile()
        // Mark the profile as deleted and drop its stored skills
        list.indexOfFirst { it.id == data.id }
            .takeIf {
                it >= 0
            }?.let {
                val profile = list[it]
                // Mutates the element held in list, so the save below stores the timestamp.
                profile.deleted = System.currentTimeMillis()
                val currentData = skillsFlow.value.toMutableMap()
                currentData.remove(data.id)
                saveKidsSkills(currentData)
            }
        saveKidsProfiles(list)
        // Marking does not remove the entry, so this second search succeeds exactly when the first
        // found the id: Success(true) then, otherwise an Error.
        return if (list.indexOfFirst { it.id == data.id }.takeIf { it >= 0 } != null) {
            ApiResult.Success(true)
        } else {
            ApiResult.Error(ApiError.NetworkError.toRetrofitError())
        }
    }

    override suspend fun fetchFamilyMembers(id: String, first: AnswerOption, second: AnswerOption) {
        val currentData = skillsFlow.value.toMutableMap()
        // Adds or overwrites the pair for this id.
        currentData[id] = UserFamilyLearningPathSkillsData(first, second)
        saveKidsSkills(currentData)
    }

    override suspend fun deleteProfile(data: UserFamilyProfileData): ApiResult<UserFamilyProfileData> {
        val list = fetchSavedKidsProfile()
        // Matching goes through isSameKidsProfile, so ids decide; only a non-negative index counts
        // as found.
        list.replaceFirstMatch(data) { isSameKidsProfile(data, it) }.takeIf {
            it >= 0
        }?.let {
            saveKidsProfiles(list)
            return ApiResult.Success(data)
        }
        // The list is still written when nothing matched, which drops soft-deleted profiles from
        // storage.
        saveKidsProfiles(list)
        return ApiResult.Error(ApiError.NetworkError.toRetrofitError())
    }

    override suspend fun syncFamily(): UserFamilyData {
        // Built only from stored, non-deleted profiles.
        val list = fetchSavedKidsProfile()
        return UserFamilyData(profiles = list)
    }

    override fun getFamilyDataSource(): StateFlow<Map<String, UserFamilyLearningPathSkillsData>> = skillsFlow
}
