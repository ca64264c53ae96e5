/*
 * Wraps a set of unchecked element type, so elements read back as Any?.
 */
package app.action

class DocumentCollection(val documents: Set<*>)
