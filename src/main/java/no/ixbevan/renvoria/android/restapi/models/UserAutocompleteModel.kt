package no.ixbevan.renvoria.android.restapi.models

/**
 * One user suggestion of the autocomplete search: key is the user's id, value the name shown.
 * A data class: RecentUserAdapter's duplicate check uses equals.
 */
data class UserAutocompleteModel(
    val key: String? = null,
    val value: String? = null
)
