/*
 * Gson writes query under the JSON key content and maxQuestionsCount under count; the other keys
 * match the property names.
 */
package no.ixbevan.renvoria.android.data.model.zendario

import com.google.gson.annotations.SerializedName
/**
 * flavor is APP unless a caller passes another value to the constructor.
 */
data class TrialGenerateQuestionsQueryModel(
    @SerializedName("content")
    val query: String,
    @SerializedName("count")
    val maxQuestionsCount: Int,
    @SerializedName("excludedQuestions")
    val excludedQuestions: List<String>,
    @SerializedName("generationSource")
    val generationSource: GenerationSource,
    @SerializedName("language")
    val language: String,
    @SerializedName("flavor")
    val flavor: String = "APP",
)
