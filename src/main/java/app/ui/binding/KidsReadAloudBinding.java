/*
 * Binds a small layout whose ConstraintLayout root wraps one read-aloud view. inflate creates it
 * unattached, adds it to the parent on request and calls bind. bind casts the root and looks up
 * the single child by ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.kids.feature.game.components.KidsQuestionReadAloudView;

public final class KidsReadAloudBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final ConstraintLayout readAloudContainer;

  @NonNull
  public final KidsQuestionReadAloudView readAloudView;

  private KidsReadAloudBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout readAloudContainer,
      @NonNull KidsQuestionReadAloudView readAloudView) {
    this.rootView = rootView;
    this.readAloudContainer = readAloudContainer;
    this.readAloudView = readAloudView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KidsReadAloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_kids_read_aloud, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidsReadAloudBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      // findChildViewById skips the root, so the container is taken by casting rootView. A root
      // that is not a ConstraintLayout throws ClassCastException here, before the child lookup
      // runs.
      ConstraintLayout readAloudContainer = (ConstraintLayout) rootView;

      id = R.id.readAloudView;
      KidsQuestionReadAloudView readAloudView = ViewBindings.findChildViewById(rootView, id);
      if (readAloudView == null) {
        break missingId;
      }

      return new KidsReadAloudBinding((ConstraintLayout) rootView, readAloudContainer,
          readAloudView);
    }
    // Only a failed readAloudView lookup reaches this line, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
