/*
 * Gives typed access to the views of the add_audio_fragment layout, whose root must be a
 * LinearLayout. inflate builds the view tree unattached, adds it to the parent only when asked,
 * and then hands the root to bind. bind looks up each required child by ID in a fixed order and
 * builds the binding only after every lookup succeeds. If any child is absent, bind throws a
 * NullPointerException naming the first missing ID. Every field is final and set once in the
 * private constructor, so a binding always points at the views of the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.AspectRatioFrameLayout;
import no.ixbevan.renvoria.android.common.RenvoriaEditText;
import no.ixbevan.renvoria.android.readaloud.ReadAloudMediaComponent;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class AddAudioBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, typed as LinearLayout because bind casts the root
   * to that class before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AspectRatioFrameLayout audioAnimationLayout;

  @NonNull
  public final RenvoriaTextView detectedLanguageLabel;

  @NonNull
  public final Flow flow;

  @NonNull
  public final View grayBg;

  @NonNull
  public final ConstraintLayout groupRenvoriaPlan;

  @NonNull
  public final RenvoriaTextView renvoriaPlan;

  @NonNull
  public final RenvoriaTextView renvoriaReadAloud;

  @NonNull
  public final AppCompatSpinner languageDetectedSpinner;

  @NonNull
  public final RenvoriaTextView readAloudLabel;

  @NonNull
  public final ReadAloudMediaComponent readAloudMedia;

  @NonNull
  public final RenvoriaEditText readAloudQuestionEditText;

  @NonNull
  public final NestedScrollView scrollLayout;

  @NonNull
  public final CardView spinnerCardView;

  /**
   * Private so that instances come only from bind, which passes a non-null view for every
   * argument; the constructor stores the references without checking them again.
   */
  private AddAudioBinding(@NonNull LinearLayout rootView,
      @NonNull AspectRatioFrameLayout audioAnimationLayout,
      @NonNull RenvoriaTextView detectedLanguageLabel, @NonNull Flow flow, @NonNull View grayBg,
      @NonNull ConstraintLayout groupRenvoriaPlan, @NonNull RenvoriaTextView renvoriaPlan,
      @NonNull RenvoriaTextView renvoriaReadAloud, @NonNull AppCompatSpinner languageDetectedSpinner,
      @NonNull RenvoriaTextView readAloudLabel, @NonNull ReadAloudMediaComponent readAloudMedia,
      @NonNull RenvoriaEditText readAloudQuestionEditText, @NonNull NestedScrollView scrollLayout,
      @NonNull CardView spinnerCardView) {
    this.rootView = rootView;
    this.audioAnimationLayout = audioAnimationLayout;
    this.detectedLanguageLabel = detectedLanguageLabel;
    this.flow = flow;
    this.grayBg = grayBg;
    this.groupRenvoriaPlan = groupRenvoriaPlan;
    this.renvoriaPlan = renvoriaPlan;
    this.renvoriaReadAloud = renvoriaReadAloud;
    this.languageDetectedSpinner = languageDetectedSpinner;
    this.readAloudLabel = readAloudLabel;
    this.readAloudMedia = readAloudMedia;
    this.readAloudQuestionEditText = readAloudQuestionEditText;
    this.scrollLayout = scrollLayout;
    this.spinnerCardView = spinnerCardView;
  }

  /**
   * Narrows the return type declared by ViewBinding to LinearLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false always returns the layout's own root rather than the
    // parent, so bind receives the right view; attaching is done separately, and then parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.add_audio_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddAudioBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed, which the error path below turns into a name.
    int id;
    // Each null lookup breaks out of this block; when every lookup succeeds the block ends in a
    // return, so code after the block runs only on failure.
    missingId: {
      id = R.id.audioAnimationLayout;
      // findChildViewById searches below rootView and is generic, so a view of a different class
      // under this ID fails with ClassCastException at the assignment rather than taking the
      // break.
      AspectRatioFrameLayout audioAnimationLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioAnimationLayout == null) {
        break missingId;
      }

      id = R.id.detectedLanguageLabel;
      RenvoriaTextView detectedLanguageLabel = ViewBindings.findChildViewById(rootView, id);
      if (detectedLanguageLabel == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.grayBg;
      View grayBg = ViewBindings.findChildViewById(rootView, id);
      if (grayBg == null) {
        break missingId;
      }

      id = R.id.groupRenvoriaPlan;
      ConstraintLayout groupRenvoriaPlan = ViewBindings.findChildViewById(rootView, id);
      if (groupRenvoriaPlan == null) {
        break missingId;
      }

      id = R.id.renvoriaPlan;
      RenvoriaTextView renvoriaPlan = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaPlan == null) {
        break missingId;
      }

      id = R.id.renvoriaReadAloud;
      RenvoriaTextView renvoriaReadAloud = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaReadAloud == null) {
        break missingId;
      }

      id = R.id.languageDetectedSpinner;
      AppCompatSpinner languageDetectedSpinner = ViewBindings.findChildViewById(rootView, id);
      if (languageDetectedSpinner == null) {
        break missingId;
      }

      id = R.id.readAloudLabel;
      RenvoriaTextView readAloudLabel = ViewBindings.findChildViewById(rootView, id);
      if (readAloudLabel == null) {
        break missingId;
      }

      id = R.id.readAloudMedia;
      ReadAloudMediaComponent readAloudMedia = ViewBindings.findChildViewById(rootView, id);
      if (readAloudMedia == null) {
        break missingId;
      }

      id = R.id.readAloudQuestionEditText;
      RenvoriaEditText readAloudQuestionEditText = ViewBindings.findChildViewById(rootView, id);
      if (readAloudQuestionEditText == null) {
        break missingId;
      }

      id = R.id.scrollLayout;
      NestedScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.spinnerCardView;
      CardView spinnerCardView = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCardView == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root class throws
      // ClassCastException here, after all children have been found.
      return new AddAudioBinding((LinearLayout) rootView, audioAnimationLayout,
          detectedLanguageLabel, flow, grayBg, groupRenvoriaPlan, renvoriaPlan, renvoriaReadAloud,
          languageDetectedSpinner, readAloudLabel, readAloudMedia, readAloudQuestionEditText,
          scrollLayout, spinnerCardView);
    }
    // getResourceName returns the package:type/entry form, so a missing flow view is reported with
    // a name ending in id/flow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
