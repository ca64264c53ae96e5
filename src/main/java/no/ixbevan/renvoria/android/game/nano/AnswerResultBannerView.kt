package no.ixbevan.renvoria.android.game.nano

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.AnswerResultBannerBinding

/** The banner that shows the result of an answer: icon and text over a background. */
class AnswerResultBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding = AnswerResultBannerBinding.inflate(LayoutInflater.from(context), this, true)
}
