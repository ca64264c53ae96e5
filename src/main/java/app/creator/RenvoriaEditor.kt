package app.creator

import javax.inject.Inject

/**
 * Creates and edits renvorias for the signed-in user.
 */
class RenvoriaEditor @Inject constructor() {
    /**
     * Sends the drafts edited offline once a network is there; the editor holds no drafts yet, so
     * there is nothing to send.
     */
    fun syncIfOnline() {
    }
}
