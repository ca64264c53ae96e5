package no.ixbevan.renvoria.android.restapi.models

/**
 * Pairs a renvoria document with an optional card.
 */
data class RenvoriaFolderRenvoriaEntityModel(
    var card: RenvoriaCardModel? = null,
    var renvoria: RenvoriaDocumentModel
)
