/*
 * Creates a ViewModel by calling the given provider and ignores the requested class, so the
 * provider alone decides its type.
 */
package no.ixbevan.renvoria.android.ui.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GenericViewModelFactory<VM : ViewModel>(
    private val provider: () -> VM,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = provider() as T
}
