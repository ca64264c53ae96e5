/*
 * Spinner adapter whose first item works as a hint that cannot be picked. In the drop-down, row 0
 * is drawn gray3 and reports itself disabled, while every other row is drawn gray5 and can be
 * chosen.
 */
package app.renvoria.options

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.renvoria.kids.R

class HintSpinnerAdapter(context: Context, res: Int, items: Array<String>) :
    ArrayAdapter<String>(context, res, items) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)
        // The row layout passed as res must produce a TextView, or this cast throws
        // ClassCastException.
        val it = view as TextView
        val context = parent.context
        val disabledColor = context.resources.getColor(R.color.gray3)
        val enabledColor = context.resources.getColor(R.color.gray5)
        it.setTextColor(if (position == 0) disabledColor else enabledColor)
        return view
    }

    override fun isEnabled(position: Int): Boolean {
        // Disabling position 0 keeps the hint from being chosen in the drop-down.
        return position != 0
    }
}
