package no.ixbevan.renvoria.android.data.appmodel.teltalin

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.profile.Language
import com.google.gson.annotations.SerializedName
/**
 * Keys are the short SerializedName letters; each item list entry reuses TeltaLinItemData's letters
 * independently.
 */
@Keep
data class TeltaLinItemGroupData(
    @SerializedName("a") val id: String,
    @SerializedName("b") val name: String,
    @SerializedName("c") val names: Map<String, String>,
    @SerializedName("d") val items: List<TeltaLinItemData>,
    @SerializedName("e") val included: Boolean
) {

    /**
     * Unmatched language codes return the default name.
     */
    fun getName(language: Language): String = names[language.languageCode] ?: name
}
