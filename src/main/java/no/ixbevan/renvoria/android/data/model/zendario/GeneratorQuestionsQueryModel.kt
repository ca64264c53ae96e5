/*
 * Gson writes query under the JSON key input and maxQuestionsCount under questionCount; the other
 * keys, including templateName, match the property names.
 */
package no.ixbevan.renvoria.android.data.model.zendario

import com.google.gson.annotations.SerializedName
/**
 * flavor is APP unless a caller passes another value to the constructor.
 */
data class GeneratorQuestionsQueryModel(
    @SerializedName("input")
    val query: String,
    @SerializedName("questionCount")
    val maxQuestionsCount: Int,
    @SerializedName("excludedQuestions")
    val excludedQuestions: List<String>,
    @SerializedName("inputType")
    val inputType: GenerationSource,
    @SerializedName("language")
    val language: String,
    @SerializedName("templateName")
    val templateName: String,
    @SerializedName("flavor")
    val flavor: String = "APP",
)
