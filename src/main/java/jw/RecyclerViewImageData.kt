/*
 * Holds one image card item keyed by id: the image as a URL or a resource id, with its size,
 * corner radius, margins and content description.
 */
package jw

import android.view.ViewGroup
import app.home.HomeCardItem
import app.layout.Insets

data class RecyclerViewImageData(
    override val id: String,
    val imageUrl: String = "",
    val imageResId: Int = -1,
    val width: Int,
    val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    val cornerRadius: Int = 16,
    val marginData: Insets,
    val contentDescription: String = ""
) : HomeCardItem(id)
