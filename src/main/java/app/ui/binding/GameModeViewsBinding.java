/*
 * Binds an already-inflated ConstraintLayout that holds two game mode views. Each view is wrapped
 * in its own nested ImageTitleSubtitleBinding2 rather than exposed as a raw view. Only bind is
 * offered, so the caller supplies the tree. The first child is looked up and bound, then the root
 * is taken as container, then the second child is looked up and bound; the first missing id ends
 * the method.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class GameModeViewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageTitleSubtitleBinding2 firstGameModeView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageTitleSubtitleBinding2 secondGameModeView;

  private GameModeViewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageTitleSubtitleBinding2 firstGameModeView, @NonNull ConstraintLayout container,
      @NonNull ImageTitleSubtitleBinding2 secondGameModeView) {
    this.rootView = rootView;
    this.firstGameModeView = firstGameModeView;
    this.container = container;
    this.secondGameModeView = secondGameModeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameModeViewsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.firstGameModeView;
      View firstGameModeView = ViewBindings.findChildViewById(rootView, id);
      if (firstGameModeView == null) {
        break missingId;
      }
      // Delegates to the nested type's own bind; anything it throws leaves this method unchanged,
      // before the second view is even looked up.
      ImageTitleSubtitleBinding2 binding_firstGameModeView = ImageTitleSubtitleBinding2.bind(firstGameModeView);

      // container is the root itself, not a child lookup. The cast runs only after the first child
      // was found, so a wrong root type with a missing first view reports the missing id rather
      // than a ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.secondGameModeView;
      View secondGameModeView = ViewBindings.findChildViewById(rootView, id);
      if (secondGameModeView == null) {
        break missingId;
      }
      ImageTitleSubtitleBinding2 binding_secondGameModeView = ImageTitleSubtitleBinding2.bind(secondGameModeView);

      return new GameModeViewsBinding((ConstraintLayout) rootView, binding_firstGameModeView,
          container, binding_secondGameModeView);
    }
    // id holds whichever of the two lookups failed, so the message names firstGameModeView or
    // secondGameModeView, never both.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
