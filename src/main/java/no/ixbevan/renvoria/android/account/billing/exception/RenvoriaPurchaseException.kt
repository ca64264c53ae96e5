/*
 * Exception that carries an integer error code along with its message.
 */
package no.ixbevan.renvoria.android.account.billing.exception

class RenvoriaPurchaseException(val errorCode: Int, message: String) : Exception(message)
