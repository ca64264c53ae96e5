/*
 * Inflates or binds a layout whose root is a LinearLayout holding a logo, an aspect-ratio image
 * inside an aspect-ratio container, a card and three text views, and exposes the root a second
 * time as linearLayout. inflate always ends in bind, which checks seven ids in a fixed order and
 * throws with the first missing one's resource name; otherwise every field is set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.common.AspectRatioImageView;
import no.ixbevan.renvoria.android.common.AspectRatioRelativeLayout;
import no.ixbevan.renvoria.android.common.CorpLogoView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class StudyGroupCompletedChallengeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from R.id.corpLogoView, an id spelled differently from the field name.
   */
  @NonNull
  public final CorpLogoView corpLogo;

  @NonNull
  public final AspectRatioImageView image;

  @NonNull
  public final AspectRatioRelativeLayout imageContainer;

  @NonNull
  public final CardView renvoriaCardView;

  @NonNull
  public final RenvoriaTextView label;

  /**
   * Same object as rootView and getRoot(); it comes from a cast, not an id lookup, so it can never
   * cause a missing-view error.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RenvoriaTextView players;

  @NonNull
  public final RenvoriaTextView title;

  /**
   * label, players and title are all RenvoriaTextView, so swapping two of them still compiles and
   * binds the wrong text views; keep the order in step with the call in bind.
   */
  private StudyGroupCompletedChallengeBinding(@NonNull LinearLayout rootView,
      @NonNull CorpLogoView corpLogo, @NonNull AspectRatioImageView image,
      @NonNull AspectRatioRelativeLayout imageContainer, @NonNull CardView renvoriaCardView,
      @NonNull RenvoriaTextView label, @NonNull LinearLayout linearLayout,
      @NonNull RenvoriaTextView players, @NonNull RenvoriaTextView title) {
    this.rootView = rootView;
    this.corpLogo = corpLogo;
    this.image = image;
    this.imageContainer = imageContainer;
    this.renvoriaCardView = renvoriaCardView;
    this.label = label;
    this.linearLayout = linearLayout;
    this.players = players;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudyGroupCompletedChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root while a non-null parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.layout_study_group_completed_challenge, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudyGroupCompletedChallengeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.corpLogoView;
      CorpLogoView corpLogo = ViewBindings.findChildViewById(rootView, id);
      if (corpLogo == null) {
        break missingId;
      }

      id = R.id.image;
      // R.id.image and R.id.title are also used by other bindings in this package; lookups are
      // limited to views below rootView, so an id found in another layout is never picked up here.
      AspectRatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      AspectRatioRelativeLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.renvoriaCardView;
      CardView renvoriaCardView = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaCardView == null) {
        break missingId;
      }

      id = R.id.label;
      RenvoriaTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Cast after the label check: if the first five ids are present but the root is not a
      // LinearLayout, a ClassCastException is thrown here before players or title is checked.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.players;
      RenvoriaTextView players = ViewBindings.findChildViewById(rootView, id);
      if (players == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new StudyGroupCompletedChallengeBinding((LinearLayout) rootView, corpLogo, image, imageContainer, renvoriaCardView, label, linearLayout, players, title);
    }
    // Example: everything through label is found but players is absent, so id holds R.id.players
    // and the message names it, even if title is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
