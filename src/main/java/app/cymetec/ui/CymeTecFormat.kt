/*
 * Models the three selectable formats as a sealed hierarchy in which each subtype fixes its own
 * selected and unselected drawable, while the caller supplies the name and format key. Instances
 * are built through the companion factory, which maps a key string to a subtype. The format
 * adapter and view holder later read the name and the two icon ids to draw a button.
 */
package app.cymetec.ui

import com.renvoria.kids.R

sealed class CymeTecFormat(
    val selectedIconResId: Int,
    val unselectedIconResId: Int,
) {
    abstract val name: String
    abstract val formatName: String

    companion object {

        /**
         * Matching is exact and case-sensitive, so "standard" yields Quiz. Any other key returns
         * null, and callers must handle that. The given formatName is stored unchanged on the
         * result.
         */
        fun create(formatName: String, name: String): CymeTecFormat? {
            return when (formatName) {
                "standard" -> Quiz(formatName = formatName, name = name)
                "lesson" -> Lesson(formatName = formatName, name = name)
                "trueFalse" -> TrueFalse(formatName = formatName, name = name)
                else -> null
            }
        }
    }

    /**
     * Data class equality covers only name and formatName, because the icon ids sit in the base
     * constructor. FormatListAdapter relies on this when it matches rows by format.
     */
    data class Quiz(
        override val name: String,
        override val formatName: String,
    ) : CymeTecFormat(
        selectedIconResId = R.drawable.ai_hub_format_quiz_selected,
        unselectedIconResId = R.drawable.ai_hub_format_quiz_unselected,
    )

    data class Lesson(
        override val name: String,
        override val formatName: String,
    ) : CymeTecFormat(
        selectedIconResId = R.drawable.ai_hub_format_lesson_selected,
        unselectedIconResId = R.drawable.ai_hub_format_lesson_unselected,
    )

    data class TrueFalse(
        override val name: String,
        override val formatName: String,
    ) : CymeTecFormat(
        selectedIconResId = R.drawable.ai_hub_format_true_or_false_selected,
        unselectedIconResId = R.drawable.ai_hub_format_true_or_false_unselected,
    )
}
