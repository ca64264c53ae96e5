/*
 * Inflates a list filter layout into this RelativeLayout and exposes only its label text and its
 * arrow image.
 */
package no.ixbevan.renvoria.android.studygroups.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import app.ui.binding.ListFilterComponentBinding

class FilterComponentView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	private val binding = ListFilterComponentBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Callers get the arrow view itself and can change it directly.
     */
    fun getArrowView(): ImageView = binding.arrow

    fun setText(text: String) { binding.name.text = text }

}
