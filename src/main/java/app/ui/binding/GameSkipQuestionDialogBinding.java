/*
 * Binds the game_skip_question_dialog_content layout, a LinearLayout root with one SwitchCompat.
 * inflate builds the tree and defers to bind. bind finds the switch by id and returns both views,
 * or throws naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class GameSkipQuestionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat doNotShowSwitch;

  private GameSkipQuestionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat doNotShowSwitch) {
    this.rootView = rootView;
    this.doNotShowSwitch = doNotShowSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameSkipQuestionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that parent only supplies layout params; attaching is left to the check
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.game_skip_question_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameSkipQuestionDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.doNotShowSwitch;
      // The SwitchCompat type is enforced by the assignment; a plain Switch under this id would
      // fail the cast.
      SwitchCompat doNotShowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (doNotShowSwitch == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException after the
      // switch was found.
      return new GameSkipQuestionDialogBinding((LinearLayout) rootView, doNotShowSwitch);
    }
    // For example, a layout without the switch throws with a message ending in id/doNotShowSwitch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
