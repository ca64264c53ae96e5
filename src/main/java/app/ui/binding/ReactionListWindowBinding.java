/*
 * Binds a window layout whose CardView root holds a RecyclerView for reactions. inflate creates
 * the tree unattached, optionally adds it to a parent and calls bind. bind needs only the
 * reactionList child; container is the root itself, so root and container are one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class ReactionListWindowBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final RecyclerView reactionList;

  /**
   * Alias of root, taken from the same cast rather than a lookup, so it can never be reported as
   * missing.
   */
  @NonNull
  public final CardView container;

  private ReactionListWindowBinding(@NonNull CardView root, @NonNull RecyclerView reactionList,
      @NonNull CardView container) {
    this.root = root;
    this.reactionList = reactionList;
    this.container = container;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ReactionListWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_reaction_list_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReactionListWindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Breaks out with the id of the missing child view.
      id = R.id.reactionList;
      RecyclerView reactionList = ViewBindings.findChildViewById(rootView, id);
      if (reactionList == null) {
        break missingId;
      }

      // If rootView is not a CardView, this throws ClassCastException rather than the missing-id
      // NullPointerException.
      CardView container = (CardView) rootView;

      return new ReactionListWindowBinding((CardView) rootView, reactionList, container);
    }
    // Only R.id.reactionList can reach this line, since it is the one id looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
