/*
 * Connects the layout for the challenge progress dialog content to a binding with one typed field,
 * the progress text. inflate creates the layout under a parent and passes the root to bind, which
 * finds the text by id or throws with that id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ChallengeProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RenvoriaTextView progressText;

  private ChallengeProgressBinding(@NonNull LinearLayout rootView,
      @NonNull RenvoriaTextView progressText) {
    this.rootView = rootView;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike some sibling bindings, there is no parent-less overload, and the parent is marked
   * non-null because it supplies layout params and is the target of addView when attachToParent is
   * true.
   */
  @NonNull
  public static ChallengeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.challenge_progress_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ChallengeProgressBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // With one lookup, any failure here always names progressText.
      RenvoriaTextView progressText = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id = R.id.progressText);
      if (progressText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type fails with
      // ClassCastException.
      return new ChallengeProgressBinding((LinearLayout) rootView, progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
