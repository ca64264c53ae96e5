/*
 * Wraps the game_input_form layout, a LinearLayout holding an answer field and a submit button, in
 * a holder of typed view references. inflate builds the layout and delegates to bind, which
 * resolves each child by id in a fixed order and fails on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.RenvoriaEditText;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class GameInputFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RenvoriaEditText answerInput;

  /**
   * Same object as the root returned by getRoot, so both references point at one view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RenvoriaButton inputSubmitButton;

  private GameInputFormBinding(@NonNull LinearLayout rootView, @NonNull RenvoriaEditText answerInput,
      @NonNull LinearLayout container, @NonNull RenvoriaButton inputSubmitButton) {
    this.rootView = rootView;
    this.answerInput = answerInput;
    this.container = container;
    this.inputSubmitButton = inputSubmitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameInputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_input_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameInputFormBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.answerInput;
      RenvoriaEditText answerInput = ViewBindings.findChildViewById(rootView, id);
      if (answerInput == null) {
        break missingId;
      }

      // Taken by cast rather than lookup, since ViewBindings.findChildViewById only searches the
      // root's children and their descendants and would never return the root itself; a root of
      // another type fails here with ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      // Checked after answerInput, so when both views are absent the error names answerInput and
      // never reaches this id.
      id = R.id.inputSubmitButton;
      RenvoriaButton inputSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (inputSubmitButton == null) {
        break missingId;
      }

      return new GameInputFormBinding((LinearLayout) rootView, answerInput, container,
          inputSubmitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
