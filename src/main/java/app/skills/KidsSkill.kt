package app.skills

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.renvoria.kids.R

/**
 * The main skill a kids renvoria trains, read from its "#kids_" hashtag the way KidsLevel is, with
 * its icon (the playlist creator's skill filters and the editor's skill row); NONE has no tag, no
 * texts and no icon.
 */
enum class KidsSkill(
    val tag: String,
    @StringRes val titleResId: Int? = null,
    @StringRes val messageResId: Int? = null,
    @DrawableRes val skillImage: Int? = null,
) {
    LITERACY("#kids_literacy", R.string.kids_skill_literacy, skillImage = R.drawable.ic_subject_literature),
    NUMERACY("#kids_numeracy", R.string.kids_skill_numeracy, skillImage = R.drawable.ic_subject_elementary_math),
    SEL("#kids_sel", R.string.kids_skill_sel, skillImage = R.drawable.ic_subject_sel),
    COGNITION("#kids_cognition", R.string.kids_skill_cognition, skillImage = R.drawable.ic_subject_problem_solving),
    NONE(""),
}
