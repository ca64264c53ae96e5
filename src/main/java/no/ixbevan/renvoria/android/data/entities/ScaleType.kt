/*
 * Names each scale kind with its wire string, display string resource and numeric range: LIKERT
 * covers 1 to 5, NPS covers 0 to 10, and CUSTOM has no fixed range.
 */
package no.ixbevan.renvoria.android.data.entities

import com.renvoria.kids.R

enum class ScaleType(val scaleType: String, val typeStringId: Int, val minimum: Int?, val maximum: Int?) {

    LIKERT("likert", R.string.scale_type_likert, 1, 5),
    NPS("nps", R.string.scale_type_nps, 0, 10),
    CUSTOM("custom", R.string.scale_type_custom, null, null);

    companion object {
        /**
         * A null or unknown type yields LIKERT.
         */
        fun findByScaleType(type: String?): ScaleType {
            return if (type == null) {
                LIKERT
            } else {
                values().find {
                    it.scaleType == type
                } ?: LIKERT
            }
        }
    }
}
