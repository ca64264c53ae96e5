/*
 * Links each numeric visibility code to its display name, info text and icon resources.
 * fromVisibility turns a stored code back into its option. For example, 2 gives ORG, while 4 gives
 * null.
 */
package no.ixbevan.renvoria.android.data

import androidx.annotation.DrawableRes
import com.renvoria.kids.R

/**
 * Enum to hold information about available
 * visibility options in the app.
 */
enum class VisibilityOption(val visibility: Int, val optionName: Int, val optionInfoText: Int, @DrawableRes val optionIcon: Int) {

    /**
     * The codes 0 to 3 are unique, so the lookup can never match more than one constant.
     */
    PRIVATE(0, R.string.visibility_private, R.string.renvoria_visibility_private_sub_text, R.drawable.ic_visibletome),
    PUBLIC(1, R.string.visibility_public, R.string.renvoria_visibility_public_sub_text, R.drawable.ic_visibletoeveryone),
    ORG(2, R.string.visibility_team_space, R.string.renvoria_visibility_org_sub_text, R.drawable.ic_visibletoorganization),
    UNLISTED(3, R.string.visibility_unlisted, R.string.renvoria_visibility_unlisted_sub_text, R.drawable.ic_visibility_unlisted);

    companion object {

        /**
         * Checks the constants in declaration order and returns the first whose code matches. An
         * unknown code returns null, so callers must handle that case.
         */
        fun fromVisibility(visibility: Int): VisibilityOption? {
            for (option in VisibilityOption.values()) {
                if (option.visibility == visibility) {
                    return option
                }
            }
            return null
        }
    }
}
