/*
 * Shows a coat-of-arms layout with two decorative shapes whose rotation is mirrored when
 * isArabic() returns true, plus an image that is either loaded from a URL or replaced by a
 * fallback drawable.
 */
package no.ixbevan.renvoria.android.studygroups.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.api.isArabic
import app.api.loadImage
import app.ui.binding.CoatOfArmsBinding
import com.renvoria.kids.R

class CoatOfArmsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

	val binding = CoatOfArmsBinding.inflate(LayoutInflater.from(context), this, true)

	init {
		if (isArabic()) {
			binding.firstShape.let {
				// Negating the rotation mirrors the layout's tilt, so 15° becomes -15°.
				it.rotation *= -1
			}
			binding.secondShape.let {
				it.rotation *= -1
			}
		}
	}

	fun setImage(imageUrl: String?) {
		if (imageUrl != null) {
			binding.image.loadImage(imageUrl)
		} else {
			binding.image.setImageDrawable(context.getDrawable(R.drawable.ic_empty_league_image))
		}
	}
}
