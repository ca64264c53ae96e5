/*
 * Wraps the activity fragment container layout and gives typed access to its LinearLayout root and
 * to the FragmentContainerView inside it. Both inflate overloads end in bind, and a caller can
 * also pass an already inflated root straight to bind. bind throws NullPointerException naming the
 * resource when the fragment container child is absent, so a returned binding always holds all
 * three references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityFragmentContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private ActivityFragmentContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.container = container;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater build layout params from the
    // parent without adding the view; the view is added explicitly just after, and only when the
    // caller asks.
    View root = inflater.inflate(R.layout.activity_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as container, so it needs no child lookup; a root that is not a
      // LinearLayout fails here with ClassCastException.
      LinearLayout container = (LinearLayout) rootView;
      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivityFragmentContainerBinding((LinearLayout) rootView, container,
          fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
