package no.ixbevan.renvoria.android.data.model.zendario

import com.google.gson.annotations.SerializedName as c_2
/**
 * Same fields as other query models under other keys (input, questionCount, inputType);
 * templateName is required here.
 */
data class GeneratorQuestionsQueryModel(
    @c_2("input")
    val query: String,
    @c_2("questionCount")
    val maxQuestionsCount: Int,
    @c_2("excludedQuestions")
    val excludedQuestions: List<String>,
    @c_2("inputType")
    val inputType: GenerationSource,
    @c_2("language")
    val language: String,
    @c_2("templateName")
    val templateName: String,
    @c_2("flavor")
    val flavor: String = "APP",
)
