/*
 * Colors a stroke text view's text and draws an outline around it from the skin. The text color
 * goes through a TextColorSkinDecorator, and the stroke is set by replacing the view's
 * configuration. The secondary constructor builds both selectors from a screen type: each reads
 * this screen's data and falls back to DEFAULT.
 */
package app.skin.views

import app.renvoria.viewholder.BaseViewHolder
import app.skin.decorators.TextColorSkinDecorator
import app.skin2.Screen
import app.skin2.SkinData
import app.android.DimensionUtils
import no.ixbevan.renvoria.android.ui.components.RenvoriaStrokeTextView

class StrokeTextSkinHolder(
    private val textColorSelector: (SkinData) -> Int?,
    private val textView: RenvoriaStrokeTextView,
    private val outlineColorSelector: (SkinData) -> Int?,
)  : BaseViewHolder(textView) {
    private val textLayer = TextColorSkinDecorator(textColorSelector, textView)
    /**
     * This is the configuration from when the holder was created; a null skin restores it.
     */
    private val strokeConfiguration = textView.getConfiguration()

    constructor(
        screenType: Screen,
        textView: RenvoriaStrokeTextView,
        isPrimary: Boolean = true,
    ) : this(
        textColorSelector = { data -> resolveColorVariant(screenType, isPrimary, data) },
        textView = textView,
        outlineColorSelector = { data -> resolveTextColor(screenType, data) },
    )

    override fun bind(skinData: SkinData?) {
        textLayer.bind(skinData)

        skinData ?: run {
            textView.setConfiguration(strokeConfiguration)
            return
        }

        // With no outline color the stroke configuration stays as it was, even though the text
        // color above has already been applied.
        val strokeColor = outlineColorSelector(skinData) ?: return
        // The stroke is on only over an image background. Normal and large text share one color,
        // and the width is 2 dp converted to pixels.
        textView.setConfiguration(
            RenvoriaStrokeTextView.Configuration(
                enableStroke = skinData.hasImageBackground(),
                strokeColorNormalText = strokeColor,
                strokeColorLargeText = strokeColor,
                strokeWidth = DimensionUtils.dpToPx(2),
            )
        )
    }

    companion object {
        private fun resolveColorVariant(
            screenType: Screen,
            isPrimary: Boolean,
            skinData: SkinData,
        ): Int? {
            // Falls back to DEFAULT only when this screen has no entry at all. An entry whose
            // chosen text color is null returns null.
            val currentScreenSkin = skinData.screenData[screenType] ?: skinData.screenData[Screen.DEFAULT]
            return if (isPrimary) {
                currentScreenSkin?.primaryTextColor
            } else {
                currentScreenSkin?.secondaryTextColor
            }
        }

        private fun resolveTextColor(
            screenType: Screen,
            skinData: SkinData,
        ): Int? {
            // Unlike resolveColorVariant, this falls back field by field. A screen entry with a
            // null outline color still takes DEFAULT's outline color.
            val currentScreenSkin = skinData.screenData[screenType]
            return currentScreenSkin?.outlineColor ?: skinData.screenData[Screen.DEFAULT]?.outlineColor
        }
    }
}
