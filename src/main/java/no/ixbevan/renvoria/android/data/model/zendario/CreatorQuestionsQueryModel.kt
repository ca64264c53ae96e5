package no.ixbevan.renvoria.android.data.model.zendario

import com.google.gson.annotations.SerializedName as c_2
/**
 * Serialized keys differ from property names: query goes out as content, maxQuestionsCount as
 * count.
 */
data class CreatorQuestionsQueryModel(
    @c_2("content")
    val query: String,
    @c_2("count")
    val maxQuestionsCount: Int,
    @c_2("excludedQuestions")
    val excludedQuestions: List<String>,
    @c_2("generationSource")
    val generationSource: GenerationSource,
    @c_2("language")
    val language: String
)
