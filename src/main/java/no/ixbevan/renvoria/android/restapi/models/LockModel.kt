/*
 * Holds an optional holder id, holder username and grant timestamp for a lock.
 */
package no.ixbevan.renvoria.android.restapi.models

class LockModel(val holderUserId: String? = null, val holderUsername: String? = null, val grantedTimestamp: Long? = null) {
}
