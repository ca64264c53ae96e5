/*
 * Base for holders that keep a root view and bind optional skin data.
 */
package app.renvoria.viewholder

import android.view.View
import app.skin2.SkinData

abstract class BaseViewHolder(val rootView: View) {

    abstract fun bind(skinData: SkinData?)
}
