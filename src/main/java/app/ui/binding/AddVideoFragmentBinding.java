/*
 * Connects the add-video screen's layout to typed references for twenty child views plus the root.
 * inflate builds the add_video_fragment layout without attaching it, optionally adds it to the
 * parent, then hands the root to bind. bind looks each required view up by id in a fixed order
 * and, once all are present, passes them to the private constructor. The resulting object only
 * holds these references and keeps no other state. A layout missing any required id makes bind
 * throw instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.AspectRatioFrameLayout;
import no.ixbevan.renvoria.android.common.RenvoriaEditText;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class AddVideoFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same LinearLayout object as the public
   * rootContainer field.
   */
  private final LinearLayout rootView;

  public final RenvoriaButton findNewVideoButton;

  public final FrameLayout openYoutubeButton;

  public final LinearLayout openYoutubeContainer;

  public final RenvoriaButton pasteButton;

  public final ImageView questionImageView;

  public final RenvoriaTextView unsupportedVideoExplanationText;

  public final RenvoriaTextView unsupportedVideoExplanationTitle;

  /**
   * Declared as a plain View, so any view class under the unsupportedVideoIcon id satisfies the
   * binding, and callers get no narrower type.
   */
  public final View unsupportedVideoIcon;

  public final ConstraintLayout unsupportedVideoMessage;

  public final FrameLayout videoContainer;

  public final RenvoriaTextView videoDurationWarningLabel;

  public final RenvoriaEditText videoEndTimeEditText;

  public final RenvoriaTextView videoEndTimeSetButton;

  /**
   * Typed as the project's AspectRatioFrameLayout, so the layout must use that class under
   * videoFrameLayout; otherwise the typed assignment in bind fails with ClassCastException.
   */
  public final AspectRatioFrameLayout videoFrameLayout;

  public final RenvoriaTextView videoHintTextView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so this field and getRoot()
   * return the same object.
   */
  public final LinearLayout rootContainer;

  public final LinearLayout videoSetTimeContainer;

  public final RenvoriaEditText videoStartTimeEditText;

  public final RenvoriaTextView videoStartTimeSetButton;

  public final ImageView youtubeLinkClearButton;

  public final RenvoriaEditText youtubeLinkEditText;

  /**
   * Private, so instances come only from bind, which passes only non-null views; the constructor
   * just stores the references.
   */
  private AddVideoFragmentBinding(LinearLayout rootView,
      RenvoriaButton findNewVideoButton, FrameLayout openYoutubeButton,
      LinearLayout openYoutubeContainer, RenvoriaButton pasteButton,
      ImageView questionImageView,
      RenvoriaTextView unsupportedVideoExplanationText,
      RenvoriaTextView unsupportedVideoExplanationTitle,
      View unsupportedVideoIcon, ConstraintLayout unsupportedVideoMessage,
      FrameLayout videoContainer, RenvoriaTextView videoDurationWarningLabel,
      RenvoriaEditText videoEndTimeEditText, RenvoriaTextView videoEndTimeSetButton,
      AspectRatioFrameLayout videoFrameLayout, RenvoriaTextView videoHintTextView,
      LinearLayout rootContainer, LinearLayout videoSetTimeContainer,
      RenvoriaEditText videoStartTimeEditText,
      RenvoriaTextView videoStartTimeSetButton,
      ImageView youtubeLinkClearButton, RenvoriaEditText youtubeLinkEditText) {
    this.rootView = rootView;
    this.findNewVideoButton = findNewVideoButton;
    this.openYoutubeButton = openYoutubeButton;
    this.openYoutubeContainer = openYoutubeContainer;
    this.pasteButton = pasteButton;
    this.questionImageView = questionImageView;
    this.unsupportedVideoExplanationText = unsupportedVideoExplanationText;
    this.unsupportedVideoExplanationTitle = unsupportedVideoExplanationTitle;
    this.unsupportedVideoIcon = unsupportedVideoIcon;
    this.unsupportedVideoMessage = unsupportedVideoMessage;
    this.videoContainer = videoContainer;
    this.videoDurationWarningLabel = videoDurationWarningLabel;
    this.videoEndTimeEditText = videoEndTimeEditText;
    this.videoEndTimeSetButton = videoEndTimeSetButton;
    this.videoFrameLayout = videoFrameLayout;
    this.videoHintTextView = videoHintTextView;
    this.rootContainer = rootContainer;
    this.videoSetTimeContainer = videoSetTimeContainer;
    this.videoStartTimeEditText = videoStartTimeEditText;
    this.videoStartTimeSetButton = videoStartTimeSetButton;
    this.youtubeLinkClearButton = youtubeLinkClearButton;
    this.youtubeLinkEditText = youtubeLinkEditText;
  }

  /**
   * Returns the layout's outermost view, which must be a LinearLayout because bind casts the root
   * to that type.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the views from add_video_fragment and binds them; parent must be non-null when
   * attachToParent is true, because addView is then called on it.
   */
  public static AddVideoFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use parent's LayoutParams for the
    // root without adding it yet; parent may be null at this step.
    View root = inflater.inflate(R.layout.add_video_fragment, parent, false);
    if (attachToParent) {
      // Adding the root here rather than through inflate keeps the returned value as the layout's
      // own root, so bind receives the LinearLayout and not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding from an existing view tree. rootView must be a LinearLayout containing every
   * required id. A view of the wrong class raises ClassCastException at its typed assignment.
   */
  public static AddVideoFragmentBinding bind(View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // The normal path returns from inside this labelled block, so the code after it runs only
    // after a break, with id still holding the failing lookup.
    missingId: {
      id = R.id.findNewVideoButton;
      // findChildViewById returns null when no child under rootView carries this id; the typed
      // local then expects the found view to be a RenvoriaButton.
      RenvoriaButton findNewVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (findNewVideoButton == null) {
        break missingId;
      }

      id = R.id.openYoutubeButton;
      FrameLayout openYoutubeButton = ViewBindings.findChildViewById(rootView, id);
      if (openYoutubeButton == null) {
        break missingId;
      }

      id = R.id.openYoutubeContainer;
      LinearLayout openYoutubeContainer = ViewBindings.findChildViewById(rootView, id);
      if (openYoutubeContainer == null) {
        break missingId;
      }

      id = R.id.pasteButton;
      RenvoriaButton pasteButton = ViewBindings.findChildViewById(rootView, id);
      if (pasteButton == null) {
        break missingId;
      }

      id = R.id.questionImageView;
      ImageView questionImageView = ViewBindings.findChildViewById(rootView, id);
      if (questionImageView == null) {
        break missingId;
      }

      id = R.id.unsupportedVideoExplanationText;
      RenvoriaTextView unsupportedVideoExplanationText = ViewBindings.findChildViewById(rootView, id);
      if (unsupportedVideoExplanationText == null) {
        break missingId;
      }

      id = R.id.unsupportedVideoExplanationTitle;
      RenvoriaTextView unsupportedVideoExplanationTitle = ViewBindings.findChildViewById(rootView, id);
      if (unsupportedVideoExplanationTitle == null) {
        break missingId;
      }

      id = R.id.unsupportedVideoIcon;
      View unsupportedVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (unsupportedVideoIcon == null) {
        break missingId;
      }

      id = R.id.unsupportedVideoMessage;
      ConstraintLayout unsupportedVideoMessage = ViewBindings.findChildViewById(rootView, id);
      if (unsupportedVideoMessage == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.videoDurationWarningLabel;
      RenvoriaTextView videoDurationWarningLabel = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationWarningLabel == null) {
        break missingId;
      }

      id = R.id.videoEndTimeEditText;
      RenvoriaEditText videoEndTimeEditText = ViewBindings.findChildViewById(rootView, id);
      if (videoEndTimeEditText == null) {
        break missingId;
      }

      id = R.id.videoEndTimeSetButton;
      RenvoriaTextView videoEndTimeSetButton = ViewBindings.findChildViewById(rootView, id);
      if (videoEndTimeSetButton == null) {
        break missingId;
      }

      id = R.id.videoFrameLayout;
      AspectRatioFrameLayout videoFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoFrameLayout == null) {
        break missingId;
      }

      id = R.id.videoHintTextView;
      RenvoriaTextView videoHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoHintTextView == null) {
        break missingId;
      }

      // The root needs no lookup and no null check; this cast throws ClassCastException for a
      // non-LinearLayout root, and it is reached only after the first fifteen lookups succeed.
      LinearLayout rootContainer = (LinearLayout) rootView;

      // Lookup order decides which id is reported: if both videoSetTimeContainer and
      // youtubeLinkEditText are missing, only videoSetTimeContainer is named, because the block is
      // left at the first failure.
      id = R.id.videoSetTimeContainer;
      LinearLayout videoSetTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoSetTimeContainer == null) {
        break missingId;
      }

      id = R.id.videoStartTimeEditText;
      RenvoriaEditText videoStartTimeEditText = ViewBindings.findChildViewById(rootView, id);
      if (videoStartTimeEditText == null) {
        break missingId;
      }

      id = R.id.videoStartTimeSetButton;
      RenvoriaTextView videoStartTimeSetButton = ViewBindings.findChildViewById(rootView, id);
      if (videoStartTimeSetButton == null) {
        break missingId;
      }

      id = R.id.youtubeLinkClearButton;
      ImageView youtubeLinkClearButton = ViewBindings.findChildViewById(rootView, id);
      if (youtubeLinkClearButton == null) {
        break missingId;
      }

      id = R.id.youtubeLinkEditText;
      RenvoriaEditText youtubeLinkEditText = ViewBindings.findChildViewById(rootView, id);
      if (youtubeLinkEditText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; rootView is cast again for the private
      // field, so rootView and rootContainer receive the same object.
      return new AddVideoFragmentBinding((LinearLayout) rootView, findNewVideoButton,
          openYoutubeButton, openYoutubeContainer, pasteButton, questionImageView,
          unsupportedVideoExplanationText, unsupportedVideoExplanationTitle, unsupportedVideoIcon,
          unsupportedVideoMessage, videoContainer, videoDurationWarningLabel, videoEndTimeEditText,
          videoEndTimeSetButton, videoFrameLayout, videoHintTextView, rootContainer,
          videoSetTimeContainer, videoStartTimeEditText, videoStartTimeSetButton,
          youtubeLinkClearButton, youtubeLinkEditText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, for example one
    // ending in id/pasteButton when that button was missing, so the message points at the layout
    // entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is always reported by this exception; bind never returns a binding whose
    // fields are null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
