/*
 * Keeps purchased inventory items in secure preferences as JSON strings keyed by product id.
 * Writes go through an editor extension that serialises with the injected Gson, and reads parse
 * the stored string back with the same instance, so both sides share one Gson configuration.
 */
package app.purchase

import android.content.SharedPreferences
import app.storage3.SecurePrefs
import app.text.StringUtils
import com.google.gson.Gson
import javax.inject.Inject
import no.ixbevan.renvoria.android.data.model.InventoryItemData

class SecureInventoryStore @Inject constructor(
    private val securePreference: SecurePrefs,
    private val gson: Gson,
) : InventoryRepository {

    /**
     * The product id is the preference key, so adding a second item for the same id overwrites the
     * first.
     */
    override fun addItem(productId: String, inventoryItem: InventoryItemData) =
        securePreference.edit {
            putItemInEditor(productId, inventoryItem)
        }

    override fun hasItem(productId: String?): Boolean {
        if (productId == null || StringUtils.isBlank(productId)) return false
        return securePreference.edit {
            removeItemInEditor(productId)
        }
    }

    /**
     * Returns null both when the key is absent and when the stored string cannot be parsed, so
     * callers cannot tell the two apart.
     */
    override fun findItem(productId: String): InventoryItemData? {
        try {
            val json = securePreference.prefs.getString(productId, null)
            if (json != null) {
                return gson.fromJson(json, InventoryItemData::class.java)
            }
        } catch (exception: Exception) {
            // Unreadable or malformed entries are treated as missing
        }
        return null
    }

    private fun SharedPreferences.Editor.putItemInEditor(productId: String, inventoryItem: InventoryItemData) {
        putString(productId, gson.toJson(inventoryItem))
    }

    private fun SharedPreferences.Editor.removeItemInEditor(productId: String) {
        remove(productId)
    }
}
