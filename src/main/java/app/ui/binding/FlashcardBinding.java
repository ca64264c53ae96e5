/*
 * Binds the flashcard layout, whose root is an EasyFlipView and whose children include a front
 * side and a back side, with paired flip icons and blur backgrounds. inflate creates the tree and
 * passes it to bind. bind looks up twenty children by id, takes the root itself as flipView, and
 * passes all twenty-two references to the private constructor. The first child not found ends bind
 * with a NullPointerException naming its resource, so a partial binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;

import com.renvoria.kids.R;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import no.ixbevan.renvoria.android.common.AspectRatioFrameLayout;
import no.ixbevan.renvoria.android.common.CircleMaskedImageView;
import no.ixbevan.renvoria.android.readaloud.ReadAloudMediaComponent;
import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class FlashcardBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Same object as flipView, so getRoot and flipView both return the flip container.
   */
  @NonNull
  private final EasyFlipView rootView;

  @NonNull
  public final RenvoriaTextView answerTagBack;

  @NonNull
  public final RenvoriaTextView answerTagFront;

  /**
   * This is the AndroidX GridLayout, not android.widget.GridLayout; a layout that uses the
   * framework class would fail the cast in bind.
   */
  @NonNull
  public final GridLayout answersContainer;

  @NonNull
  public final ImageView backFlipIcon;

  @NonNull
  public final BlurView backQuestionTextViewBackground;

  @NonNull
  public final ConstraintLayout backSide;

  /**
   * Refers to the root rather than a child, so the flip container can be used by this name
   * alongside the other views.
   */
  @NonNull
  public final EasyFlipView flipView;

  @NonNull
  public final ConstraintLayout frontContent;

  @NonNull
  public final ImageView frontFlipIcon;

  @NonNull
  public final BlurView frontQuestionTextViewBackground;

  @NonNull
  public final ConstraintLayout frontSide;

  /**
   * Typed only as View because bind does not cast it, so any view class with this id is accepted;
   * callers that need a subtype must cast it themselves.
   */
  @NonNull
  public final View infoIcon;

  @NonNull
  public final RenvoriaTextView questionDescription;

  @NonNull
  public final CircleMaskedImageView questionImageView;

  @NonNull
  public final FrameLayout questionMediaView;

  @NonNull
  public final RenvoriaTextView questionTitle;

  @NonNull
  public final RenvoriaTextView questionTitleBackSide;

  @NonNull
  public final RenvoriaTextView questionTypeHintLabel;

  @NonNull
  public final ReadAloudMediaComponent readAloudMedia;

  @NonNull
  public final AspectRatioFrameLayout videoContainerView;

  @NonNull
  public final ImageView zoomButton;

  /**
   * The argument order matches the call in bind. rootView and flipView receive the same object.
   */
  private FlashcardBinding(@NonNull EasyFlipView rootView, @NonNull RenvoriaTextView answerTagBack,
      @NonNull RenvoriaTextView answerTagFront, @NonNull GridLayout answersContainer,
      @NonNull ImageView backFlipIcon, @NonNull BlurView backQuestionTextViewBackground,
      @NonNull ConstraintLayout backSide, @NonNull EasyFlipView flipView,
      @NonNull ConstraintLayout frontContent, @NonNull ImageView frontFlipIcon,
      @NonNull BlurView frontQuestionTextViewBackground, @NonNull ConstraintLayout frontSide,
      @NonNull View infoIcon, @NonNull RenvoriaTextView questionDescription,
      @NonNull CircleMaskedImageView questionImageView, @NonNull FrameLayout questionMediaView,
      @NonNull RenvoriaTextView questionTitle, @NonNull RenvoriaTextView questionTitleBackSide,
      @NonNull RenvoriaTextView questionTypeHintLabel, @NonNull ReadAloudMediaComponent readAloudMedia,
      @NonNull AspectRatioFrameLayout videoContainerView, @NonNull ImageView zoomButton) {
    this.rootView = rootView;
    this.answerTagBack = answerTagBack;
    this.answerTagFront = answerTagFront;
    this.answersContainer = answersContainer;
    this.backFlipIcon = backFlipIcon;
    this.backQuestionTextViewBackground = backQuestionTextViewBackground;
    this.backSide = backSide;
    this.flipView = flipView;
    this.frontContent = frontContent;
    this.frontFlipIcon = frontFlipIcon;
    this.frontQuestionTextViewBackground = frontQuestionTextViewBackground;
    this.frontSide = frontSide;
    this.infoIcon = infoIcon;
    this.questionDescription = questionDescription;
    this.questionImageView = questionImageView;
    this.questionMediaView = questionMediaView;
    this.questionTitle = questionTitle;
    this.questionTitleBackSide = questionTitleBackSide;
    this.questionTypeHintLabel = questionTypeHintLabel;
    this.readAloudMedia = readAloudMedia;
    this.videoContainerView = videoContainerView;
    this.zoomButton = zoomButton;
  }

  @Override
  @NonNull
  public EasyFlipView getRoot() {
    return rootView;
  }

  /**
   * Passing attachToParent true requires a non-null parent, because addView is called on it. With
   * false, the parent only supplies layout params.
   */
  @NonNull
  public static FlashcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the flashcard root rather than the parent, and
    // attachment happens only through the addView below.
    View root = inflater.inflate(R.layout.layout_flashcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches only below rootView and never matches the root's own id, which is
   * why flipView is taken from rootView directly. Each cast throws ClassCastException when a view
   * with the id has a different type.
   */
  @NonNull
  public static FlashcardBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // The id is set before each search, so a break leaves it naming the absent view. For
      // example, if answerTagBack, answerTagFront and answersContainer are found but backFlipIcon
      // is not, the message names backFlipIcon and the remaining sixteen lookups are skipped.
      id = R.id.answerTagBack;
      RenvoriaTextView answerTagBack = (RenvoriaTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (answerTagBack == null) {
        break missingId;
      }

      id = R.id.answerTagFront;
      RenvoriaTextView answerTagFront = (RenvoriaTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (answerTagFront == null) {
        break missingId;
      }

      id = R.id.answersContainer;
      GridLayout answersContainer = (GridLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (answersContainer == null) {
        break missingId;
      }

      id = R.id.backFlipIcon;
      ImageView backFlipIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (backFlipIcon == null) {
        break missingId;
      }

      id = R.id.backQuestionTextViewBackground;
      BlurView backQuestionTextViewBackground = (BlurView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (backQuestionTextViewBackground == null) {
        break missingId;
      }

      id = R.id.backSide;
      ConstraintLayout backSide = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (backSide == null) {
        break missingId;
      }

      // The root is cast with no null check. A root that is not an EasyFlipView throws
      // ClassCastException here, before frontContent is searched.
      EasyFlipView flipView = (EasyFlipView) rootView;

      id = R.id.frontContent;
      ConstraintLayout frontContent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frontContent == null) {
        break missingId;
      }

      id = R.id.frontFlipIcon;
      ImageView frontFlipIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frontFlipIcon == null) {
        break missingId;
      }

      id = R.id.frontQuestionTextViewBackground;
      BlurView frontQuestionTextViewBackground = (BlurView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frontQuestionTextViewBackground == null) {
        break missingId;
      }

      id = R.id.frontSide;
      ConstraintLayout frontSide = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frontSide == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      // With no cast, this step only tests that a view with the id is present.
      View infoIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.questionDescription;
      RenvoriaTextView questionDescription = (RenvoriaTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (questionDescription == null) {
        break missingId;
      }

      id = R.id.questionImageView;
      CircleMaskedImageView questionImageView = (CircleMaskedImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (questionImageView == null) {
        break missingId;
      }

      id = R.id.questionMediaView;
      FrameLayout questionMediaView = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (questionMediaView == null) {
        break missingId;
      }

      id = R.id.questionTitle;
      RenvoriaTextView questionTitle = (RenvoriaTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      id = R.id.questionTitleBackSide;
      RenvoriaTextView questionTitleBackSide = (RenvoriaTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (questionTitleBackSide == null) {
        break missingId;
      }

      id = R.id.questionTypeHintLabel;
      RenvoriaTextView questionTypeHintLabel = (RenvoriaTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (questionTypeHintLabel == null) {
        break missingId;
      }

      id = R.id.readAloudMedia;
      ReadAloudMediaComponent readAloudMedia = (ReadAloudMediaComponent) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (readAloudMedia == null) {
        break missingId;
      }

      id = R.id.videoContainerView;
      AspectRatioFrameLayout videoContainerView = (AspectRatioFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (videoContainerView == null) {
        break missingId;
      }

      id = R.id.zoomButton;
      ImageView zoomButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (zoomButton == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it is the same object already held in
      // flipView.
      return new FlashcardBinding((EasyFlipView) rootView, answerTagBack, answerTagFront,
          answersContainer, backFlipIcon, backQuestionTextViewBackground, backSide, flipView,
          frontContent, frontFlipIcon, frontQuestionTextViewBackground, frontSide, infoIcon,
          questionDescription, questionImageView, questionMediaView, questionTitle,
          questionTitleBackSide, questionTypeHintLabel, readAloudMedia, videoContainerView,
          zoomButton);
    }
    // This is reached only through a break. getResourceName expands the id into package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
