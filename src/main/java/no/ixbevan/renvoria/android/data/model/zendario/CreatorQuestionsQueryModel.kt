/*
 * Gson writes query under the JSON key content and maxQuestionsCount under count, so renaming
 * either property leaves the JSON unchanged; the other keys match.
 */
package no.ixbevan.renvoria.android.data.model.zendario

import com.google.gson.annotations.SerializedName
data class CreatorQuestionsQueryModel(
    @SerializedName("content")
    val query: String,
    @SerializedName("count")
    val maxQuestionsCount: Int,
    @SerializedName("excludedQuestions")
    val excludedQuestions: List<String>,
    @SerializedName("generationSource")
    val generationSource: GenerationSource,
    @SerializedName("language")
    val language: String
)
