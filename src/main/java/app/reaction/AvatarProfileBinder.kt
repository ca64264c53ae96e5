/*
 * Binds a profile's avatar into a circular Lottie view. It first sets the gradient fill from the
 * profile data, then resolves the avatar through the reaction assets repository. The result loads
 * as an animation, as an image through Glide, or falls back to a placeholder drawable.
 */
package app.reaction

import app.api.loadAnimationAsset
import app.api.resolveProfileAvatar
import app.ui.widgets.GradientPalette
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.avatars.model.EmojiType
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository
import no.ixbevan.renvoria.android.common.GlideHelper
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyProfileData
import no.ixbevan.renvoria.android.ui.components.RenvoriaCircularLottieView

object AvatarProfileBinder {
    @JvmStatic
    fun bindAvatarProfile(
        profileView: RenvoriaCircularLottieView,
        data: UserFamilyProfileData?,
        repository: ReactionAssetsRepository
    ) {
        profileView.setCircleGradientFillColor(GradientPalette.findGradientList(data?.avatarGradientColor))

        // A resolved avatar with a null or blank URL counts as no avatar and reaches the
        // placeholder branch.
        val mainLottie = data?.avatar.resolveProfileAvatar(repository)?.takeIf { !it.url.isNullOrBlank() }

        // GIF avatars get the placeholder, as do null data or a null avatar.
        if (mainLottie != null && mainLottie.type != EmojiType.GIF) {
            if (mainLottie.type == EmojiType.LOTTIE) {
                profileView.loadAnimationAsset(mainLottie.url, false)
            } else {
                GlideHelper.loadImageDefault(mainLottie.url, profileView)
            }
        } else {
            profileView.setImageResource(R.drawable.ic_kids_avatar_placeholder)
        }
    }
}
