/*
 * Frame layout that, when constructed, inflates its banner binding as a child of itself and starts
 * loading the solterex.json asset into that binding's image view.
 */
package no.ixbevan.renvoria.android.solterex

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.api.loadFromAsset
import app.ui.binding.SolterexBannerBinding

class SolterexBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        val binding = SolterexBannerBinding.inflate(LayoutInflater.from(context), this, true)

        binding.image.loadFromAsset("solterex.json")
    }
}
