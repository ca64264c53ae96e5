/*
 * Gives typed access to the views of fragment_my_kids_learning_path_tutorial: two RenvoriaButtons,
 * an ImageView and two TextViews under a ConstraintLayout root. Either inflate overload inflates
 * the layout and passes its root to bind. bind searches the five ids in declaration order and
 * stops at the first one absent, reporting its resource name through a NullPointerException. The
 * XML ids use underscores, such as action_button, while the fields use camel case.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class LearningPathTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RenvoriaButton actionButton;

  @NonNull
  public final RenvoriaButton closeButton;

  @NonNull
  public final ImageView illustration;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private LearningPathTutorialBinding(@NonNull ConstraintLayout root,
      @NonNull RenvoriaButton actionButton, @NonNull RenvoriaButton closeButton,
      @NonNull ImageView illustration, @NonNull TextView message, @NonNull TextView title) {
    this.root = root;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
    this.illustration = illustration;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LearningPathTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no LayoutParams are built for the root and nothing is attached, so the
    // caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearningPathTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the addView below is the only attach. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_kids_learning_path_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearningPathTutorialBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // Looked up as action_button, while the field is actionButton. Renaming the XML id means
      // changing this R.id reference too.
      id = R.id.action_button;
      RenvoriaButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      RenvoriaButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.illustration;
      ImageView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all five views were found.
      return new LearningPathTutorialBinding((ConstraintLayout) rootView, actionButton, closeButton,
          illustration, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
