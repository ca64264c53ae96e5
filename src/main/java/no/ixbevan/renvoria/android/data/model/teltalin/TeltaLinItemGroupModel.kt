/*
 * Models a named group of items whose display name can vary by country, resolved through getName.
 */
package no.ixbevan.renvoria.android.data.model.teltalin

import androidx.annotation.Keep
import java.util.Locale

@Keep
data class TeltaLinItemGroupModel(
    val id: String? = null,
    val name: String? = null,
    val names: Map<String, String>? = null,
    val items: List<TeltaLinItemModel>? = null,
    val included: Boolean? = null
) {
    /**
     * Returns names[locale.country] when present, else name, else an empty string; e.g.
     * Locale("nb", "NO") looks up key "NO", so language alone never matches.
     */
    fun getName(locale: Locale): String {
        names?.let {
            it[locale.country]?.let { name -> return@getName name }
        }
        return this.name ?: ""
    }
}
