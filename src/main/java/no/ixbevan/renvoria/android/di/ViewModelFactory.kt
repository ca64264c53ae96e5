/*
 * Builds ViewModels from an injected map of classes to providers. It tries an exact match first,
 * then the first entry whose key is a subtype of the requested class. If neither matches, it
 * throws IllegalArgumentException.
 */
package no.ixbevan.renvoria.android.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import javax.inject.Inject

class ViewModelFactory @Inject constructor(private val creators: Map<Class<*>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val creator = creators[modelClass]
            ?: creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
            ?: throw IllegalArgumentException("Unknown model class: $modelClass")

        try {
            // Any exception from the provider is rethrown wrapped in a RuntimeException.
            return creator.get() as T
        } catch (throwable: Exception) {
            throw RuntimeException(throwable)
        }
    }
}
