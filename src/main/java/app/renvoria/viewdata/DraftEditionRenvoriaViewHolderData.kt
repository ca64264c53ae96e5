package app.renvoria.viewdata

import no.ixbevan.renvoria.android.data.entities.Renvoria

data class DraftEditionRenvoriaViewHolderData(
    val renvoriaDocument: Renvoria,
    val isExpanded: Boolean
) {
    /**
     * Read once at construction; a later change to renvoriaDocument's uuid is not reflected here.
     */
    val uuid: String = renvoriaDocument.uuid
}
