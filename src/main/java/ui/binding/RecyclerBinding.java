/*
 * Binds an existing tree whose root contains a RecyclerView with ID recycler_view; the caller
 * inflates, and the root is kept as a plain View.
 */
package ui.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

public final class RecyclerBinding implements ViewBinding {
  private final View rootView;

  public final RecyclerView recyclerView;

  private RecyclerBinding(View rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static RecyclerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      // A root that is not a ViewGroup has no children to search, so this lookup yields null and
      // bind throws naming recycler_view.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new RecyclerBinding(rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
