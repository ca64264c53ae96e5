package no.ixbevan.renvoria.android.data.appmodel.teltalin

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.profile.Language
import com.google.gson.annotations.SerializedName as c_2
/**
 * Keys are the short c_2 letters; each item list entry reuses TeltaLinItemData's letters
 * independently.
 */
@Keep
data class TeltaLinItemGroupData(
    @c_2("a") val id: String,
    @c_2("b") val name: String,
    @c_2("c") val names: Map<String, String>,
    @c_2("d") val items: List<TeltaLinItemData>,
    @c_2("e") val included: Boolean
) {

    /**
     * Unmatched language codes return the default name.
     */
    fun getName(language: Language): String = names[language.languageCode] ?: name
}
