/*
 * One host suggestion from team autocomplete: an id and name.
 */
package no.ixbevan.renvoria.android.restapi.models

class TeamUserAutocompleteModel (
    val id: String? = null,
    val name: String? = null
)
