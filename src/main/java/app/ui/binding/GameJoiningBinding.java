/*
 * Binds a FrameLayout root that holds join-game content, a background image and an overlay, each
 * from an included layout. bind wraps the three included roots in their own binding types. It uses
 * the root frame itself for container, so container and rootView are one view. inflate builds the
 * layout and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class GameJoiningBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final JoinGameBinding gameJoiningContent;

  @NonNull
  public final ImageBinding gameThemeBackgroundLayout;

  @NonNull
  public final PlainViewBinding gameThemeBackgroundOverlay;

  /**
   * Not looked up: bind assigns the root itself here, so this is the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout container;

  private GameJoiningBinding(@NonNull FrameLayout rootView,
      @NonNull JoinGameBinding gameJoiningContent,
      @NonNull ImageBinding gameThemeBackgroundLayout,
      @NonNull PlainViewBinding gameThemeBackgroundOverlay, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.gameJoiningContent = gameJoiningContent;
    this.gameThemeBackgroundLayout = gameThemeBackgroundLayout;
    this.gameThemeBackgroundOverlay = gameThemeBackgroundOverlay;
    this.container = container;
  }

  /**
   * Precondition: rootView is a FrameLayout with the three ids below beneath it. Each found view
   * is wrapped right after its null check. id keeps the id last tried, so a missing
   * gameThemeBackgroundOverlay, checked last, is reported only after the other two have been found
   * and wrapped.
   */
  @NonNull
  public static GameJoiningBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.gameJoiningContent;
      View gameJoiningContent = ViewBindings.findChildViewById(rootView, id);
      if (gameJoiningContent == null) {
        break missingId;
      }
      JoinGameBinding binding_gameJoiningContent = JoinGameBinding.bind(gameJoiningContent);

      id = R.id.gameThemeBackgroundLayout;
      View gameThemeBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameThemeBackgroundLayout == null) {
        break missingId;
      }
      ImageBinding binding_gameThemeBackgroundLayout = ImageBinding.bind(gameThemeBackgroundLayout);

      id = R.id.gameThemeBackgroundOverlay;
      View gameThemeBackgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (gameThemeBackgroundOverlay == null) {
        break missingId;
      }
      PlainViewBinding binding_gameThemeBackgroundOverlay = PlainViewBinding.bind(gameThemeBackgroundOverlay);

      // The root's own id is not searched for, since the lookup covers only descendants; the cast
      // comes after the three lookups succeed.
      FrameLayout container = (FrameLayout) rootView;

      // container is passed twice: once as the root and once as the container field.
      return new GameJoiningBinding(container, binding_gameJoiningContent,
          binding_gameThemeBackgroundLayout, binding_gameThemeBackgroundOverlay, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GameJoiningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.game_joining, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
