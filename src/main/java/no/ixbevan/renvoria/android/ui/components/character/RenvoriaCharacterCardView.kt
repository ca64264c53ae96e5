/*
 * A flat Material card with rounded corners that shows a game character next to a name label. On
 * construction it inflates and binds its layout, then sizes the character view to a square based
 * on the card's height, but only once a layout pass has given that height. Callers fill the card
 * with setCharacter and color it with setBackgroundAndTextColor, which also picks the label's text
 * color from the background.
 */
package no.ixbevan.renvoria.android.ui.components.character

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import ui.binding.GameCharacterTextBinding
import com.renvoria.kids.R
import app.ui.setSize
import app.android.dpToPx
import app.android.dpToPxRounded
import app.android.gone
import app.android.makeVisible

class RenvoriaCharacterCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : MaterialCardView(context, attrs, defStyleAttr) {

    private val binding: GameCharacterTextBinding

    init {
        preventCornerOverlap = true
        shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCorners(CornerFamily.ROUNDED, 4.dpToPx()).build()
        cardElevation = 0f

        inflate(context, R.layout.game_character_text, this)
        binding = GameCharacterTextBinding.bind(this)

        // Height is only valid once the root has been laid out with no new layout pending; before
        // that it reads zero, so sizing waits for the first layout change.
        if (binding.root.isLaidOut && !binding.root.isLayoutRequested) {
            sizeCharacterView()
        } else {
            binding.root.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // The listener removes itself so that sizing runs only once, not on every
                    // later layout change.
                    binding.root.removeOnLayoutChangeListener(this)
                    sizeCharacterView()
                }
            })
        }
    }

    private fun sizeCharacterView() {
        // The square side, in pixels, is the root height minus 4dp on each side; for example, a
        // 120px root with 4dp at 8px gives 120 - 16 = 104px.
        val dpSize = (binding.root.height - 4.dpToPxRounded() * 2)
        binding.characterView.setSize(dpSize, dpSize)
    }

    fun setCharacter(characterUiData: RenvoriaGameCharacterUiData?, name: String) {
        // Null data hides the character view, and the name text is set in both cases.
        characterUiData?.let {
            (binding.characterView.makeVisible() as RenvoriaGameCharacterView)
                .setDataAndShow(characterUiData)
        } ?: binding.characterView.gone()
        binding.textView.text = name
    }

    fun setBackgroundAndTextColor(backgroundColor: Int) {
        setCardBackgroundColor(backgroundColor)
        binding.textView.setTextColorBasedOnBackgroundColor(backgroundColor)
    }

    companion object
}
