package feedback.cards

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.kids.feature.game.model.Prop
import no.ixbevan.renvoria.android.kids.feature.game.model.PropAnimation

/**
 * The decorative props of the kids game backdrop. Vertical positions run from 0 (bottom) to 6
 * (top), horizontal ones and widths are fractions of the backdrop's width.
 */
object PropProvider {
    fun getProps(): List<Prop> = listOf(
        Prop(verticalPosition = 1f, horizontalPosition = 0.6f, drawableId = R.drawable.splash_screen_cloud_1, width = 0.4f, animation = PropAnimation.CLOUD1),
        Prop(verticalPosition = 2f, horizontalPosition = 0.1f, drawableId = R.drawable.splash_screen_cloud_2, width = 0.3f, animation = PropAnimation.CLOUD2),
        Prop(verticalPosition = 3f, horizontalPosition = 0.5f, drawableId = R.drawable.splash_screen_cloud_3, width = 0.35f, animation = PropAnimation.CLOUD1),
        Prop(verticalPosition = 4f, horizontalPosition = 0.2f, drawableId = R.drawable.splash_screen_cloud_4, width = 0.3f, animation = PropAnimation.CLOUD2),
    )
}
