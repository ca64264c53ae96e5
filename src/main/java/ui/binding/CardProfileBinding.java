/*
 * Binds the card_profile layout, whose CardView root holds ten child views: a blur view, a text
 * view, a content layout, two images, an overlay view, a profile view and three stroke text views.
 * inflate builds the tree detached and passes it to bind. bind resolves the children one at a
 * time, in an order that differs from the field and constructor order, and builds the binding only
 * when all ten are present. Several fields carry names unlike their IDs, so a change to the layout
 * must be matched in the lookups below, not by field name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaProfileView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaStrokeTextView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

public final class CardProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot; the children below are reached through findChildViewById, which searches
   * beneath the root and never matches the root itself.
   */
  private final CardView rootView;

  public final BlurView blurView;

  public final RenvoriaTextView textView;

  public final ConstraintLayout contentLayout;

  public final ImageView imageView;

  /**
   * Filled from the explanation_background_overlay ID, not from an ID named for a divider.
   */
  public final View dividerView;

  public final ImageView iconView;

  public final RenvoriaProfileView profileView;

  /**
   * Filled from text_1; scoreText comes from text_2 and titleText from title.
   */
  public final RenvoriaStrokeTextView nameText;

  public final RenvoriaStrokeTextView scoreText;

  public final RenvoriaStrokeTextView titleText;

  private CardProfileBinding(CardView rootView, BlurView blurView, RenvoriaTextView textView,
      ConstraintLayout contentLayout, ImageView imageView, View dividerView, ImageView iconView,
      RenvoriaProfileView profileView, RenvoriaStrokeTextView nameText, RenvoriaStrokeTextView scoreText,
      RenvoriaStrokeTextView titleText) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.textView = textView;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.dividerView = dividerView;
    this.iconView = iconView;
    this.profileView = profileView;
    this.nameText = nameText;
    this.scoreText = scoreText;
    this.titleText = titleText;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static CardProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the card's own root, which bind casts to CardView; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.card_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardProfileBinding bind(View rootView) {
    int id;
    // id tracks each lookup in turn, so the thrown message names the first missing view in this
    // order: blurView, card_button, content_layout, explanation_background_image, text_1,
    // profile_view, explanation_background_overlay, icon, text_2, title. A tree lacking both icon
    // and title reports icon.
    missingId: {
      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      // The card_button ID is bound to a RenvoriaTextView field named textView, not to a button
      // type.
      id = R.id.card_button;
      RenvoriaTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.explanation_background_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_1;
      RenvoriaStrokeTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.profile_view;
      RenvoriaProfileView profileView = ViewBindings.findChildViewById(rootView, id);
      if (profileView == null) {
        break missingId;
      }

      id = R.id.explanation_background_overlay;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.text_2;
      RenvoriaStrokeTextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaStrokeTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order above; swapping
      // two same-typed arguments such as nameText and scoreText would compile and mis-wire the
      // fields. The root must be a CardView or the cast throws.
      return new CardProfileBinding((CardView) rootView, blurView, textView, contentLayout,
          imageView, dividerView, iconView, profileView, nameText, scoreText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
