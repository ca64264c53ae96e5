/*
 * Binds the view_holder_popular_character layout to a character ImageView and a background view
 * under a ConstraintLayout root. inflate feeds its root to bind, which requires both children and
 * throws naming the first missing one.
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

public final class PopularCharacterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCharacter;

  @NonNull
  public final View viewBackground;

  private PopularCharacterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCharacter, @NonNull View viewBackground) {
    this.rootView = rootView;
    this.ivCharacter = ivCharacter;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopularCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not the parent, because attachToRoot is false. The parent only
    // provides layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_holder_popular_character, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopularCharacterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    missingId: {
      // ivCharacter is checked before viewBackground, so when both are absent the error names
      // ivCharacter.
      id = R.id.ivCharacter;
      ImageView ivCharacter = ViewBindings.findChildViewById(rootView, id);
      if (ivCharacter == null) {
        break missingId;
      }

      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type throws
      // ClassCastException.
      return new PopularCharacterBinding((ConstraintLayout) rootView, ivCharacter, viewBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
