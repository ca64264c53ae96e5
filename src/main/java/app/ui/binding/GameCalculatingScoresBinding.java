/*
 * Turns the game_calculating_scores layout into typed view references. inflate builds the view
 * tree and hands its root to bind. bind looks up each required child by id, wraps two of them in
 * the nested ImageBinding and PlainViewBinding, and builds the object only if every lookup
 * succeeds. The first id that is not found ends the search and is reported by resource name in a
 * NullPointerException, so the ids after it are not checked. The root must be a FrameLayout, and
 * contentLayout reuses that root rather than a child.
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

import no.ixbevan.renvoria.android.ui.components.RenvoriaShapeView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.LoadingAnimationView;

public final class GameCalculatingScoresBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ConstraintLayout gameCalculatingScores;

  /**
   * Nested binding made by ImageBinding.bind from the view whose id is gameThemeBackgroundLayout;
   * the field name does not match that id.
   */
  @NonNull
  public final ImageBinding gameThemeBackground;

  /**
   * Nested binding made by PlainViewBinding.bind from the view whose id is
   * gameThemeBackgroundOverlay.
   */
  @NonNull
  public final PlainViewBinding gameThemeOverlay;

  /**
   * Not a separate child: bind fills it with the cast root, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final LoadingAnimationView loadingResultsAnimation;

  @NonNull
  public final RenvoriaTextView loadingResultsText;

  @NonNull
  public final RenvoriaShapeView shapeCircle;

  /**
   * Declared as plain View, so any view class carrying this id is accepted without a narrowing
   * cast.
   */
  @NonNull
  public final View shapeSquare;

  @NonNull
  public final RenvoriaTextView waitForOthersText;

  /**
   * Private, so bind is the only caller, and it calls this only after every lookup has returned
   * non-null; no field of a built instance is null.
   */
  private GameCalculatingScoresBinding(@NonNull FrameLayout root,
      @NonNull ConstraintLayout gameCalculatingScores, @NonNull ImageBinding gameThemeBackground,
      @NonNull PlainViewBinding gameThemeOverlay, @NonNull FrameLayout contentLayout,
      @NonNull LoadingAnimationView loadingResultsAnimation,
      @NonNull RenvoriaTextView loadingResultsText, @NonNull RenvoriaShapeView shapeCircle,
      @NonNull View shapeSquare, @NonNull RenvoriaTextView waitForOthersText) {
    this.root = root;
    this.gameCalculatingScores = gameCalculatingScores;
    this.gameThemeBackground = gameThemeBackground;
    this.gameThemeOverlay = gameThemeOverlay;
    this.contentLayout = contentLayout;
    this.loadingResultsAnimation = loadingResultsAnimation;
    this.loadingResultsText = loadingResultsText;
    this.shapeCircle = shapeCircle;
    this.shapeSquare = shapeSquare;
    this.waitForOthersText = waitForOthersText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static GameCalculatingScoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so parent, if given, only supplies
    // LayoutParams for the root, and the addView below is the only attach. A true attachToParent
    // needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.game_calculating_scores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameCalculatingScoresBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // Labeled block: a failed lookup breaks to the code after the block, which skips the
    // constructor call and goes straight to the error.
    missingId: {
      id = R.id.gameCalculatingScores;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its generic
      // result is cast to ConstraintLayout on assignment, so a view of another class with this id
      // throws ClassCastException.
      ConstraintLayout gameCalculatingScores = ViewBindings.findChildViewById(rootView, id);
      if (gameCalculatingScores == null) {
        break missingId;
      }

      id = R.id.gameThemeBackgroundLayout;
      View gameThemeBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameThemeBackgroundLayout == null) {
        break missingId;
      }
      ImageBinding gameThemeBackground = ImageBinding.bind(gameThemeBackgroundLayout);

      id = R.id.gameThemeBackgroundOverlay;
      View gameThemeBackgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (gameThemeBackgroundOverlay == null) {
        break missingId;
      }
      PlainViewBinding gameThemeOverlay = PlainViewBinding.bind(gameThemeBackgroundOverlay);

      // Taken from the root instead of a lookup, because the search skips rootView itself; this
      // throws ClassCastException if the inflated root is not a FrameLayout.
      FrameLayout contentLayout = (FrameLayout) rootView;

      id = R.id.loadingResultsAnimation;
      LoadingAnimationView loadingResultsAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingResultsAnimation == null) {
        break missingId;
      }

      id = R.id.loadingResultsText;
      RenvoriaTextView loadingResultsText = ViewBindings.findChildViewById(rootView, id);
      if (loadingResultsText == null) {
        break missingId;
      }

      id = R.id.shapeCircle;
      RenvoriaShapeView shapeCircle = ViewBindings.findChildViewById(rootView, id);
      if (shapeCircle == null) {
        break missingId;
      }

      id = R.id.shapeSquare;
      View shapeSquare = ViewBindings.findChildViewById(rootView, id);
      if (shapeSquare == null) {
        break missingId;
      }

      id = R.id.waitForOthersText;
      RenvoriaTextView waitForOthersText = ViewBindings.findChildViewById(rootView, id);
      if (waitForOthersText == null) {
        break missingId;
      }

      return new GameCalculatingScoresBinding((FrameLayout) rootView, gameCalculatingScores,
          gameThemeBackground, gameThemeOverlay, contentLayout, loadingResultsAnimation,
          loadingResultsText, shapeCircle, shapeSquare, waitForOthersText);
    }
    // id still holds the last id tried, which is the first one not found. For example, if
    // loadingResultsText is absent, the five lookups before it passed, and the message names the
    // resource of loadingResultsText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
