package no.ixbevan.renvoria.android.data.model.zendario

import com.google.gson.annotations.SerializedName as c_2
/**
 * Keys match CreatorQuestionsQueryModel, but flavor is added and defaults to "APP" when omitted.
 */
data class TrialGenerateQuestionsQueryModel(
    @c_2("content")
    val query: String,
    @c_2("count")
    val maxQuestionsCount: Int,
    @c_2("excludedQuestions")
    val excludedQuestions: List<String>,
    @c_2("generationSource")
    val generationSource: GenerationSource,
    @c_2("language")
    val language: String,
    @c_2("flavor")
    val flavor: String = "APP",
)
