/*
 * Gson request body for generating questions; SerializedName maps property names to JSON keys, so
 * query is sent as content and maxQuestionsCount as count.
 */
package no.ixbevan.renvoria.android.data.model.zendario

import com.google.gson.annotations.SerializedName

data class GenerateQuestionsQueryModel(
    @SerializedName(value = "content")
    val query: String,
    @SerializedName(value = "count")
    val maxQuestionsCount: Int,
    @SerializedName(value = "excludedQuestions")
    val excludedQuestions: List<String>,
    @SerializedName(value = "generationSource")
    val generationSource: GenerationSource,
    @SerializedName(value = "language")
    val language: String
)
