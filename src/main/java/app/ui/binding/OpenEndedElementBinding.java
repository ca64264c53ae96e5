/*
 * Inflates one open-ended game element and holds its FrameLayout root with three required
 * children: a RenvoriaStrokeTextView, a RenvoriaButton and a RenvoriaTextView. The flow is
 * detached inflation, then an optional attach, then ordered lookups in bind. The lookups throw a
 * NullPointerException naming the first missing id.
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

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaStrokeTextView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class OpenEndedElementBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RenvoriaStrokeTextView answer;

  @NonNull
  public final RenvoriaButton answerBackground;

  @NonNull
  public final RenvoriaTextView answerCountView;

  private OpenEndedElementBinding(@NonNull FrameLayout rootView,
      @NonNull RenvoriaStrokeTextView answer, @NonNull RenvoriaButton answerBackground,
      @NonNull RenvoriaTextView answerCountView) {
    this.rootView = rootView;
    this.answer = answer;
    this.answerBackground = answerBackground;
    this.answerCountView = answerCountView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenEndedElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent supplying only layout parameters, then added if
    // attachToParent is true, so bind always receives the element's own root.
    View root = inflater.inflate(R.layout.game_openended_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenEndedElementBinding bind(@NonNull View rootView) {
    // Every required child must exist; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is set before each search, so a failed search leaves its own id in place for the
      // message after the block.
      id = R.id.answer;
      RenvoriaStrokeTextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.answerBackground;
      RenvoriaButton answerBackground = ViewBindings.findChildViewById(rootView, id);
      if (answerBackground == null) {
        break missingId;
      }

      id = R.id.answerCountView;
      RenvoriaTextView answerCountView = ViewBindings.findChildViewById(rootView, id);
      if (answerCountView == null) {
        break missingId;
      }

      // All three children were found non-null to reach here; the binding exposes them as public
      // final fields.
      return new OpenEndedElementBinding((FrameLayout) rootView, answer, answerBackground,
          answerCountView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
