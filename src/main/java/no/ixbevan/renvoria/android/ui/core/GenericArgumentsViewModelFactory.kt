package no.ixbevan.renvoria.android.ui.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Generic factory for creating ViewModels with a single arguments parameter.
 *
 * Usage:
 *
 * class MyActivity : AppCompatActivity() {
 *     private val viewModel: MyViewModel by viewModels {
 *         GenericArgumentsViewModelFactory(
 *             args = MyArgs(userId = "123"),
 *             classOfViewModel = MyViewModel::class.java
 *         )
 *     }
 * }
 *
 */
class GenericArgumentsViewModelFactory<ARGS : Any> (
    private val args: ARGS,
    private val classOfViewModel: Class<*>
) : ViewModelProvider.Factory {

    /**
     * The cast holds because only the exact requested class is built.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass == classOfViewModel -> {
                // Find constructor with matching parameter type
                val constructor = classOfViewModel.getDeclaredConstructor(args::class.java)
                constructor.newInstance(args) as T
            }
            else -> throw IllegalArgumentException("Unsupported model class: $modelClass")
        }
    }
}
