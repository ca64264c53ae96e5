/*
 * Lays out weighted words on a 2048-square virtual canvas by greedy free-space packing.
 * createCloud turns vote counts into weights, sorts them heaviest first (wider first on ties) and
 * passes each element to placeWord. placeWord centers the first word and records it in occupied.
 * Each later word goes into the free rectangle whose candidate position lies nearest the center of
 * occupied. After each word, carveOut splits every free rectangle the word overlaps into strips
 * aligned toward that center. The instance keeps occupied between calls, so createCloud resets it
 * first, and scaleToFit then centers the result in a target area and picks a scale.
 */
package wordcloud

import android.graphics.Point
import android.graphics.Rect
import android.util.SizeF
import android.view.Gravity

import no.ixbevan.renvoria.android.game.GameSound

import kotlin.Pair
import java.util.Random

import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class WordCloudLayout(private val stringSizeProvider: (String) -> SizeF, private val emptyWordCloudText: String) {

    // bounds of the first placed word, used as the center of the cloud
    private val occupied = Rect()

    /**
     * Sort elements by weight desc and be consistent with tiebreaker "rules" during this sort:
     * 1. When elements are equal in weight, place the more horizontally wider one first
     */
    private class WidthTiebreakComparator(private val comparator: Comparator<WordCloudElement>) : Comparator<WordCloudElement> {
        // Delegates first, and only on a tie compares widths with the arguments swapped, so the
        // wider textSize sorts earlier.
        override fun compare(element1: WordCloudElement, element2: WordCloudElement): Int =
            comparator.compare(element1, element2).let { result ->
                if (result == 0) compareValues(element2.textSize.width, element1.textSize.width) else result
            }
    }

    private class WeightComparator : Comparator<WordCloudElement> {
        /**
         * The arguments are swapped so higher weights come first, e.g. 0.5 before 0.2.
         */
        override fun compare(element1: WordCloudElement, element2: WordCloudElement): Int =
            compareValues(element2.weight, element1.weight)
    }

    private class DistanceComparator : Comparator<WordPlacement> {
        /**
         * Sorts ascending, so the placement nearest the center comes first; placements too small
         * carry Float.MAX_VALUE and sink to the end.
         */
        override fun compare(placement1: WordPlacement, placement2: WordPlacement): Int =
            compareValues(placement1.distance, placement2.distance)
    }

    fun createCloud(answers: List<Pair<String, Int>>, colorFunction: (Int) -> Number): List<WordCloudElement> {
        // Cleared so placeWord treats the first word of this call as the center, not a word from
        // an earlier call.
        occupied.setEmpty()
        // Free space starts as the whole canvas with no alignment bits, so both axes are
        // unaligned.
        val placements = mutableListOf(WordPlacement(Rect(0, 0, WIDTH, HEIGHT)))

        if (answers.isEmpty()) {
            // placeWord clamps weight 1 to MAX_WEIGHT, which gives the largest size; colorFunction
            // gets -1 to mark this case.
            val element = WordCloudElement(emptyWordCloudText, weight = 1f, textSize = stringSizeProvider(emptyWordCloudText))
            placeWord(element, placements)
            element.color = colorFunction(-1).toInt()
            return listOf(element)
        }

        // Sum of all counts; when it is 0, every weight becomes 0 instead of dividing by zero.
        val totalVotes = answers.fold(0) { total, answer -> total + answer.second.toInt() }

        return answers.map {
            WordCloudElement(
                it.first,
                weight = if (totalVotes == 0) 0f else it.second.toInt().toFloat() / totalVotes,
                textSize = stringSizeProvider(it.first)
            )
        }.run {
            // The heaviest words are placed first so they claim the space nearest the center.
            sortedWith(WidthTiebreakComparator(WeightComparator()))
        }.apply {
            for (element in this) {
                // If no free rectangle fits, placeWord returns early and the element keeps empty
                // bounds, but it still gets a color and timing below.
                placeWord(element, placements)

                indexOf(element).let { index ->
                    element.color = colorFunction(index).toInt()
                    // Heavier words wait longer: with 4 answers each step is 1400 / 4 = 350 ms, so
                    // indices 0 to 3 get 1050, 700, 350 and 0.
                    element.delay = (size - (index + 1)) * (SPAWN_DURATION / answers.size)

                    if (element == last()) { // last element pops with a separate sound
                        element.soundType = GameSound.POP_PING
                        // With 4 answers this gives 0 + 200 = 200 ms, still earlier than index 2
                        // at 350 ms.
                        element.delay += 200
                    } else {
                        // Pitch rises with weight: with 4 answers, indices 0, 1 and 2 get 1.1, 1.0
                        // and 0.9.
                        element.pitch = 0.8f + (size - (index + 1)) * 0.1f
                    }
                }
            }
        }
    }

    /**
     * The new piece inherits the parent's alignment and then has one axis set so that words hug
     * the side facing the first placed word. For a piece above or below the carve, one lying below
     * center gets TOP and one above gets BOTTOM; for a piece beside it, one right of center gets
     * LEFT and one left of center gets RIGHT. Example: strip (0,0,2048,820) has centerY 410, which
     * is less than 1024, so it gets BOTTOM.
     */
    private fun addSplitPiece(pieces: MutableList<WordPlacement>, rect: Rect, alignment: Int, verticalCut: Boolean) {
        val piece = WordPlacement(rect, alignment)
        // Align pieces towards the center of the cloud
        if (verticalCut) {
            piece.setVerticalAlignment(if (rect.centerY() > occupied.centerY()) Gravity.TOP else Gravity.BOTTOM)
        } else {
            piece.setHorizontalAlignment(if (rect.centerX() > occupied.centerX()) Gravity.LEFT else Gravity.RIGHT)
        }
        pieces.add(piece)
    }

    /**
     * Euclidean distance between two integer points; e.g. (0,0) to (3,4) gives 5.
     */
    private fun pointDistance(x1: Int, y1: Int, x2: Int, y2: Int): Float {
        val xDiff = x2 - x1
        val yDiff = y2 - y1
        return sqrt((xDiff * xDiff + yDiff * yDiff).toFloat())
    }

    /**
     * Treats the point as a zero-size rect so gapBetween measures from the rect's nearest edge or
     * corner.
     */
    private fun distanceToPoint(rect: Rect, point: Point) = gapBetween(rect, Rect(point.x, point.y, point.x, point.y))

    /**
     * Each flag tests separation on one side: left means rect1 lies wholly right of rect2, and
     * bottom means it lies wholly below (y grows downward). Separation on both axes gives the
     * distance between the nearest corners, and separation on one axis gives the straight gap.
     * Example: rect1 from (1030,1040) against point (1024,1024) is left and bottom, giving sqrt(36
     * + 256) ≈ 17.09.
     */
    private fun gapBetween(rect1: Rect, rect2: Rect): Float {
        val left = rect1.left > rect2.right
        val right = rect1.right < rect2.left
        val bottom = rect1.top > rect2.bottom
        val top = rect1.bottom < rect2.top

        // The comparisons are strict, so overlapping or touching rects reach the random branch,
        // which returns a value in [0, 1). Such candidates rank ahead of any gap of 1 or more, in
        // random order among themselves.
        return when {
            left && bottom -> pointDistance(rect1.left, rect1.top, rect2.right, rect2.bottom)
            left && top -> pointDistance(rect1.left, rect1.bottom, rect2.right, rect2.top)
            right && bottom -> pointDistance(rect1.right, rect1.top, rect2.left, rect2.bottom)
            right && top -> pointDistance(rect1.right, rect1.bottom, rect2.left, rect2.top)
            left -> (rect1.left - rect2.right).toFloat()
            right -> (rect2.left - rect1.right).toFloat()
            bottom -> (rect1.top - rect2.bottom).toFloat()
            top -> (rect2.top - rect1.bottom).toFloat()
            else -> Random().nextFloat()
        }
    }

    /**
     * Scores every placement in place. One large enough gets the gap from the position placeWithin
     * picks in it to the center of wordCloud, and the others get Float.MAX_VALUE. It returns the
     * nearest fitting placement from a sorted copy, or null when none fits, and it overwrites each
     * placement's distance on every call.
     */
    private fun findSpot(placements: List<WordPlacement>, width: Int, height: Int, wordCloud: Rect): WordPlacement? =
        Point(wordCloud.centerX(), wordCloud.centerY()).run {
            placements.forEach { placement ->
                if (placement.rect.width() >= width && placement.rect.height() >= height) {
                    placement.distance = distanceToPoint(placement.placeWithin(wordCloud, width, height), this)
                } else {
                    placement.distance = Float.MAX_VALUE
                }
            }

            placements.sortedWith(DistanceComparator())
        }.find { placement ->
            placement.rect.width() >= width && placement.rect.height() >= height
        }

    private fun placeWord(element: WordCloudElement, placements: MutableList<WordPlacement>) {
        // Weights are clamped to 0.32 and shifted by 0.08, so the size factor weight * BASE_SCALE
        // runs from 0.8 to 4.0 times the measured text.
        val weight = MIN_WEIGHT + min(element.weight.toDouble(), MAX_WEIGHT.toDouble()).toFloat()
        //Set width+height properties of the element for this particular placed element
        val boundsWidth = (weight * BASE_SCALE * element.textSize.width).toInt() + PADDING
        // Example: weight 0.5 and text 100 wide give 0.40 * 10 * 100 + 8 = 408; weight 0.1 gives
        // 0.18 * 10 * 100 + 8 = 188.
        val boundsHeight = (weight * BASE_SCALE * element.textSize.height).toInt() + PADDING

        if (occupied.isEmpty) {
            // The first word is centered on the canvas, e.g. width 408 gives left (2048 - 408) / 2
            // = 820, and its bounds become the center reference for all later words.
            val placeLeft = ((WIDTH - boundsWidth) / 2f).toInt()
            val placeTop = ((HEIGHT - boundsHeight) / 2f).toInt()
            element.bounds.set(placeLeft, placeTop, placeLeft + boundsWidth, placeTop + boundsHeight)
            occupied.set(element.bounds)
        } else {
            // With no fitting spot the word is dropped and nothing is carved, so free space stays
            // unchanged.
            val spot = findSpot(placements, boundsWidth, boundsHeight, occupied) ?: return
            element.bounds.set(spot.placeWithin(occupied, boundsWidth, boundsHeight))
        }

        // Removes the word's area from free space before the next word is placed, which keeps
        // words from overlapping.
        carveOut(placements, element.bounds)
    }

    /**
     * Each free rect that strictly overlaps the word is replaced by up to four strips, lying
     * above, below, left and right of it. The strips span the parent's full width or height, so
     * they overlap one another at the corners. A free rect the word wholly covers yields no strips
     * and disappears, and rects that do not overlap are kept as they are.
     */
    private fun carveOut(placements: MutableList<WordPlacement>, rect: Rect) {
        val newPlacements = mutableListOf<WordPlacement>()

        placements.forEach { placement ->
            if (Rect.intersects(placement.rect, rect)) {
                when {
                    // placement starts above carve -> split off the empty space above from the placement
                    placement.rect.top < rect.top -> addSplitPiece(newPlacements, Rect(placement.rect.left, placement.rect.top, placement.rect.right, rect.top), placement.alignment, true)
                }

                when { // placement ends below carve
                    placement.rect.bottom > rect.bottom -> addSplitPiece(newPlacements, Rect(placement.rect.left, rect.bottom, placement.rect.right, placement.rect.bottom), placement.alignment, true)
                }

                when {
                    placement.rect.left < rect.left -> // placement starts left of carve
                        addSplitPiece(newPlacements, Rect(placement.rect.left, placement.rect.top, rect.left, placement.rect.bottom), placement.alignment, false)
                }

                when {
                    placement.rect.right > rect.right -> // placement ends right of carve
                        addSplitPiece(newPlacements, Rect(rect.right, placement.rect.top, placement.rect.right, placement.rect.bottom), placement.alignment, false)
                }
            } else {
                newPlacements.add(placement)
            }
        }

        // The caller's list is rebuilt in place because createCloud keeps passing that same list
        // to placeWord.
        placements.clear()
        placements.addAll(newPlacements)
    }

    fun scaleToFit(wordCloud: List<WordCloudElement>, targetWidth: Float, targetHeight: Float): Float {
        // Center the cloud in the target area and compute the scale to fit it
        val bounds = Rect()
        // Rect.union ignores empty rects, so unplaced words do not widen the union.
        wordCloud.forEach { bounds.union(it.bounds) }

        // All bounds are empty, so no offset is applied and scale 1 is returned.
        if (bounds.isEmpty) {
            return 1f
        }

        //Calculate offset between the used and available centers
        val horizontalDiff = (targetWidth / 2 - bounds.centerX())
        val verticalDiff = (targetHeight / 2 - bounds.centerY())

        // Offsets are truncated to Int; the local bounds is not moved, but only its size is used
        // below.
        for (element in wordCloud) element.bounds.offset(horizontalDiff.toInt(), verticalDiff.toInt())

        //Calculate scale, scaling up by 0.2 less than would fit (but not below 1)
        return min(targetWidth / bounds.width(), targetHeight / bounds.height()).run {
            // Examples: a fit of 1.6 becomes 1.4; a fit of 1.1 gives max(1, 0.9) = 1; 0.7 is
            // returned unchanged, so the cloud shrinks to fit.
            if (this > 1) {
                max(1f, this - 0.2f)
            } else {
                this
            }
        }
    }

    companion object {
        // cloud "canvas" size, this doesn't need to be actual pixels from device
        private const val WIDTH = 2048
        private const val HEIGHT = 2048

        private const val BASE_SCALE = 10f
        private const val MIN_WEIGHT = 0.08f
        private const val MAX_WEIGHT = 0.32f

        /**
         * Added to each word's width and height, leaving a gap between neighbours.
         */
        private const val PADDING = 8

        /**
         * Total spawn window in ms, split evenly among the answers to get the delays.
         */
        private const val SPAWN_DURATION = 1400L
    }
}
