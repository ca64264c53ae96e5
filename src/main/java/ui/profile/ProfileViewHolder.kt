/*
 * Binds one profile tile in one of two modes. An existing profile shows its name in the title and
 * its avatar; an add-profile tile shows the subtitle, a fallback add icon and a gray fill. Tap and
 * long press go to the adapter's callbacks with the bound item. When a controller is present, skin
 * decorators are applied to both text views at the end of every bind. Visibility and padding are
 * set in both mode branches, so a recycled tile does not keep the other mode's layout.
 */
package ui.profile

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.setPadding
import androidx.recyclerview.widget.RecyclerView
import app.android.dpToPxRounded
import app.android.getContextColor
import app.android.hide
import app.android.makeVisible
import app.android.setSafeClickListener
import app.profile2.WorkspaceProfileItemFactory
import app.skin.views.ProfileViewSkinHolder
import app.skin.views.StrokeTextSkinHolder
import app.skin2.Screen
import app.ui.clearTouchListener
import app.ui.setBounceTouchFeedback
import app.ui.setWidth
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import ui.binding.ConstraintProfileBinding

class ProfileViewHolder(
    private val binding: ConstraintProfileBinding,
    private val skinListener: SkinDecoratorController?,
    private val onProfileSelected: (RecyclerViewProfileData) -> Unit,
    private val onProfileLongPressed: (RecyclerViewProfileData) -> Boolean
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Does nothing without a controller; both text views are decorated even when one of them is
     * hidden.
     */
    private fun trackViews() {
        skinListener?.applyDecorators(
            StrokeTextSkinHolder(Screen.PROFILE, binding.title),
            StrokeTextSkinHolder(Screen.PROFILE, binding.subtitle)
        )
    }

    private fun onAddClick(item: RecyclerViewProfileData, view: View) {
        onProfileSelected(item)
    }

    private fun onLongPress(item: RecyclerViewProfileData, view: View): Boolean {
        return onProfileLongPressed(item)
    }

    fun bind(item: RecyclerViewProfileData) {
        binding.root.setWidth(item.width)
        // Feedback is either installed or cleared on every bind, so a recycled tile does not keep
        // the previous item's touch behaviour.
        if (item.bounceTouchFeedback) {
            binding.root.setBounceTouchFeedback()
        } else {
            binding.root.clearTouchListener()
        }
        binding.root.setSafeClickListener { onAddClick(item, it) }
        // The callback's result is returned as the long-click result, so it decides whether the
        // press is consumed.
        binding.root.setOnLongClickListener { onLongPress(item, it) }

        // Hide the background circle if there's no color provided
        binding.image.visibility = if (item.avatarBackgroundCircleColor == null) View.INVISIBLE else View.VISIBLE
        // The tint is only set when a colour exists. With no colour the image is invisible, so any
        // tint left over from recycling is not seen.
        item.avatarBackgroundCircleColor?.let { binding.image.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, it)) }

        when (item.profileMode) {
            ProfileMode.PROFILE -> {
                binding.subtitle.hide()
                binding.title.makeVisible()
                binding.title.text = item.profileName
                binding.title.setTextColor(binding.root.getContextColor(item.textColor))

                WorkspaceProfileItemFactory.bindProfileView(binding.profile, item, skinListener)
                // Resets padding to 0 to undo the 12dp an add-profile bind may have left on a
                // recycled tile.
                binding.profile.setPadding(0.dpToPxRounded())
            }
            ProfileMode.ADD_PROFILE -> {
                binding.subtitle.makeVisible()
                binding.title.hide()
                binding.subtitle.text = item.profileName
                binding.subtitle.setTextColor(binding.root.getContextColor(item.textColor))
                binding.profile.setProfile(fallbackDrawable = R.drawable.ic_kids_add_profile)
                binding.profile.setBackgroundFillColor(binding.root.getContextColor(R.color.gray1))
                skinListener?.applyDecorators(ProfileViewSkinHolder(binding.profile))
                binding.profile.setPadding(12.dpToPxRounded())
                // The premium icon sits at the start of the subtitle only without a subscription;
                // passing 0 removes any drawable.
                binding.subtitle.setCompoundDrawablesRelativeWithIntrinsicBounds(if (item.hasSubscription) 0 else R.drawable.ic_premium_feature, 0, 0, 0)
            }
        }

        // Runs after the mode setup, so decorators see the final text and visibility.
        trackViews()
    }
}
