/*
 * Wraps a single UUID string, and no format check is made on it.
 */
package app.action

class ItemUuid(val uuid: String)
