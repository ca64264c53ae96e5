/*
 * Declares the accessors an implementation must provide for a content card's views: the card root,
 * its image views, its badge, gradient and overlay views, and its text views. It also declares one
 * setter that takes the author name as a string.
 */
package app.cards2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public interface ContentCardBinding {
    View getCardView();

    ImageView getBackgroundImageView();

    ViewGroup getBadgeContainer();

    ImageView getBadgeImageView();

    RenvoriaTextView getDescriptionView();

    RenvoriaTextView getDurationView();

    View getGradientView();

    ImageView getImageView();

    View getOverlayView();

    ImageView getPlaceholderImageView();

    ViewGroup getTextContainer();

    RenvoriaTextView getTitleView();

    void setAuthorName(String authorName);

    RenvoriaTextView getSubtitleView();

    RenvoriaTextView getAuthorView();
}
