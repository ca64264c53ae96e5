/*
 * Wraps the host list returned by a team autocomplete lookup.
 */
package no.ixbevan.renvoria.android.restapi.models

class TeamAutocompleteModel (
        val hosts: List<TeamUserAutocompleteModel>? = null
)
