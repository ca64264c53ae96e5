/*
 * Maps a labels type string to an optional pair of string resources for the two ends of a rating
 * scale, and resolves those resources through an Android Context.
 */
package no.ixbevan.renvoria.android.data.entities

import android.content.Context
import com.renvoria.kids.R

enum class ScaleLabels(
        val labelsType: String,
        private val startString: Int?,
        private val endString: Int?
) {

    NONE("none", null, null),
    DISAGREE_AGREE("agreement", R.string.scale_label_disagree, R.string.scale_label_agree),
    DISSATISFIED_SATISFIED("satisfaction", R.string.scale_label_dissatisfied, R.string.scale_label_satisifed),
    UNLIKELY_LIKELY("probability", R.string.scale_label_unlikely, R.string.scale_label_likely),
    DIFFICULT_EASY("difficulty", R.string.scale_label_difficult, R.string.scale_label_easy),
    CUSTOM("custom", null, null);

    /**
     * Returns null for NONE and CUSTOM, whose resource ids are null, without calling the context.
     */
    fun startString(context: Context): String? {
        return startString?.let { context.getString(it) }
    }

    fun endString(context: Context): String? {
        return endString?.let { context.getString(it) }
    }

    companion object {
        /**
         * Falls back to DISAGREE_AGREE both for a null type and for a string that no entry
         * matches; for example, "Agreement" does not match because the comparison is
         * case-sensitive.
         */
        fun findByLabelsType(type: String?): ScaleLabels {
            return if (type == null) {
                DISAGREE_AGREE
            } else {
                values().find {
                    it.labelsType == type
                } ?: DISAGREE_AGREE
            }
        }
    }
}
