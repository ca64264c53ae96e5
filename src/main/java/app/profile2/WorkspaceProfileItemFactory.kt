/*
 * Turns workspace profiles into RecyclerViewProfileData items and draws those items onto a
 * RenvoriaProfileView. Personal and org workspaces become image-logo items. Workspaces carrying
 * family profile data become kid items with an avatar, a gradient and a nickname fallback, and a
 * null profile becomes an empty default item. The add-child card is built on its own.
 * bindProfileView picks one of three display paths, depending on whether the item has a drawable,
 * a usable avatar url, or neither. It hands placeholder drawables to the optional
 * SkinDecoratorController after clearing that controller's earlier decorators.
 */
package app.profile2

import android.view.ViewOutlineProvider
import androidx.annotation.ColorRes
import app.android.dpToPxRounded
import app.android.orIfNull
import app.api.loadAnimationAsset
import app.api.resolveProfileAvatar
import app.api.setAllMargins
import app.skin.views.ProfileIconSkinHolder
import app.skin2.Screen
import app.ui.setPaddingBottom
import app.ui.widgets.GradientPalette
import com.airbnb.lottie.LottieAnimationView
import com.renvoria.kids.R
import app.viewutil.defaultString
import app.viewutil.orDefault
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.account.workspace.WorkspaceCaller
import no.ixbevan.renvoria.android.account.workspace.WorkspaceProfile
import no.ixbevan.renvoria.android.account.workspace.WorkspaceType
import no.ixbevan.renvoria.android.avatars.model.EmojiType
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository
import no.ixbevan.renvoria.android.common.GlideHelper
import no.ixbevan.renvoria.android.data.appmodel.userfamily.ProfileAvatarData
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import no.ixbevan.renvoria.android.ui.components.RenvoriaProfileView
import ui.profile.ProfileMode
import ui.profile.RecyclerViewProfileData

/**
 * This builds RecyclerViewProfileData for workspaces and kid profiles, and binds that data to
 * RenvoriaProfileView.
 */
object WorkspaceProfileItemFactory {

    /**
     * Used by createProfileItem when there is no profile: default id, empty name and no avatar.
     */
    private fun createDefaultProfileItem(): RecyclerViewProfileData {
        return RecyclerViewProfileData(
            id = defaultString(),
            profileName = "",
            profileMode = ProfileMode.PROFILE,
            textColor = R.color.black,
            avatar = null,
        )
    }

    /**
     * Bind placeholder with skin decoration support
     */
    private fun bindPlaceholder(
        skinDecoratorController: SkinDecoratorController?,
        drawableRes: Int,
        screen: Screen,
        renvoriaProfileView: RenvoriaProfileView,
    ) {
        // Does nothing without a controller. The generic you placeholder gets
        // skins_profile_placeholder as its override on every screen except PROFILE. Any other
        // drawable, including the light you variant, gets a null override. Example:
        // ic_you_profile_placeholder on PROFILE gets no override.
        skinDecoratorController?.let { skinDecorator ->
            val shouldOverride = drawableRes == R.drawable.ic_you_profile_placeholder && screen != Screen.PROFILE
            val overrideDrawable = if (shouldOverride) R.drawable.skins_profile_placeholder else null
            val placeholderHolder = ProfileIconSkinHolder(screen, drawableRes, renvoriaProfileView, overrideDrawable)
            skinDecorator.applyDecorators(placeholderHolder)
        }
    }

    /**
     * Image avatars load through Glide into the same view; every other type is played as a Lottie
     * asset. Margins and bottom padding are set on both branches, so a view bound earlier for the
     * other kind of profile doesn't keep the old spacing: non-kid items get 2 and 8dp, kid items
     * get 0 and 0.
     */
    private fun bindEmojiContent(
        profileData: RecyclerViewProfileData,
        url: String,
        lottieView: LottieAnimationView,
        name: String,
    ) {
        when (profileData.avatar?.type) {
            EmojiType.IMAGE -> {
                GlideHelper.loadImageDefault(url, lottieView)
            }
            else -> {
                lottieView.loadAnimationAsset(url, false)
                if (!profileData.isKid) {
                    lottieView.setAllMargins(2)
                    lottieView.setPaddingBottom(8.dpToPxRounded())
                } else {
                    lottieView.setAllMargins(0)
                    lottieView.setPaddingBottom(0.dpToPxRounded())
                }
            }
        }
    }

