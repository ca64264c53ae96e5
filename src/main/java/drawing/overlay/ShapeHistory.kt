/*
 * Keeps a linear undo/redo list of snapshots, each holding shapes, a selection and a
 * polygon-creation flag, with index pointing at the current one. push builds a snapshot through
 * HistoryBuilder, drops any redo entries past index and appends it; undo and redo only move index.
 * The listener gets onHistoryChanged after each push that is kept (reset included) and after each
 * undo or redo, but gets onStateApplied only on undo and redo. Nothing is reported until
 * setListener is called.
 */
package drawing.overlay

import app.choice.GaldaVel

internal class ShapeHistory(shapes: List<GaldaVel>?) {

    private val states = mutableListOf<HistoryState>()

    private var listener: HistoryListener? = null
    private var index = 0

    init {
        // With non-empty initial shapes the list starts with a single empty state at index 0; with
        // null or empty ones it starts empty, so canUndo stays false until two states exist.
        states.addAll(HistoryState.createInitialStates(shapes))
    }

    val canUndo get() = states.size > 1 && index > 0

    val canRedo get() = states.size > 1 && index < states.size - 1

    fun push(builder: HistoryBuilder.() -> Unit) {
        val creator = HistoryBuilder()
        creator.builder()
        val newState = HistoryState.fromBuilder(creator)
        if (states.isNotEmpty()) {
            // Only the state at index is compared, so pushing an unchanged state does nothing
            // instead of adding a new entry.
            if (states.getOrNull(index) == newState) return
        }
        if (newState.shapes.lastOrNull()?.isEmpty == true) {
            return
        }
        // Example: with 4 states at index 1, states 2 and 3 are dropped and the new state lands at
        // index 2.
        while (states.size > index + 1) states.removeAt(states.lastIndex)
        states.add(newState)

        index = states.size - 1
        notifyListener()
    }

    fun undo() {
        if (!canUndo) return
        index--
        applyCurrent()
    }

    fun redo() {
        if (!canRedo) return
        index++
        applyCurrent()
    }

    fun reset(shapes: List<GaldaVel>?) {
        states.clear()
        push {
            this.shapes = shapes
        }
    }

    private fun currentState(): HistoryState? = states.getOrNull(index)

    private fun applyCurrent() {
        currentState()?.let { listener?.onStateApplied(it.normalized()) }
        notifyListener()
    }

    private fun notifyListener() {
        listener?.onHistoryChanged()
    }

    fun setListener(listener: HistoryListener?) {
        this.listener = listener
    }

    interface HistoryListener {
        fun onHistoryChanged()
        fun onStateApplied(state: HistoryState)
    }

    data class HistoryState(
        val shapes: List<GaldaVel> = emptyList(),
        val selection: GaldaVel? = null,
        val isCreatingPolygon: Boolean = false
    ) {

        fun normalized(): HistoryState {
            val normalizedShapes = shapes.map { it.copy() }
            val normalizedSelection =
                normalizedShapes.find { it.id == selection?.id }

            return HistoryState(
                normalizedShapes,
                normalizedSelection,
                isCreatingPolygon
            )
        }

        companion object HistoryStateFactory {

            fun createInitialStates(shapes: List<GaldaVel>?) = mutableListOf<HistoryState>().apply {
                if (!shapes.isNullOrEmpty()) add(HistoryState())
            }

            fun fromBuilder(builder: HistoryBuilder): HistoryState {
                val historyState = HistoryState(
                    builder.shapes.orEmpty(),
                    builder.selection,
                    builder.creatingPolygon
                )
                return historyState.normalized()
            }
        }
    }

    class HistoryBuilder {
        var shapes: List<GaldaVel>? = null
        var selection: GaldaVel? = null
        var creatingPolygon = false
    }
}
