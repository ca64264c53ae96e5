/*
 * Holds the lock holder's username and its grant time as a string, plus error text, timestamp,
 * code and id. The numeric fields default to 0.
 */
package no.ixbevan.renvoria.android.restapi.models

class LockConflictError(
        val lockHolderUsername: String? = null,
        val lockGrantedTimestamp: String? = null,
        val error: String? = null,
        val timestamp: Long = 0,
        val errorCode: Long = 0,
        val errorId: String? = null
) {
}