    /**
     * The caller sets the look: any caller other than PROFILE turns on bounce feedback, and
     * PROFILE_CHOOSER picks the light placeholder. A placeholder is set only for the fixed
     * social-or-teacher placeholder id; every other profile gets null. The avatar is always typed
     * IMAGE, using logoUrl or an empty string, and PERSONAL workspaces are flagged as parent
     * profiles.
     */
    private fun createWorkspaceItem(
        profile: WorkspaceProfile,
        @ColorRes textColor: Int = R.color.black,
        mode: ProfileMode,
        isSelected: Boolean,
        maxWidth: Int = 0,
        caller: WorkspaceCaller = WorkspaceCaller.PROFILE,
    ): RecyclerViewProfileData {
        val isLightTheme = caller != WorkspaceCaller.PROFILE

        val placeHolder =
            if (profile.id == "placeholder_profile_id_for_social_or_teacher") {
                if (caller == WorkspaceCaller.PROFILE_CHOOSER) {
                    R.drawable.ic_you_profile_placeholder_light
                } else {
                    R.drawable.ic_you_profile_placeholder
                }
            } else {
                null
            }

        return RecyclerViewProfileData(
            id = profile.id.orDefault(),
            avatar =
                ProfileAvatarData(
                    url = profile.logoUrl ?: "",
                    type = EmojiType.IMAGE,
                    emoteId = null,
                ),
            profileName = profile.title ?: "",
            isParentProfile = profile.type == WorkspaceType.PERSONAL,
            textColor = textColor,
            avatarBackgroundCircleColor = R.color.white,
            isSelected = isSelected,
            width = maxWidth,
            bounceTouchFeedback = isLightTheme,
            placeHolder = placeHolder,
            profileMode = mode,
        )
    }

    /**
     * The fixed id lets the list tell this add card apart from real profiles. hasSubscription
     * is driven by the subscription mask flag.
     */
    fun createAddChildItem(shouldDisplaySubscriptionMask: Boolean): RecyclerViewProfileData {
        // The label is read from application resources at call time, so it follows the app's
        // current resources.
        val name =
            RenvoriaApplication.getInstance().getString(
                R.string.profile_add_child_card_text,
            )

        val item =
            RecyclerViewProfileData(
                id = "EPOXY_ADD_CHILD_ID",
                profileName = name,
                drawable = R.drawable.ic_kids_avatar_default,
                profileMode = ProfileMode.ADD_PROFILE,
                textColor = R.color.colorText1,
                avatar = null,
                hasSubscription = shouldDisplaySubscriptionMask,
                isKid = false,
            )
        return item
    }

    /**
     * Bind profile view with skin decoration support
     */
    fun bindProfileView(
        profileView: RenvoriaProfileView,
        data: RecyclerViewProfileData,
        skinDecoratorController: SkinDecoratorController? = null,
        screenType: Screen = Screen.PROFILE,
    ) {
        // Always remove decorators first, then reapply if needed
        skinDecoratorController?.removeDecorator(profileView)

        // Selection and clipping are set on every bind, so a view bound before doesn't keep the
        // previous item's state.
        profileView.isSelected = data.isSelected
        profileView.setClipToOutline(data.isKid)

        // Kid items clip to the background outline, so the gradient circle fill bounds the
        // content. Other items clear the fill and the outline provider.
        if (data.isKid) {
            profileView.setCircleGradientFillColor(data.gradientBackgroundColorList)
            profileView.outlineProvider = ViewOutlineProvider.BACKGROUND
        } else {
            profileView.setBackgroundFillColor(0)
            profileView.outlineProvider = null
        }

        // A drawable takes precedence over any avatar url. Items from createAddChildItem and
        // createKidsProfileItem always set one, so they take this branch. The drawable is shown as
        // a logo with 2dp padding and is then offered to the skin decorator.
        if (data.drawable != null) {
            val paddingForLogo = 2.dpToPxRounded()

            val iconImageView = profileView.getLottieView()

            iconImageView.setAllMargins(2)
            iconImageView.setPaddingRelative(
                paddingForLogo,
                paddingForLogo,
                paddingForLogo,
                paddingForLogo,
            )
            iconImageView.setImageResource(data.drawable)
            profileView.setLogoVisible(true)

            bindPlaceholder(skinDecoratorController, data.drawable, screenType, profileView)
        } else if (data.avatar != null && !data.avatar.url.isNullOrBlank() && data.avatar.type != EmojiType.GIF) {
            // Reached only with a non-blank url whose type isn't GIF. Loading goes through
            // setProfile, whose loadModifiers callback passes its receiver view to
            // bindEmojiContent, which chooses Glide or Lottie.
            val avatarUrl = data.avatar.url

            profileView.setProfile(
                logoUrl = avatarUrl,
                loadModifiers = { url ->
                    bindEmojiContent(data, url, this, data.profileName)
                },
            )
        } else {
            // Fallback when there is no drawable and no usable avatar, for example a GIF avatar or
            // a blank url. Kid items use their own placeholder or the kids placeholder. Non-kid
            // items get none and skip skin decoration, leaving only the name.
            val placeholderRes =
                if (data.isKid) {
                    data.placeHolder ?: R.drawable.ic_kids_avatar_placeholder
                } else {
                    null
                }

            profileView.setProfile(
                profileName = data.profileName,
                fallbackDrawable = placeholderRes,
            )

            // Apply skin decoration to the final placeholder
            placeholderRes?.let { drawableRes ->
                bindPlaceholder(skinDecoratorController, drawableRes, screenType, profileView)
            }
        }
    }

