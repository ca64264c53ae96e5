package no.ixbevan.renvoria.android.game.namerator

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Vertical layout of the namerator's list; NameratorDialog reads the first visible position from it.
 */
class NameratorLayoutManager(context: Context) : LinearLayoutManager(context)
