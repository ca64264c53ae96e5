/*
 * Simulates how computer-controlled players answer questions, giving each player a skill chance
 * that biases the random decisions. assignChance must run for each player after reset and before
 * the other methods, because getChance falls back to 0 for a player without an entry, which leaves
 * that player with the lowest skill in every roll and the slowest answer time. The chance map is
 * the only state kept between calls.
 */
package no.ixbevan.renvoria.android.game

import android.graphics.PointF
import no.ixbevan.renvoria.android.data.entities.AnswerOption
import no.ixbevan.renvoria.android.data.entities.Player
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import java.util.Random
import kotlin.math.log10
import kotlin.math.min

class AnswerSimulator {
    private val baseChance = 0.9f

    private val timeOffset = 3
    private val timeScale = 6_000

    /**
     * Keyed by player id; values stay distinct within a round because assignChance skips any value
     * already stored.
     */
    private val playerChances = mutableMapOf<Any?, Float>()

    fun reset() {
        playerChances.clear()
    }

    fun getChance(player: Player): Float {
        return playerChances[player.playerId] ?: 0f
    }

    /**
     * For n players the candidates are evenly spaced and end at baseChance: with 4 players they
     * are 0.15, 0.4, 0.65 and 0.9. A random unused one is stored; once all n are taken, further
     * players get no entry, and a player assigned twice cannot get its own earlier value back.
     */
    fun assignChance(player: Player, numberOfPlayers: Int) {
        val possibleValues = (0 until numberOfPlayers).toList().map {
            (it + 1f) / numberOfPlayers - (1 - baseChance)
        }

        // Each player gets a chance that no other player has yet
        val chance = possibleValues
            .filter {
                !playerChances.containsValue(it)
            }
            .shuffled()
            .firstOrNull()
        if (chance != null) {
            playerChances[player.playerId] = chance
        }
    }

    fun randomPoint(): PointF {
        return PointF(Random().nextFloat() * 100f, Random().nextFloat() * 100f)
    }

    fun computeAnswerTime(player: Player, timeLimit: Long): Long {
        return if (timeLimit > 0) {
            val chance = getChance(player)
            // Upper bound is 6000 * log10(seconds - 3); for a 20 s limit that is about 6000 * 1.23
            // = 7383 ms. A limit of 4 s or less gives a bound of zero or below, which is raised
            // to 1 so the base time is 0.
            val base = kotlin.random.Random.nextLong((timeScale * log10((timeLimit / 1_000 - timeOffset).toDouble())).toLong().coerceAtLeast(1L))

            // The spread factor is 1.9 minus chance, so stronger players answer sooner: chance 0.9
            // gives 1.0, and chance 0.4 gives 1.5, turning a base of 4000 ms into 6000 ms.
            val randomness = 2 - (chance + 0.1f)

            return min(timeLimit, (base * randomness).toLong())
        } else 0
    }

    fun maybeShuffle(player: Player, options: List<AnswerOption>?): List<AnswerOption>? {
        val chance = getChance(player)
        // Shuffles a copy with probability 1 - chance, so a 0.9 player keeps the given order about
        // nine times in ten; null options are returned untouched.
        return if (Random().nextInt(100) >= chance * 100 && options != null) {
            ArrayList<AnswerOption>().apply {
                addAll(options)
                java.util.Collections.shuffle(this)
            }
        } else options
    }

    fun randomAnswerValue(player: Player, question: QuestionEntity): Float {
        val sliderRange = question.getSliderChoiceRange()
        val chance = getChance(player)

        // With probability chance the exact correct value is returned, otherwise a uniform value
        // between the slider start and end.
        return if (Random().nextInt(100) < chance * 100) {
            sliderRange.correct
        } else {
            Random().nextFloat() * (sliderRange.end - sliderRange.start) + sliderRange.start
        }
    }

    fun randomRangeValue(player: Player, question: QuestionEntity): Float {
        val scaleRange = question.getScaleChoiceRange()
        // Truncation toward zero turns the uniform value into a whole number; the player's chance
        // is not consulted here.
        return (Random().nextFloat() * (scaleRange.end - scaleRange.start) + scaleRange.start).toInt().toFloat()
    }

    fun pickAnswerOption(player: Player, answerOptions: List<AnswerOption>): Int {
        return pickAnswerIndex(getChance(player), answerOptions)
    }

    fun pickCorrectAnswers(player: Player, question: QuestionEntity): List<AnswerOption> {
        val options = mutableListOf<AnswerOption>()

        // Multi-select questions ignore the chance: each option, right or wrong, is taken with
        // even odds.
        if (question.isMultiSelect()) {
            for (option in question.getAnswerOptions()) {
                if (Random().nextBoolean()) {
                    options.add(option)
                }
            }
        } else {
            if (Random().nextInt(100) < getChance(player) * 100) {
                // On a successful roll the first k correct options are returned, with k uniform
                // from 1 to the correct count; Random.nextInt throws if that count is zero. A
                // failed roll returns an empty list.
                val max = question.getCorrectAnswerCount()
                val optionsIndex = Random().nextInt(max) + 1
                for (option in question.getAnswerOptions()) {
                    if (option.isCorrect && options.size < optionsIndex) {
                        options.add(option)
                    }
                }
            }
        }

        return options
    }

    fun pickRandomIndex(player: Player, answerOptions: List<AnswerOption>): Int {
        // With probability chance a uniform index is returned, otherwise the fixed value -4; an
        // empty list makes nextInt throw.
        return if (Math.random() <= getChance(player)) Random().nextInt(answerOptions.size) else -4
    }

    private fun pickAnswerIndex(chance: Float, answerOptions: List<AnswerOption>): Int {
        // When every option is correct, any index is a correct pick, so one is drawn at random.
        if (!containsIncorrectAnswer(answerOptions)) {
            return Random().nextInt(answerOptions.size)
        }

        val isCorrect = Random().nextInt(100) < chance * 100

        // Returns the first option matching the rolled outcome, or 0 if none matches, such as a
        // correct roll with no correct option.
        for ((index, option) in answerOptions.withIndex()) {
            if (isCorrect && option.isCorrect || !isCorrect && !option.isCorrect) {
                return index
            }
        }

        return 0
    }

    private fun containsIncorrectAnswer(answerOptions: List<AnswerOption>): Boolean {
        for (answer in answerOptions) {
            if (!answer.isCorrect) {
                return true
            }
        }
        return false
    }
}
