/*
 * Computes a completeness score for a renvoria: 0.2 for a title, 0.1 for a description, 0.2 for an
 * image and 0.1 per question up to five, clamped to 0.05..1. The colour depends only on the active
 * flag.
 */
package app.creator

import app.android.isNotBlank
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.data.entities.Renvoria

class QuestionProgress(renvoria: Renvoria?, private val active: Boolean) {
	
	private val score: Float = calculateScore(renvoria)
	
	private fun calculateScore(renvoria: Renvoria?): Float {
		if (renvoria == null) return 0f
		var score = 0f
		if (renvoria.title.isNotBlank()) score += 0.2f
		if (renvoria.description.isNotBlank()) score += 0.1f
		if (renvoria.hasImage()) score += 0.2f
		score += renvoria.questionCount.coerceAtMost(5) * 0.1f
		// A renvoria with only a title scores 0.2. An empty one is raised to 0.05, but a null
		// renvoria returns 0 before the clamp.
		return score.coerceIn(0.05f, 1f)
	}
	
	fun getColorRes() = if (active) R.color.green1 else R.color.red1
	
	fun getScore() = score
	
	companion object
}
