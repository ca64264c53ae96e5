/*
 * Produces a fresh random UUID string on every call, used as a registry key.
 */
package app.activity

import java.util.UUID

object UuidKeyProvider : () -> String {
    override fun invoke(): String {
        return UUID.randomUUID().toString()
    }
}
