/*
 * Inflates the tall content card layout in the parent's context and hands its views out through
 * the ContentCardBinding getters. Unlike the regular card, every role here, including both
 * gradients and the author avatar, is backed by a non-null view from the layout. Getter names
 * still differ from view names, for example getTitleView returns the type text. setAuthorName only
 * affects the thumbnail's dimension ratio.
 */
package app.cards2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import app.api.setDimensionRatio

import app.ui.binding.ContentCardTallBinding

class TallContentCardBinding(parent: ViewGroup) : ContentCardBinding {

    /**
     * Created once per instance. The fields below keep views from it, so each getter returns the
     * same object on every call.
     */
    private val binding: ContentCardTallBinding = ContentCardTallBinding.inflate(
        LayoutInflater.from(parent.context), parent
    )

    private val root: View = binding.root
    private val headerBadgeTextView = binding.headerBadgeTextView
    private val typeIconImageView = binding.typeIconImageView
    private val typeTextView = binding.typeTextView
    private val thumbnailImageView = binding.thumbnailImageView
    private val contentInfoTextView = binding.contentInfoTextView
    private val titleTextView = binding.titleTextView
    /**
     * Typed as non-null View, so getGradientView and getOverlayView always return a view for this
     * card.
     */
    private val titleLinearGradientView: View = binding.titleLinearGradientView
    private val titleRadialGradientView: View = binding.titleRadialGradientView
    private val authorWrapper = binding.authorWrapper
    /**
     * Non-null, so getPlaceholderImageView always yields the avatar image.
     */
    private val authorAvatarImageView: ImageView = binding.authorAvatarImageView
    private val authorTextView = binding.authorTextView
    private val authorBadgeImageView = binding.authorBadgeImageView
    private val footerContainer = binding.footerContainer

    override fun getCardView() = root

    override fun getTitleView() = typeTextView
    override fun getDurationView() = contentInfoTextView

    override fun getImageView() = thumbnailImageView
    override fun getBackgroundImageView() = typeIconImageView
    override fun getGradientView() = titleRadialGradientView

    override fun getSubtitleView() = titleTextView
    override fun getOverlayView() = titleLinearGradientView

    override fun getTextContainer() = authorWrapper
    override fun getPlaceholderImageView() = authorAvatarImageView
    override fun getAuthorView() = authorTextView

    override fun getBadgeContainer() = footerContainer
    override fun getBadgeImageView() = authorBadgeImageView
    override fun getDescriptionView() = headerBadgeTextView

    /**
     * Forwards the string to setDimensionRatio on the thumbnail image. No author text changes.
     */
    override fun setAuthorName(ratio: String) {
        getImageView().setDimensionRatio(ratio)
    }
}
