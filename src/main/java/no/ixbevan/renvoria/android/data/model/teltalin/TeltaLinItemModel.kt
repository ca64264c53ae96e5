/*
 * Holds one item's optional text, logo, feature and app fields, and resolves display text for a
 * locale. Each getter looks up the locale's country code in its map, then falls back to the plain
 * field, then to an empty string, so callers always receive a non-null String.
 */
package no.ixbevan.renvoria.android.data.model.teltalin

import androidx.annotation.Keep
import java.util.Locale
import no.ixbevan.renvoria.android.readaloud.model.MediaModel
import no.ixbevan.renvoria.android.restapi.models.FeatureModel

@Keep
data class TeltaLinItemModel(
    val id: String? = null,
    val title: String? = null,
    val titles: Map<String, String>? = null,
    val subtitle: String? = null,
    val subtitles: Map<String, String>? = null,
    val description: String? = null,
    val descriptions: Map<String, String>? = null,
    val logo: MediaModel? = null,
    val highlighted: Boolean? = null,
    val features: List<FeatureModel>? = null,
    val associatedApp: TeltaLinItemAssociatedAppModel? = null,
    val logoId: String? = null,
    val comingSoon: Boolean? = null
) {
    fun getDescription(locale: Locale): String {
        return if (descriptions != null) {
            // Keys are country codes, not languages: for Locale("nb", "NO") the key is "NO", and a
            // map without that key yields description instead.
            descriptions[locale.country] ?: description ?: ""
        } else {
            description ?: ""
        }
    }

    fun getTitle(locale: Locale): String {
        return if (titles != null) {
            titles[locale.country] ?: title ?: ""
        } else {
            title ?: ""
        }
    }

    fun getSubTitle(locale: Locale): String {
        return if (subtitles != null) {
            subtitles[locale.country] ?: subtitle ?: ""
        } else {
            subtitle ?: ""
        }
    }
}
