/*
 * Adds the puzzle answers container layout to a given parent and binds it. Unlike sibling
 * bindings, inflate attaches the inflated content directly to the parent and then binds the parent
 * itself, so the parent becomes the root. bind finds the puzzleAnswers LinearLayout by id under
 * that root, or throws naming the id.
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

public final class PuzzleAnswersBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever parent the caller supplied, not a view from
   * the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout puzzleAnswers;

  private PuzzleAnswersBinding(@NonNull View rootView, @NonNull LinearLayout puzzleAnswers) {
    this.rootView = rootView;
    this.puzzleAnswers = puzzleAnswers;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PuzzleAnswersBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly, since the parent is both the inflation target and the
    // root to bind.
    if (parent == null) {
        throw new NullPointerException("parent");
    } else {
        // The two-argument inflate with a non-null root attaches the inflated content to the
        // parent, so there is no attachToParent choice.
        inflater.inflate(R.layout.view_question_preview_answer_puzzle_container, parent);
        // Binding the parent rather than the inflated view means the lookup below searches the
        // parent's whole subtree for puzzleAnswers.
        return bind(parent);
    }
  }

  @NonNull
  public static PuzzleAnswersBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      LinearLayout puzzleAnswers = (LinearLayout) ViewBindings.findChildViewById(rootView, id = R.id.puzzleAnswers);
      if (puzzleAnswers == null) {
        break missingId;
      }

      // The root is stored uncast, so any View type is accepted.
      return new PuzzleAnswersBinding(rootView, puzzleAnswers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
