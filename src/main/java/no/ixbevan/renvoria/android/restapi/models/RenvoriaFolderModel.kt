/*
 * Plain holder for a folder's optional id, name and modified value.
 */
package no.ixbevan.renvoria.android.restapi.models

data class RenvoriaFolderModel (
    val id: String? = null,
    val name: String? = null,
    val modified: Long? = null
)
