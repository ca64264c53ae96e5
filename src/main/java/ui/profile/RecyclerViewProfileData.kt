/*
 * Holds the immutable display data for one profile card in a list, passing its id up to
 * HomeCardItem.
 */
package ui.profile

import com.renvoria.kids.R
import app.home.HomeCardItem
import no.ixbevan.renvoria.android.data.appmodel.userfamily.ProfileAvatarData
import app.android.DimensionUtils

/**
 * When no width is given, it is computed from 120 dp at construction, so the pixel value depends
 * on the device's screen density.
 */
data class RecyclerViewProfileData(
    override val id: String,
    val profileName: String,
    val placeHolder: Int? = null,
    val profileMode: ProfileMode,
    val textColor: Int,
    val avatar: ProfileAvatarData?,
    val drawable: Int? = null,
    val gradientBackgroundColorList: List<Int> = emptyList(),
    val backgroundColor: Int = R.color.colorBackground,
    val avatarBackgroundCircleColor: Int? = null,
    val hasSubscription: Boolean = false,
    val isAuthenticatedUser: Boolean = false,
    val isKid: Boolean = false,
    val isParentProfile: Boolean = false,
    val isSelected: Boolean = false,
    val bounceTouchFeedback: Boolean = true,
    val width: Int = DimensionUtils.dpToPxRounded(120)
) : HomeCardItem(id)
