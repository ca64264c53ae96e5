/*
 * Binds a linear layout whose one required child is a progress bar; bind finds it by id and wraps
 * it with the root, and inflate creates the layout and calls bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

public final class LinearProgressBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ProgressBar progressBar;

  private LinearProgressBinding(LinearLayout rootView, ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LinearProgressBinding bind(View rootView) {
    int id;
    // If no progress bar is found the block is left with id at R.id.progress_bar, which the
    // exception below names; the root is cast only on success.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressarBar = ((ProgressBar) ViewBindings.findChildViewById(rootView, id));
      if (progressarBar == null) {
        break missingId;
      }

      return new LinearProgressBinding((LinearLayout) rootView, progressarBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LinearProgressBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Not attached during inflation; added to parent only on request.
    View root = inflater.inflate(R.layout.linear_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
