/*
 * Binds the game content screen, a RelativeLayout root holding a text view, a game content view, a
 * plain overlay view and four included sub-layouts. For each included sub-layout, bind passes the
 * found view straight to that sub-layout's own binding bind, so the result nests child bindings
 * rather than raw views. inflate builds the tree from R.layout.game_content and delegates to bind.
 * The one-argument overload inflates with no parent. rootView and rootLayout hold the same root
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.game.GameContentView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GameContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Binding of the included bottom bar layout, built by its own bind, so its children are reached
   * through this object rather than as fields here.
   */
  @NonNull
  public final GameBottomBarBinding bottomBar;

  @NonNull
  public final RenvoriaTextView contentIntroTextView;

  @NonNull
  public final GameBackgroundBinding gameBackgroundLayout;

  @NonNull
  public final GameContentView gameContentBlockView;

  @NonNull
  public final IntroIllustrationBinding gameIntro;

  /**
   * Kept as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View gameOverlayView;

  @NonNull
  public final GameProgressBinding gameProgressBar;

  @NonNull
  public final RelativeLayout rootLayout;

  private GameContentBinding(@NonNull RelativeLayout rootView, @NonNull GameBottomBarBinding bottomBar,
      @NonNull RenvoriaTextView contentIntroTextView,
      @NonNull GameBackgroundBinding gameBackgroundLayout,
      @NonNull GameContentView gameContentBlockView, @NonNull IntroIllustrationBinding gameIntro,
      @NonNull View gameOverlayView, @NonNull GameProgressBinding gameProgressBar,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.contentIntroTextView = contentIntroTextView;
    this.gameBackgroundLayout = gameBackgroundLayout;
    this.gameContentBlockView = gameContentBlockView;
    this.gameIntro = gameIntro;
    this.gameOverlayView = gameOverlayView;
    this.gameProgressBar = gameProgressBar;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout attributes are not turned into layout params and the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameContentBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // Each nested bind runs as soon as its included view is found. Any failure inside an included
    // binding's bind therefore surfaces before the later children of this layout are checked.
    missingId: {
      id = R.id.bottomBar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      GameBottomBarBinding bindingBottomBar = GameBottomBarBinding.bind(bottomBar);

      id = R.id.contentIntroTextView;
      RenvoriaTextView contentIntroTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentIntroTextView == null) {
        break missingId;
      }

      id = R.id.gameBackgroundLayout;
      View gameBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameBackgroundLayout == null) {
        break missingId;
      }
      GameBackgroundBinding bindingGameBackgroundLayout = GameBackgroundBinding.bind(gameBackgroundLayout);

      id = R.id.gameContentBlockView;
      GameContentView gameContentBlockView = ViewBindings.findChildViewById(rootView, id);
      if (gameContentBlockView == null) {
        break missingId;
      }

      id = R.id.gameIntro;
      View gameIntro = ViewBindings.findChildViewById(rootView, id);
      if (gameIntro == null) {
        break missingId;
      }
      IntroIllustrationBinding bindingGameIntro = IntroIllustrationBinding.bind(gameIntro);

      id = R.id.gameOverlayView;
      View gameOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (gameOverlayView == null) {
        break missingId;
      }

      id = R.id.gameProgressBar;
      View gameProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (gameProgressBar == null) {
        break missingId;
      }
      GameProgressBinding bindingGameProgressBar = GameProgressBinding.bind(gameProgressBar);

      // This cast runs only after every lookup has succeeded. A root of the wrong type is
      // therefore reported as ClassCastException only once all children have been found.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new GameContentBinding((RelativeLayout) rootView, bindingBottomBar,
          contentIntroTextView, bindingGameBackgroundLayout, gameContentBlockView, bindingGameIntro,
          gameOverlayView, bindingGameProgressBar, rootLayout);
    }
    // Only ids from this layout's own lookups reach here, and the value is the first one found
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
