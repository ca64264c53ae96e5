/*
 * Models a document's ancestry: parentModel nests another instance, so nested JSON parent objects
 * form a chain that ends at a null parent.
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName

data class RenvoriaParentDocumentModel(
    @SerializedName("id")
    val uuid: String? = null,
    @SerializedName("creator_username")
    val creatorUsername: String? = null,
    @SerializedName("parent")
    val parentModel: RenvoriaParentDocumentModel? = null
)
