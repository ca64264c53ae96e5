/*
 * Describes an item with a title, an optional subtitle, a required image URL and a drawable id
 * that defaults to -1.
 */
package app.recyclerview

import androidx.annotation.DrawableRes
import app.home.HomeCardItem

data class RecyclerViewImageAndTextData(
    override val id: String,
    val title: String,
    val subTitle: String = "",
    @DrawableRes val drawableRes: Int = -1,
    val imageUrl: String,
    val contentDescription: String = "",
    val width: Int = -2
) : HomeCardItem(id)