    /**
     * Builds a single item for one profile. Null gives the default item, a kids workspace gives an
     * unselected kid item, and anything else gives a workspace item with the PROFILE caller, black
     * text and zero width.
     */
    fun createProfileItem(
        workspaceProfile: WorkspaceProfile?,
        repository: ReactionAssetsRepository,
    ): RecyclerViewProfileData =
        when {
            workspaceProfile == null -> createDefaultProfileItem()
            workspaceProfile.isKidsWorkspace() -> workspaceProfile.createKidsProfileItem(repository, isSelected = false)
            else ->
                createWorkspaceItem(
                    profile = workspaceProfile,
                    mode = ProfileMode.PROFILE,
                    isSelected = false,
                )
        }

    /**
     * The name falls back to the add-name string when the nickname is missing or blank; a nickname
     * of only spaces, for example, shows that string. The blue circle fill is set only when
     * selected, and the gradient comes from the family data's avatar gradient color.
     */
    fun WorkspaceProfile.createKidsProfileItem(
        repository: ReactionAssetsRepository,
        @ColorRes textColor: Int = R.color.black,
        maxWidth: Int = 0,
        isSelected: Boolean,
        isTouchFeedbackEnabled: Boolean = false,
    ): RecyclerViewProfileData {
        val nickname =
            RenvoriaApplication.getInstance().getString(
                R.string.kids_edit_profile_add_name,
            )

        val circleFillColor = if (isSelected) R.color.colorBlue2 else null

        return RecyclerViewProfileData(
            id = id.orDefault(),
            avatar = (userFamilyProfileData?.avatar).resolveProfileAvatar(repository),
            gradientBackgroundColorList =
                GradientPalette.findGradientList(
                    userFamilyProfileData?.avatarGradientColor,
                ),
            profileMode = ProfileMode.PROFILE,
            profileName = (userFamilyProfileData?.nickname?.let { if (it.isBlank()) nickname else it }).orIfNull(nickname),
            textColor = textColor,
            width = maxWidth,
            isSelected = isSelected,
            avatarBackgroundCircleColor = circleFillColor,
            isKid = true,
            drawable = R.drawable.ic_kids_avatar_default,
            bounceTouchFeedback = isTouchFeedbackEnabled,
        )
    }

    /**
     * Builds items in list order. Only the PROFILE caller marks a selection, and only when the
     * given id is non-blank and equal to the profile id. With PROFILE_CHOOSER, for example, text
     * is white, nothing is selected and kid items get bounce feedback. maxWidth defaults to 120dp
     * converted to pixels.
     */
    fun createWorkspaceItems(
        repository: ReactionAssetsRepository,
        workspaceList: List<WorkspaceProfile>,
        caller: WorkspaceCaller,
        selectedWorkspaceId: String = "",
        maxWidth: Int = 120.dpToPxRounded(),
    ): List<RecyclerViewProfileData> {
        val workspaceViewModels = mutableListOf<RecyclerViewProfileData>()
        for (profile in workspaceList) {
            val isMain = caller == WorkspaceCaller.PROFILE
            val textColor = if (isMain) R.color.colorText1 else R.color.white
            val isSelected =
                (caller == WorkspaceCaller.PROFILE) &&
                    !selectedWorkspaceId.isBlank() &&
                    selectedWorkspaceId == profile.id

            // PERSONAL and ORG profiles become workspace items, and other profiles with family
            // data become kid items. A profile with neither is left out, so the result can be
            // shorter than the input.
            when {
                profile.type == WorkspaceType.PERSONAL || profile.type == WorkspaceType.ORG -> {
                    workspaceViewModels.add(
                        createWorkspaceItem(
                            profile = profile,
                            textColor = textColor,
                            mode = ProfileMode.PROFILE,
                            maxWidth = maxWidth,
                            isSelected = isSelected,
                            caller = caller,
                        ),
                    )
                }
                profile.userFamilyProfileData != null -> {
                    workspaceViewModels.add(
                        profile.createKidsProfileItem(
                            repository = repository,
                            textColor = textColor,
                            maxWidth = maxWidth,
                            isSelected = isSelected,
                            isTouchFeedbackEnabled = caller != WorkspaceCaller.PROFILE,
                        ),
                    )
                }
            }
        }
        return workspaceViewModels
    }
}
