/*
 * Binds a study group home item whose root is a LinearLayout. Its children include two CardViews,
 * a blur view, a ConstraintLayout background, an image, and text views for the name, the members
 * and a notification, plus a MembersView. inflate creates the tree and passes it to bind. bind
 * looks up nine children in a fixed order and hands them to the private constructor, and the first
 * one not found ends bind with a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.AspectRatioImageView;
import no.ixbevan.renvoria.android.studygroups.component.MembersView;
import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class StudyGroupHomeItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BlurView blurView;

  /**
   * card and imageContainer are separate CardViews with separate ids, checked in that order in
   * bind.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final ConstraintLayout cardBackground;

  @NonNull
  public final AspectRatioImageView image;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final RenvoriaTextView members;

  @NonNull
  public final MembersView membersAvatars;

  @NonNull
  public final RenvoriaTextView name;

  @NonNull
  public final RenvoriaTextView notification;

  /**
   * Called only from bind, after all nine children have been confirmed non-null.
   */
  private StudyGroupHomeItemBinding(@NonNull LinearLayout rootView, @NonNull BlurView blurView,
      @NonNull CardView card, @NonNull ConstraintLayout cardBackground,
      @NonNull AspectRatioImageView image, @NonNull CardView imageContainer,
      @NonNull RenvoriaTextView members, @NonNull MembersView membersAvatars,
      @NonNull RenvoriaTextView name, @NonNull RenvoriaTextView notification) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.card = card;
    this.cardBackground = cardBackground;
    this.image = image;
    this.imageContainer = imageContainer;
    this.members = members;
    this.membersAvatars = membersAvatars;
    this.name = name;
    this.notification = notification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing attachToParent true requires a non-null parent, because addView is called on it. With
   * false, the parent only provides layout params.
   */
  @NonNull
  public static StudyGroupHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated item root is returned rather than the parent.
    View root = inflater.inflate(R.layout.layout_study_group_home_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search only the descendants of rootView. A view found with the right id but another
   * type throws ClassCastException at its cast, not the NullPointerException below.
   */
  @NonNull
  public static StudyGroupHomeItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // The id is set before each search. For example, if blurView, card and cardBackground are
      // found but image is not, id holds R.id.image when the block is left, so the message names
      // image and the five later lookups do not run.
      id = R.id.blurView;
      BlurView blurView = (BlurView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardBackground;
      ConstraintLayout cardBackground = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardBackground == null) {
        break missingId;
      }

      id = R.id.image;
      AspectRatioImageView image = (AspectRatioImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      CardView imageContainer = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.members;
      RenvoriaTextView members = (RenvoriaTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (members == null) {
        break missingId;
      }

      id = R.id.membersAvatars;
      MembersView membersAvatars = (MembersView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (membersAvatars == null) {
        break missingId;
      }

      id = R.id.name;
      RenvoriaTextView name = (RenvoriaTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.notification;
      RenvoriaTextView notification = (RenvoriaTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      // The LinearLayout cast of the root happens only after all nine lookups pass, so a wrong
      // root type surfaces here as ClassCastException.
      return new StudyGroupHomeItemBinding((LinearLayout) rootView, blurView, card,
          cardBackground, image, imageContainer, members, membersAvatars, name, notification);
    }
    // This is reached only through a break. getResourceName turns the id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
