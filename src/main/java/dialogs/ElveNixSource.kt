package dialogs

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.renvoria.kids.R

/**
 * Where a login prompt for game rewards comes from; gives AccountLoginDialog its title and illustration.
 */
enum class ElveNixSource(@StringRes val titleId: Int, @DrawableRes val drawableId: Int) {
    DEFAULT(R.string.create_account_dialog_title, R.drawable.illustration_login),
    GAME_REWARDS(R.string.create_account_dialog_title, R.drawable.ic_vp_seasonal_rewards),
    WEEKLY_GOALS(R.string.create_account_dialog_title, R.drawable.ic_study_goals)
}
