/*
 * Binds the kids profile-creation step that asks for a name or an age. It exposes a
 * ConstraintLayout root and nine required children, among them an input field, a title, a continue
 * button, two shape views and a header view. Both inflation and binding an existing view go
 * through bind, which looks each child up in a fixed order and builds the binding only after every
 * lookup succeeds. If any ID is absent, bind throws a NullPointerException carrying that ID's
 * resource name. As a result, a layout edit that drops or renames a view fails on the first bind
 * rather than later on a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.RenvoriaEditText;
import no.ixbevan.renvoria.android.kids.views.VelnoNoHeaderView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaShapeView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class KidsCreateProfileNameAgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout answerFeedbackContainer;

  /**
   * A child ConstraintLayout found by ID, separate from the private rootView that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RenvoriaButton continueButton;

  @NonNull
  public final RenvoriaCompatImageView image;

  @NonNull
  public final RenvoriaEditText nameOrAgeInput;

  @NonNull
  public final RenvoriaTextView nameOrAgeTitle;

  @NonNull
  public final RenvoriaShapeView shapeCircle;

  @NonNull
  public final RenvoriaShapeView shapeSquare;

  @NonNull
  public final VelnoNoHeaderView toolbar;

  /**
   * Private, so instances come only from bind, after all ten references are known to be non-null.
   */
  private KidsCreateProfileNameAgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout answerFeedbackContainer, @NonNull ConstraintLayout container,
      @NonNull RenvoriaButton continueButton, @NonNull RenvoriaCompatImageView image,
      @NonNull RenvoriaEditText nameOrAgeInput, @NonNull RenvoriaTextView nameOrAgeTitle,
      @NonNull RenvoriaShapeView shapeCircle, @NonNull RenvoriaShapeView shapeSquare,
      @NonNull VelnoNoHeaderView toolbar) {
    this.rootView = rootView;
    this.answerFeedbackContainer = answerFeedbackContainer;
    this.container = container;
    this.continueButton = continueButton;
    this.image = image;
    this.nameOrAgeInput = nameOrAgeInput;
    this.nameOrAgeTitle = nameOrAgeTitle;
    this.shapeCircle = shapeCircle;
    this.shapeSquare = shapeSquare;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KidsCreateProfileNameAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is a separate addView call. That call
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_kids_create_profile_name_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidsCreateProfileNameAgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so a layout missing several views reports answerFeedbackContainer's ID
      // before any other.
      id = R.id.answerFeedbackContainer;
      FrameLayout answerFeedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (answerFeedbackContainer == null) {
        break missingId;
      }

      // Like every other child, the container is searched for among the root's descendants, so the
      // root itself cannot satisfy this ID.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.continue_button;
      RenvoriaButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.image;
      RenvoriaCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name_or_age_input;
      RenvoriaEditText nameOrAgeInput = ViewBindings.findChildViewById(rootView, id);
      if (nameOrAgeInput == null) {
        break missingId;
      }

      id = R.id.name_or_age_title;
      RenvoriaTextView nameOrAgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameOrAgeTitle == null) {
        break missingId;
      }

      id = R.id.shape_circle;
      RenvoriaShapeView shapeCircle = ViewBindings.findChildViewById(rootView, id);
      if (shapeCircle == null) {
        break missingId;
      }

      id = R.id.shape_square;
      RenvoriaShapeView shapeSquare = ViewBindings.findChildViewById(rootView, id);
      if (shapeSquare == null) {
        break missingId;
      }

      id = R.id.toolbar;
      VelnoNoHeaderView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new KidsCreateProfileNameAgeBinding((ConstraintLayout) rootView,
          answerFeedbackContainer, container, continueButton, image, nameOrAgeInput, nameOrAgeTitle,
          shapeCircle, shapeSquare, toolbar);
    }
    // id still holds the failing lookup's value here, since each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
