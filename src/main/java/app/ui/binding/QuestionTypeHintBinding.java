/*
 * Binds the layout_question_type_hint layout to its type image, type name text and blur
 * background, plus the root under the name typeView. bind checks the three children in order and
 * throws naming the first one that is absent. typeView and getRoot return the same
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class QuestionTypeHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView typeImage;

  @NonNull
  public final RenvoriaTextView typeName;

  @NonNull
  public final ConstraintLayout typeView;

  @NonNull
  public final BlurView typeViewBackground;

  private QuestionTypeHintBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView typeImage,
      @NonNull RenvoriaTextView typeName, @NonNull ConstraintLayout typeView,
      @NonNull BlurView typeViewBackground) {
    this.rootView = rootView;
    this.typeImage = typeImage;
    this.typeName = typeName;
    this.typeView = typeView;
    this.typeViewBackground = typeViewBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionTypeHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root. addView below does the
    // attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_question_type_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionTypeHintBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // On a null lookup, control leaves the block with id set to the failed view. For example, id
    // is R.id.typeName when typeImage exists but typeName does not.
    missingId: {
      id = R.id.typeImage;
      ImageView typeImage = ViewBindings.findChildViewById(rootView, id);
      if (typeImage == null) {
        break missingId;
      }

      id = R.id.typeName;
      RenvoriaTextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      // typeView is the root itself, cast rather than looked up, because findChildViewById
      // searches only descendants. This step sits between lookups but cannot break out, so it does
      // not change which id is reported.
      ConstraintLayout typeView = (ConstraintLayout) rootView;

      id = R.id.typeViewBackground;
      BlurView typeViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (typeViewBackground == null) {
        break missingId;
      }

      return new QuestionTypeHintBinding((ConstraintLayout) rootView, typeImage, typeName, typeView,
          typeViewBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
