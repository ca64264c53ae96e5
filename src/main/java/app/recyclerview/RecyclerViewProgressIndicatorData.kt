/*
 * Describes a progress indicator item with a tint, a size, a loading flag and an optional callback
 * that takes this data or null.
 */
package app.recyclerview

import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import app.home.HomeCardItem

data class RecyclerViewProgressIndicatorData(
    override val id: String,
    val dataId: String? = null,
    val progressTintColor: Int = -1,
    val width: Int = WRAP_CONTENT,
    val height: Int = WRAP_CONTENT,
    val initialLoading: Boolean = false,
    val onVisible: ((data: RecyclerViewProgressIndicatorData?) -> Unit)? = null
) : HomeCardItem(id)
