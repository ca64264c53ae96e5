/*
 * Describes one font by id and weight, with optional labels, fallback family and asset location,
 * plus a mutable slot for a loaded Typeface.
 */
package fonts

import android.graphics.Typeface

data class FontEntry(
    val id: String,
    val title: String? = null,
    val subtitle: String? = null,
    val fallbackFamily: String? = null,
    val weight: Int,
    val assetPath: String? = null,
    val fileName: String? = null,
    var typeface: Typeface? = null,
)
