/*
 * Gives typed access to a list's empty-state layout, a LinearLayout holding a text view and a
 * Lottie animation view. inflate builds the layout and passes its root to bind. bind looks up each
 * child by id and builds the binding only when every child is found.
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

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class EmptyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RenvoriaTextView simpleEmptyText;

  @NonNull
  public final LottieAnimationView tumbleweed;

  private EmptyListBinding(@NonNull LinearLayout root, @NonNull RenvoriaTextView simpleEmptyText,
      @NonNull LottieAnimationView tumbleweed) {
    this.root = root;
    this.simpleEmptyText = simpleEmptyText;
    this.tumbleweed = tumbleweed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EmptyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root layout params from that parent, while
    // false keeps the root unattached. Attaching happens below only on request, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_corp_item_list_empty_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.simpleEmptyText;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. It returns null when no view carries the id or when rootView is not a ViewGroup.
      RenvoriaTextView simpleEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (simpleEmptyText == null) {
        break missingId;
      }

      id = R.id.tumbleweed;
      LottieAnimationView tumbleweed = ViewBindings.findChildViewById(rootView, id);
      if (tumbleweed == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new EmptyListBinding((LinearLayout) rootView, simpleEmptyText, tumbleweed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
