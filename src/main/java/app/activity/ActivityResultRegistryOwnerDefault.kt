/*
 * Default factory for the owner local; its null makes lookup fall back to the context chain.
 */
package app.activity

import androidx.activity.result.ActivityResultRegistryOwner

object ActivityResultRegistryOwnerDefault : () -> ActivityResultRegistryOwner? {
    override fun invoke(): ActivityResultRegistryOwner? {
        return null
    }
}
