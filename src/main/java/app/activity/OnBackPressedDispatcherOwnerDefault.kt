/*
 * Default factory for the dispatcher-owner local; its null sends lookup to the view tree and the
 * context chain.
 */
package app.activity

import androidx.activity.OnBackPressedDispatcherOwner

object OnBackPressedDispatcherOwnerDefault : () -> OnBackPressedDispatcherOwner? {
    override fun invoke(): OnBackPressedDispatcherOwner? {
        return null
    }
}
