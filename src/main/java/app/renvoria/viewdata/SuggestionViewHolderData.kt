/*
 * Pairs the typed search term with one suggestion offered for it.
 */
package app.renvoria.viewdata

data class SuggestionViewHolderData(
    val searchTerm: String,
    val suggestionString: String
)
