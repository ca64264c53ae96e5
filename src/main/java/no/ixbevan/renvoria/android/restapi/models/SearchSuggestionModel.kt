/*
 * Holds one search suggestion as four read-only strings set at construction.
 */
package no.ixbevan.renvoria.android.restapi.models

class SearchSuggestionModel(val id: String, val phrase: String, val promoted: String, val type: String)
