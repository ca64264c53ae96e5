package no.ixbevan.renvoria.android.data

import no.ixbevan.renvoria.android.data.entities.Renvoria

/**
 * Pairs a draft Renvoria with a flag; both are fixed once constructed.
 */
class AndroidDraftState(val androidDraft: Renvoria, val flag: Boolean)
