/*
 * Derives a seed from the hash of the local date as a "yyyy-MM-dd" string, so it stays the same
 * within a day, and reseed replaces it with a random value.
 */
package app.home.state

import kotlin.random.Random
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class DayStamp {
    private var date = currentDate()

    var seed: Long = date.hashCode().toLong()
        private set

    fun reseed() {
        seed = Random.nextLong()
    }

    private fun currentDate(): String {
        val pattern = "yyyy-MM-dd"
        val formatter = DateTimeFormatter.ofPattern(pattern)
        return LocalDateTime.now().format(formatter)
    }

    /**
     * Returns true only when the day has changed, and then resets the seed to the new day's hash,
     * discarding any reseed value.
     */
    fun updateDate(): Boolean {
        val currentDate = currentDate()
        return if (date != currentDate) {
            date = currentDate
            seed = currentDate.hashCode().toLong()
            true
        } else {
            false
        }
    }
}
