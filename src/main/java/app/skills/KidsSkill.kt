package app.skills

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.renvoria.kids.R

/**
 * The main skill a kids renvoria trains, read from its "#kids_" hashtag the way KidsLevel is;
 * NONE has no tag and no texts.
 */
enum class KidsSkill(
    val tag: String,
    @StringRes val titleResId: Int? = null,
    @StringRes val messageResId: Int? = null,
    @DrawableRes val skillImage: Int? = null,
) {
    LITERACY("#kids_literacy", R.string.kids_skill_literacy),
    NUMERACY("#kids_numeracy", R.string.kids_skill_numeracy),
    SEL("#kids_sel", R.string.kids_skill_sel),
    COGNITION("#kids_cognition", R.string.kids_skill_cognition),
    NONE(""),
}
