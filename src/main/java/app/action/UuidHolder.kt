/*
 * Wraps a single UUID string with no validation, the same shape as ItemUuid.
 */
package app.action

class UuidHolder(val uuid: String)
