package no.ixbevan.renvoria.android.data.appmodel.teltalin

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.profile.Language
import no.ixbevan.renvoria.android.readaloud.model.MediaModel
import no.ixbevan.renvoria.android.restapi.models.FeatureModel
import com.google.gson.annotations.SerializedName as c_2
/**
 * Serialized field names are the short letters in c_2, so renaming a property is safe but changing
 * a letter breaks stored or received data.
 */
@Keep
data class TeltaLinItemData(
    @c_2("a") val id: String,
    @c_2("b") val title: String,
    @c_2("c") val titles: Map<String, String>,
    @c_2("d") val subtitle: String,
    @c_2("e") val subtitles: Map<String, String>,
    @c_2("f") val description: String,
    @c_2("g") val descriptions: Map<String, String>,
    @c_2("h") val logo: MediaModel? = null,
    @c_2("i") val highlighted: Boolean,
    @c_2("j") val features: List<FeatureModel>? = null,
    @c_2("k") val associatedApp: TeltaLinItemAssociatedAppData,
    @c_2("l") val logoId: String,
    @c_2("m") val comingSoon: Boolean
) {

    /**
     * Falls back to the default description when no entry exists for the language code, so the
     * result is never null.
     */
    fun getDescription(language: Language): String = descriptions[language.languageCode] ?: description

    /**
     * Same rule as getDescription: unmatched language codes use the default title.
     */
    fun getTitle(language: Language): String = titles[language.languageCode] ?: title

    fun getSubTitle(language: Language): String = subtitles[language.languageCode] ?: subtitle
}
