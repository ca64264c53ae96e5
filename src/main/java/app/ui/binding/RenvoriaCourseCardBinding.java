/*
 * Inflates or binds the course card layout, whose root is a LinearLayout, and exposes its images,
 * icons, logo, texts, start button, video container and card as final fields. inflate creates the
 * tree and calls bind. bind looks up each child by id in a fixed order and reports the first
 * missing id through an exception. It reuses the root itself as contentLayout instead of looking
 * it up, so getRoot and contentLayout refer to one and the same LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.CorpLogoView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * Holds the views of the course card layout. Several field names differ from their ids, for
 * example completed becomes completedIcon and renvoriaCardView becomes cardView.
 */
public final class RenvoriaCourseCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView chevronIcon;

  @NonNull
  public final ImageView completedIcon;

  @NonNull
  public final CorpLogoView corpLogo;

  @NonNull
  public final ImageView handIcon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout imageContainer;

  /**
   * A descendant found under its own id, not the root.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView lockedIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RenvoriaTextView questionsText;

  @NonNull
  public final RenvoriaButton startButton;

  @NonNull
  public final RenvoriaTextView titleText;

  @NonNull
  public final RenvoriaTextView typeText;

  /**
   * Only the container is bound; this class adds nothing to it.
   */
  @NonNull
  public final FrameLayout videoContainer;

  private RenvoriaCourseCardBinding(@NonNull LinearLayout rootView, @NonNull Barrier barrier,
      @NonNull ImageView chevronIcon, @NonNull ImageView completedIcon,
      @NonNull CorpLogoView corpLogo, @NonNull ImageView handIcon, @NonNull ImageView image,
      @NonNull ConstraintLayout imageContainer, @NonNull CardView cardView,
      @NonNull ImageView lockedIcon, @NonNull LinearLayout contentLayout,
      @NonNull RenvoriaTextView questionsText, @NonNull RenvoriaButton startButton,
      @NonNull RenvoriaTextView titleText, @NonNull RenvoriaTextView typeText,
      @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.chevronIcon = chevronIcon;
    this.completedIcon = completedIcon;
    this.corpLogo = corpLogo;
    this.handIcon = handIcon;
    this.image = image;
    this.imageContainer = imageContainer;
    this.cardView = cardView;
    this.lockedIcon = lockedIcon;
    this.contentLayout = contentLayout;
    this.questionsText = questionsText;
    this.startButton = startButton;
    this.titleText = titleText;
    this.typeText = typeText;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenvoriaCourseCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the card root rather than the
    // parent, which bind needs because it casts the root to LinearLayout. A true attachToParent
    // with a null parent fails in addView.
    View root = inflater.inflate(R.layout.layout_renvoria_course_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenvoriaCourseCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.chevronIcon;
      ImageView chevronIcon = ViewBindings.findChildViewById(rootView, id);
      if (chevronIcon == null) {
        break missingId;
      }

      // Renaming this id in the layout means changing only the R.id reference here. The public
      // field name is independent of it and can stay.
      id = R.id.completed;
      ImageView completedIcon = ViewBindings.findChildViewById(rootView, id);
      if (completedIcon == null) {
        break missingId;
      }

      id = R.id.corpLogoView;
      CorpLogoView corpLogo = ViewBindings.findChildViewById(rootView, id);
      if (corpLogo == null) {
        break missingId;
      }

      id = R.id.hand;
      ImageView handIcon = ViewBindings.findChildViewById(rootView, id);
      if (handIcon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.renvoriaCardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.locked;
      ImageView lockedIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockedIcon == null) {
        break missingId;
      }

      // Taken from the root with a cast rather than found by id. If the root is not a
      // LinearLayout, this throws ClassCastException after the first nine lookups have already
      // passed, and the remaining lookups never run.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.questions;
      RenvoriaTextView questionsText = ViewBindings.findChildViewById(rootView, id);
      if (questionsText == null) {
        break missingId;
      }

      id = R.id.startButton;
      RenvoriaButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.type;
      RenvoriaTextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts yield the same object, so rootView and
      // contentLayout are equal references.
      return new RenvoriaCourseCardBinding((LinearLayout) rootView, barrier, chevronIcon,
          completedIcon, corpLogo, handIcon, image, imageContainer, cardView, lockedIcon,
          contentLayout, questionsText, startButton, titleText, typeText, videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
