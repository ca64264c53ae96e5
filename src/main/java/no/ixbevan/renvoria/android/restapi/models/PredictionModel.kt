/*
 * Wraps an optional list of search suggestions returned as predictions.
 */
package no.ixbevan.renvoria.android.restapi.models

class PredictionModel(
        val predictions: List<SearchSuggestionModel>? = null
)
