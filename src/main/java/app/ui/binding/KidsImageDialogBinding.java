/*
 * Binds the kids_image_dialog layout: a FrameLayout root holding a background view, a close
 * control and an image view. inflate builds it detached, or adds it to a given parent. bind looks
 * up the three children in order and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class KidsImageDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View backgroundView;

  /**
   * Typed as plain View, so a view of any kind with the closeButton id passes the lookup.
   */
  @NonNull
  public final View closeButton;

  /**
   * Looked up under the id questionImageView, so the field name and the layout id differ. A
   * missing-view error for it names questionImageView.
   */
  @NonNull
  public final ImageView questionImage;

  private KidsImageDialogBinding(@NonNull FrameLayout rootView, @NonNull View backgroundView,
      @NonNull View closeButton, @NonNull ImageView questionImage) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.closeButton = closeButton;
    this.questionImage = questionImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving the dialog root detached for the caller to
   * place.
   */
  @NonNull
  public static KidsImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KidsImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kids_image_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidsImageDialogBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing id kept for the error message.
    int id;
    // If backgroundView and questionImageView were both absent, only backgroundView would be
    // named, because it is checked first.
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.questionImageView;
      ImageView questionImage = ViewBindings.findChildViewById(rootView, id);
      if (questionImage == null) {
        break missingId;
      }

      return new KidsImageDialogBinding((FrameLayout) rootView, backgroundView, closeButton,
          questionImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
