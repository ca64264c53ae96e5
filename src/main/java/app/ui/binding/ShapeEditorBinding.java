/*
 * Wraps fragment_shape_editor, giving typed access to a shapes editor view, its command buttons
 * for shape types, deleting, undo and redo, a tooltip pair, and a top bar that is itself wrapped
 * as a nested ConfirmDialogBinding. inflate has a one-argument form for detached inflation; both
 * forms pass the inflated root to bind. bind finds every child in a fixed order, hands the top
 * bar's view to ConfirmDialogBinding.bind, and only then constructs the binding. The first missing
 * ID ends binding with an exception that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.creator.shapeseditor.ShapesEditorView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ShapeEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView commandsBar;

  @NonNull
  public final ImageView commandsSeparator;

  @NonNull
  public final AppCompatImageButton deleteAllButton;

  @NonNull
  public final AppCompatImageButton ellipseButton;

  @NonNull
  public final AppCompatImageButton polygonButton;

  @NonNull
  public final AppCompatImageButton rectangleButton;

  @NonNull
  public final AppCompatImageButton shapeDeleteButton;

  @NonNull
  public final AppCompatImageButton shapeRedoButton;

  @NonNull
  public final AppCompatImageButton shapeUndoButton;

  @NonNull
  public final ShapesEditorView shapesEditorView;

  @NonNull
  public final LottieAnimationView tooltipLottieView;

  @NonNull
  public final RenvoriaTextView tooltipView;

  /**
   * Holds the nested binding produced from the topBar view, not the view itself, so the top bar's
   * children are reached through that binding.
   */
  @NonNull
  public final ConfirmDialogBinding topBar;

  private ShapeEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView commandsBar, @NonNull ImageView commandsSeparator,
      @NonNull AppCompatImageButton deleteAllButton, @NonNull AppCompatImageButton ellipseButton,
      @NonNull AppCompatImageButton polygonButton,
      @NonNull AppCompatImageButton rectangleButton,
      @NonNull AppCompatImageButton shapeDeleteButton,
      @NonNull AppCompatImageButton shapeRedoButton,
      @NonNull AppCompatImageButton shapeUndoButton,
      @NonNull ShapesEditorView shapesEditorView,
      @NonNull LottieAnimationView tooltipLottieView, @NonNull RenvoriaTextView tooltipView,
      @NonNull ConfirmDialogBinding topBar) {
    this.rootView = rootView;
    this.commandsBar = commandsBar;
    this.commandsSeparator = commandsSeparator;
    this.deleteAllButton = deleteAllButton;
    this.ellipseButton = ellipseButton;
    this.polygonButton = polygonButton;
    this.rectangleButton = rectangleButton;
    this.shapeDeleteButton = shapeDeleteButton;
    this.shapeRedoButton = shapeRedoButton;
    this.shapeUndoButton = shapeUndoButton;
    this.shapesEditorView = shapesEditorView;
    this.tooltipLottieView = tooltipLottieView;
    this.tooltipView = tooltipView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for detached inflation: a null parent with attachToParent false means the root gets
   * no parent-derived layout parameters and is added nowhere.
   */
  @NonNull
  public static ShapeEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShapeEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters; the addView below attaches the root when
    // requested and needs a non-null parent then.
    View root = inflater.inflate(R.layout.fragment_shape_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapeEditorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null; if commandsBar is present but
      // ellipseButton and topBar are both missing, id is R.id.ellipseButton at the break and only
      // that name is reported.
      id = R.id.commandsBar;
      MaterialCardView commandsBar = ViewBindings.findChildViewById(rootView, id);
      if (commandsBar == null) {
        break missingId;
      }

      id = R.id.commandsSeparator;
      ImageView commandsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (commandsSeparator == null) {
        break missingId;
      }

      id = R.id.deleteAllButton;
      AppCompatImageButton deleteAllButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllButton == null) {
        break missingId;
      }

      id = R.id.ellipseButton;
      AppCompatImageButton ellipseButton = ViewBindings.findChildViewById(rootView, id);
      if (ellipseButton == null) {
        break missingId;
      }

      id = R.id.polygonButton;
      AppCompatImageButton polygonButton = ViewBindings.findChildViewById(rootView, id);
      if (polygonButton == null) {
        break missingId;
      }

      id = R.id.rectangleButton;
      AppCompatImageButton rectangleButton = ViewBindings.findChildViewById(rootView, id);
      if (rectangleButton == null) {
        break missingId;
      }

      id = R.id.shapeDeleteButton;
      AppCompatImageButton shapeDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (shapeDeleteButton == null) {
        break missingId;
      }

      id = R.id.shapeRedoButton;
      AppCompatImageButton shapeRedoButton = ViewBindings.findChildViewById(rootView, id);
      if (shapeRedoButton == null) {
        break missingId;
      }

      id = R.id.shapeUndoButton;
      AppCompatImageButton shapeUndoButton = ViewBindings.findChildViewById(rootView, id);
      if (shapeUndoButton == null) {
        break missingId;
      }

      id = R.id.shapesEditorView;
      ShapesEditorView shapesEditorView = ViewBindings.findChildViewById(rootView, id);
      if (shapesEditorView == null) {
        break missingId;
      }

      id = R.id.tooltipLottieView;
      LottieAnimationView tooltipLottieView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipLottieView == null) {
        break missingId;
      }

      id = R.id.tooltipView;
      RenvoriaTextView tooltipView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipView == null) {
        break missingId;
      }

      id = R.id.topBar;
      // Fetched as a plain View because it is wrapped in its own binding below; this step only
      // checks that the ID exists under the root.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // The nested bind runs after the null check and before the constructor; anything it throws
      // for its own children leaves this method directly, since nothing here catches it.
      ConfirmDialogBinding binding_topBar = ConfirmDialogBinding.bind(topBar);

      // The root must be a ConstraintLayout; this cast runs only after all lookups and the nested
      // bind have completed.
      return new ShapeEditorBinding((ConstraintLayout) rootView, commandsBar, commandsSeparator,
          deleteAllButton, ellipseButton, polygonButton, rectangleButton, shapeDeleteButton,
          shapeRedoButton, shapeUndoButton, shapesEditorView, tooltipLottieView, tooltipView,
          binding_topBar);
    }
    // Reached only through the thirteen null checks above; failures inside the nested bind never
    // pass through here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
