/*
 * Holds one cloud word with its vote share as weight and its measured text size, plus the bounds,
 * timing, sound, pitch and color that layout fills in.
 */
package wordcloud

import android.graphics.Rect
import android.util.SizeF

import no.ixbevan.renvoria.android.game.GameSound

data class WordCloudElement(
    val word: String,
    // 0 - min weight, 1 - max weight
    val weight: Float,
    val textSize: SizeF,
    val bounds: Rect = Rect(),
    var delay: Long = 0,
    var soundType: GameSound = GameSound.POP,
    var pitch: Float = 1f,
    var color: Int = 0
)
