/*
 * Footer card data holding an image resource and an app.
 */
package app.lantetec

import app.home.HomeCardItem
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

data class AlviTiaFooterData(
    override val id: String,
    val imageResId: Int,
    val app: LearningApp
) : HomeCardItem(id)
