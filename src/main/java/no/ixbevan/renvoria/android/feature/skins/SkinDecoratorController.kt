/*
 * Keeps view holders bound to the current skin while a lifecycle runs. The init block collects the
 * skin flow while the lifecycle is at least STARTED and rebinds every registered holder on each
 * new value, dropping unfinished work when a newer value arrives. applyDecorators binds newly
 * added holders to the first skin available once CREATED and then registers them. removeDecorator
 * unregisters a holder and binds it to null.
 */
package no.ixbevan.renvoria.android.feature.skins

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import java.util.WeakHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.skin2.SkinData
import app.renvoria.viewholder.BaseViewHolder

class SkinDecoratorController(
    private val dataFlow: Flow<SkinData?>,
    private val lifecycle: Lifecycle,
) {

    /**
     * Keyed by each holder's rootView in a WeakHashMap, so an entry goes away once its view is no
     * longer strongly reachable; a holder with an already registered rootView replaces the old
     * one.
     */
    private val decorators = WeakHashMap<View, BaseViewHolder>()

    init {
        lifecycle.coroutineScope.launch {
            dataFlow
                .flowWithLifecycle(lifecycle)
                .collectLatest { skinData ->
                    decorators.values.forEach {it.bind(skinData)}
                }
        }
    }
    /**
     * Work runs in a launched coroutine and finishes after this call returns; each holder is bound
     * to the first skin before being stored, and later updates come from the init collector.
     */
    fun applyDecorators(vararg skinViewDecorators: BaseViewHolder) {
        lifecycle.coroutineScope.launch {
            val skin = dataFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .first()
            skinViewDecorators.forEach { decorator ->
                decorator.bind(skin)
                decorators[decorator.rootView] = decorator
            }
        }
    }
    /**
     * Binds null only when the view was registered; an unknown key leaves everything unchanged.
     */
    fun removeDecorator(key: View){
        decorators.remove(key)?.bind(null)
    }
}
