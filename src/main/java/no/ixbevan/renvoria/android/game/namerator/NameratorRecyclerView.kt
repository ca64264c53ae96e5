package no.ixbevan.renvoria.android.game.namerator

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The namerator's endless list of names (namerator_dialog.xml); NameratorDialog spins it by
 * scrolling to a position.
 */
class NameratorRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs)
