package no.ixbevan.renvoria.android.restapi.models

/**
 * Wraps a single renvoria card; getDocuments reads its renvoria document.
 */
data class RenvoriaGroupEntityModel (var renvoriaCard: RenvoriaFolderRenvoriaEntityModel)
