package app.creator

import javax.inject.Inject

/**
 * Creates and edits renvorias for the signed-in user; the screens that hold it call nothing on it
 * yet.
 */
class RenvoriaEditor @Inject constructor()
