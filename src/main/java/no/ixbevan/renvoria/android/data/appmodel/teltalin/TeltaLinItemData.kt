/*
 * Holds one item's display data as Gson-mapped fields, with each text in a default form plus a map
 * keyed by language code. The three getters pick the text for a Language, and fall back to the
 * default string when its code has no map entry.
 */
package no.ixbevan.renvoria.android.data.appmodel.teltalin

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.profile.Language
import no.ixbevan.renvoria.android.readaloud.model.MediaModel
import no.ixbevan.renvoria.android.restapi.models.FeatureModel
import com.google.gson.annotations.SerializedName
/**
 * Serialized field names are the short letters in SerializedName, so renaming a property is safe but changing
 * a letter breaks stored or received data.
 */
@Keep
data class TeltaLinItemData(
    @SerializedName("a") val id: String,
    @SerializedName("b") val title: String,
    @SerializedName("c") val titles: Map<String, String>,
    @SerializedName("d") val subtitle: String,
    @SerializedName("e") val subtitles: Map<String, String>,
    @SerializedName("f") val description: String,
    @SerializedName("g") val descriptions: Map<String, String>,
    @SerializedName("h") val logo: MediaModel? = null,
    @SerializedName("i") val highlighted: Boolean,
    @SerializedName("j") val features: List<FeatureModel>? = null,
    @SerializedName("k") val associatedApp: TeltaLinItemAssociatedAppData,
    @SerializedName("l") val logoId: String,
    @SerializedName("m") val comingSoon: Boolean
) {

    /**
     * The result is never a missing value: if descriptions holds only "en" and the language code
     * is "nb", the plain description is returned.
     */
    fun getDescription(language: Language): String = descriptions[language.languageCode] ?: description

    /**
     * Uses the same lookup-then-fallback rule, with titles and title.
     */
    fun getTitle(language: Language): String = titles[language.languageCode] ?: title

    /**
     * Uses the same rule with subtitles and subtitle, so an empty subtitles map always yields
     * subtitle.
     */
    fun getSubTitle(language: Language): String = subtitles[language.languageCode] ?: subtitle
}
