/*
 * Inflates the regular content card layout in the parent's context and exposes its views through
 * the ContentCardBinding getters, tying each interface role to one view of this layout. The layout
 * has no gradient or avatar views, so those roles stay null. setAuthorName only changes the
 * thumbnail's dimension ratio.
 */
package app.cards2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import app.api.setDimensionRatio

import app.ui.binding.ContentCardRegularBinding

class RegularContentCardBinding(parent: ViewGroup) : ContentCardBinding {

    /**
     * Inflated once at construction. Every field below reads from this one binding, so all getters
     * return views of the same card.
     */
    private val binding: ContentCardRegularBinding = ContentCardRegularBinding.inflate(
        LayoutInflater.from(parent.context), parent
    )

    private val root: View = binding.root
    private val headerBadgeTextView = binding.headerBadgeText
    private val typeIconImageView = binding.typeIconImage
    private val typeTextView = binding.typeText
    private val thumbnailImageView = binding.thumbnailImage
    private val contentInfoTextView = binding.contentInfoText
    private val titleTextView = binding.titleText
    // This layout has no gradient views and no author avatar.
    private val titleLinearGradientView: View? = null
    private val titleRadialGradientView: View? = null
    private val authorWrapper = binding.authorWrapper
    private val authorAvatarImageView: ImageView? = null
    private val authorTextView = binding.authorText
    private val authorBadgeImageView = binding.authorBadgeImage
    private val footerContainer = binding.footerContainer

    override fun getCardView() = root

    /**
     * Role and view names differ here: the title role returns the type text view, and the duration
     * role returns the content info text.
     */
    override fun getTitleView() = typeTextView
    override fun getDurationView() = contentInfoTextView

    override fun getImageView() = thumbnailImageView
    /**
     * The background image role is served by the type icon image.
     */
    override fun getBackgroundImageView() = typeIconImageView
    /**
     * Always null in this class, as are getOverlayView and getPlaceholderImageView, so callers
     * must handle null for these three.
     */
    override fun getGradientView() = titleRadialGradientView

    /**
     * The subtitle role returns the title text view.
     */
    override fun getSubtitleView() = titleTextView
    override fun getOverlayView() = titleLinearGradientView

    override fun getTextContainer() = authorWrapper
    override fun getPlaceholderImageView() = authorAvatarImageView
    override fun getAuthorView() = authorTextView

    override fun getBadgeContainer() = footerContainer
    override fun getBadgeImageView() = authorBadgeImageView
    /**
     * The description role maps to the header badge text.
     */
    override fun getDescriptionView() = headerBadgeTextView

    /**
     * Passes the string to setDimensionRatio on the thumbnail from getImageView. The author text
     * view is not touched.
     */
    override fun setAuthorName(ratio: String) {
        getImageView().setDimensionRatio(ratio)
    }
}
