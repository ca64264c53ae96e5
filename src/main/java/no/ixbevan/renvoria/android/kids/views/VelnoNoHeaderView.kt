package no.ixbevan.renvoria.android.kids.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import com.renvoria.kids.R

/**
 * The header of the kids profile creation screens: a back button with the step title, an
 * optional subtitle and the progress through the steps (in percent).
 */
class VelnoNoHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val backButton = ImageView(context).apply { setImageResource(R.drawable.ic_back_arrow) }
    private val title = TextView(context)
    private val subtitle = TextView(context).apply { isVisible = false }
    private val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        max = 100
        isVisible = false
    }

    init {
        orientation = VERTICAL
        addView(LinearLayout(context).apply {
            addView(backButton)
            addView(title)
        })
        addView(subtitle)
        addView(progress)
    }

    fun setOnBackButtonClicked(onClick: () -> Unit) {
        backButton.setOnClickListener { onClick() }
    }

    /**
     * A null title leaves the title empty; the back button shows only when asked for.
     */
    fun setUp(titleResId: Int?, showBackButton: Boolean) {
        if (titleResId != null) title.setText(titleResId) else title.text = null
        backButton.isVisible = showBackButton
    }

    fun setSubtitle(text: CharSequence?) {
        subtitle.text = text
        subtitle.isVisible = text != null
    }

    /**
     * A null progress hides the bar.
     */
    fun setProgress(value: Int?) {
        progress.isVisible = value != null
        if (value != null) progress.progress = value
    }
}
