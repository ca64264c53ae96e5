/*
 * Describes the two looks of the add-profile card. Each constant carries its label string and a
 * setup that sets the avatar image and card elevation. LOGO also pads the avatar and gives the
 * card a white background.
 */
package kids.profiles

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.ui.components.RenvoriaCircularLottieView
import app.android.dpToPxRounded

enum class ProfileAddStyle(@StringRes val nicknameStringResId: Int) {
    DASHED_PLUS(R.string.kids_avatar_bottom_sheet_add_button_text) {
        @SuppressLint("ResourceType")
        override fun setup(view: RenvoriaCircularLottieView, cardView: CardView) {
            val context = view.context
            view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_add_kid))
            cardView.elevation = 0f
        }
    },
    LOGO(R.string.profile_add_child_card_text) {
        @SuppressLint("ResourceType")
        override fun setup(view: RenvoriaCircularLottieView, cardView: CardView) {
            val context = view.context
            view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_kids_add_profile))
            val avatarPadding = 12.dpToPxRounded()
            view.setPadding(avatarPadding, avatarPadding, avatarPadding, avatarPadding)
            cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
            cardView.elevation = 8f
        }
    };

    /**
     * AddAccountViewHolder calls this on every bind. A style sets only the properties it names,
     * and the inflated layout decides everything else.
     */
    abstract fun setup(view: RenvoriaCircularLottieView, cardView: CardView)
}
