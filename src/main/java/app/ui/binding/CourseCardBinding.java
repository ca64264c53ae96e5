/*
 * Gives typed access to the views of a course card. bind looks up twelve required children by id
 * in a fixed order and casts the root to ConstraintLayout. It builds the binding only when every
 * lookup succeeds, so every field of a built binding is non-null. The first missing id stops the
 * lookups and is reported by resource name in a NullPointerException. No inflate method is
 * offered, so the caller must inflate the card and then pass its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.CircleMaskedImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class CourseCardBinding implements ViewBinding {
  /**
   * This is the same object as contentLayout; it stays private and is exposed through getRoot with
   * its concrete type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoriaTextView activityCountText;

  /**
   * This view is not looked up by id: bind assigns the root itself here, so this field and getRoot
   * return one view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RenvoriaTextView courseCreatorText;

  @NonNull
  public final CircleMaskedImageView creatorAvatar;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final RenvoriaTextView liveGamesText;

  @NonNull
  public final CardView premiumCard;

  @NonNull
  public final RenvoriaTextView premiumLabelText;

  @NonNull
  public final RenvoriaButton subscribeButton;

  @NonNull
  public final RenvoriaTextView titleText;

  @NonNull
  public final RenvoriaTextView topicText;

  @NonNull
  public final RenvoriaTextView tvCourseEndedText;

  @NonNull
  public final RenvoriaTextView usersCountText;

  /**
   * Because the constructor is private, bind is the only way to build this binding, and bind
   * checks every view before calling it.
   */
  private CourseCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaTextView activityCountText, @NonNull ConstraintLayout contentLayout,
      @NonNull RenvoriaTextView courseCreatorText, @NonNull CircleMaskedImageView creatorAvatar,
      @NonNull ImageView coverImage, @NonNull RenvoriaTextView liveGamesText,
      @NonNull CardView premiumCard, @NonNull RenvoriaTextView premiumLabelText,
      @NonNull RenvoriaButton subscribeButton, @NonNull RenvoriaTextView titleText,
      @NonNull RenvoriaTextView topicText, @NonNull RenvoriaTextView tvCourseEndedText,
      @NonNull RenvoriaTextView usersCountText) {
    this.rootView = rootView;
    this.activityCountText = activityCountText;
    this.contentLayout = contentLayout;
    this.courseCreatorText = courseCreatorText;
    this.creatorAvatar = creatorAvatar;
    this.coverImage = coverImage;
    this.liveGamesText = liveGamesText;
    this.premiumCard = premiumCard;
    this.premiumLabelText = premiumLabelText;
    this.subscribeButton = subscribeButton;
    this.titleText = titleText;
    this.topicText = topicText;
    this.tvCourseEndedText = tvCourseEndedText;
    this.usersCountText = usersCountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseCardBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    // Each lookup sets id before its null test, so on a break id holds exactly the failing id. For
    // example, if activityCount is found but courseCreator is missing, the message names
    // courseCreator.
    missingId: {
      id = R.id.activityCount;
      RenvoriaTextView activityCountText = ViewBindings.findChildViewById(rootView, id);
      if (activityCountText == null) {
        break missingId;
      }

      // The cast comes after the first lookup, so a root of another type throws ClassCastException
      // only when activityCount was found; otherwise the missing-view error comes first.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.courseCreator;
      RenvoriaTextView courseCreatorText = ViewBindings.findChildViewById(rootView, id);
      if (courseCreatorText == null) {
        break missingId;
      }

      id = R.id.creatorAvatar;
      CircleMaskedImageView creatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (creatorAvatar == null) {
        break missingId;
      }

      // The cover image is found under the id image, which differs from the field name.
      id = R.id.image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.liveGames;
      RenvoriaTextView liveGamesText = ViewBindings.findChildViewById(rootView, id);
      if (liveGamesText == null) {
        break missingId;
      }

      id = R.id.premium;
      CardView premiumCard = ViewBindings.findChildViewById(rootView, id);
      if (premiumCard == null) {
        break missingId;
      }

      id = R.id.premiumLabel;
      RenvoriaTextView premiumLabelText = ViewBindings.findChildViewById(rootView, id);
      if (premiumLabelText == null) {
        break missingId;
      }

      id = R.id.subscribeButton;
      RenvoriaButton subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topic;
      RenvoriaTextView topicText = ViewBindings.findChildViewById(rootView, id);
      if (topicText == null) {
        break missingId;
      }

      id = R.id.tvCourseEndedText;
      RenvoriaTextView tvCourseEndedText = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseEndedText == null) {
        break missingId;
      }

      id = R.id.usersCount;
      RenvoriaTextView usersCountText = ViewBindings.findChildViewById(rootView, id);
      if (usersCountText == null) {
        break missingId;
      }

      // This repeats the cast above on the same object, so rootView and contentLayout end up
      // referencing one view.
      return new CourseCardBinding((ConstraintLayout) rootView, activityCountText, contentLayout,
          courseCreatorText, creatorAvatar, coverImage, liveGamesText, premiumCard, premiumLabelText,
          subscribeButton, titleText, topicText, tvCourseEndedText, usersCountText);
    }
    // getResourceName turns the int id into its full resource name, which makes the failure
    // message readable instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
