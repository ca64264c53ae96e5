/*
 * Stores one character per owner as JSON in the secure preferences, keyed by ownerId.
 * saveCharacterData serialises the data with Gson and writes it inside a SecurePrefs edit block.
 * getCharacterData reads the same key back and deserialises it, returning null when nothing is
 * stored or when the JSON cannot be parsed.
 */
package no.ixbevan.renvoria.android.data.repository.character.datasource

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.profiledata.data.OwnerInfo
import no.ixbevan.renvoria.android.data.model.character.UserGameCharacterStorageData
import app.storage3.SecurePrefs

internal class UserGameCharacterLocalDataSourceImpl @Inject constructor(
    private val securePreference: SecurePrefs,
    private val gson: Gson,
) : UserGameCharacterLocalDataSource {

    override fun getCharacterData(
        ownerInfo: OwnerInfo,
    ): UserGameCharacterStorageData? {
        // The "" default makes a missing key read as blank, so absent and empty entries both give
        // null below.
        val json = securePreference.prefs.getString(ownerInfo.ownerId, "")
        return if (json.isNullOrBlank()) {
            null
        } else {
            // Any parse failure is swallowed and reported as no data rather than thrown to the
            // caller.
            try {
                gson.fromJson(json, UserGameCharacterStorageData::class.java)
            } catch (_: Exception) {
                null
            }
        }
    }

    override fun saveCharacterData(
        ownerInfo: OwnerInfo,
        gameCharacterDataToSave: UserGameCharacterStorageData,
    ): Boolean {
        val type: Type = object : TypeToken<UserGameCharacterStorageData>() {}.type
        val json = gson.toJson(gameCharacterDataToSave, type)
        // The Boolean result is whatever SecurePrefs.edit returns for this write.
        return securePreference.edit {
            putCharacterJson(
                ownerInfo = ownerInfo,
                characterJson = json,
                editor = this,
            )
        }
    }

    /**
     * Writes under the same ownerId key that getCharacterData reads; a null characterJson is
     * passed straight to putString.
     */
    private fun putCharacterJson(
        ownerInfo: OwnerInfo,
        characterJson: String?,
        editor: SharedPreferences.Editor,
    ) {
        editor.putString(ownerInfo.ownerId, characterJson)
    }
}
