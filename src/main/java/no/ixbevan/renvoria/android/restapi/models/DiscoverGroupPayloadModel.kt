/*
 * Holds discover groups and a location; the key "discoverGroups" fills campaigns, and both default
 * to null.
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName
data class DiscoverGroupPayloadModel(@SerializedName("discoverGroups") var campaigns: List<DiscoverGroupModel>? = null,
                                     @SerializedName("location") var location: LocationModel? = null)
