package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName as c_2
/**
 * The payload key "discoverGroups" fills campaigns; both default to null when absent.
 */
data class DiscoverGroupPayloadModel(@c_2("discoverGroups") var campaigns: List<DiscoverGroupModel>? = null,
                                     @c_2("location") var location: LocationModel? = null)
