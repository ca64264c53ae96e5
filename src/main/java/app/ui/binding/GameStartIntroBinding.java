/*
 * Binds an intro layout rooted at a ConstraintLayout and exposes its intro text, a circle shape
 * view, a square view, and the root under the second name layout. Both inflate and bind end in a
 * single constructor call, which happens only once every child has been found.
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

import no.ixbevan.renvoria.android.ui.components.RenvoriaShapeView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class GameStartIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RenvoriaShapeView circleShape;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RenvoriaTextView introText;

  /**
   * Declared as a plain View, so any view type with the shapeSquare id satisfies bind.
   */
  @NonNull
  public final View squareShape;

  /**
   * Parameters run layout, introText, circleShape, squareShape, which is not the field order
   * above. Their distinct types make the compiler reject a swapped call in bind.
   */
  private GameStartIntroBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout layout, @NonNull RenvoriaTextView introText,
      @NonNull RenvoriaShapeView circleShape, @NonNull View squareShape) {
    this.root = root;
    this.circleShape = circleShape;
    this.layout = layout;
    this.introText = introText;
    this.squareShape = squareShape;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GameStartIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_start_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameStartIntroBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when all children exist. Once it passes, layout and getRoot refer
      // to the same view.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.gameStartIntroText;
      RenvoriaTextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.shapeCircle;
      RenvoriaShapeView circleShape = ViewBindings.findChildViewById(rootView, id);
      if (circleShape == null) {
        break missingId;
      }

      id = R.id.shapeSquare;
      View squareShape = ViewBindings.findChildViewById(rootView, id);
      if (squareShape == null) {
        break missingId;
      }

      return new GameStartIntroBinding((ConstraintLayout) rootView, layout, introText, circleShape,
          squareShape);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
