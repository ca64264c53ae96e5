package no.ixbevan.renvoria.android.restapi.models

import oe.c_2

/**
 * The payload key "discoverGroups" fills campaigns; both default to null when absent.
 */
data class DiscoverGroupPayloadModel(@c_2("discoverGroups") var campaigns: List<DiscoverGroupModel>? = null,
                                     @c_2("location") var location: LocationModel? = null)
