/*
 * Gives a profile's owner id, which may be null, and whether it is a family profile.
 */
package no.ixbevan.renvoria.android.account.profiledata.data

data class OwnerInfo(val ownerId: String?, val isFamilyProfile: Boolean)
