/*
 * Binds the loading layout, a FrameLayout root holding one LoadingAnimationView with ID
 * loading_view. inflate inflates the layout detached, attaches it on request and hands the root to
 * bind. bind throws a NullPointerException naming loading_view if that child is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import no.ixbevan.renvoria.android.ui.components.LoadingAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

public final class LoadingBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LoadingAnimationView loadingView;

  private LoadingBinding(FrameLayout rootView, LoadingAnimationView loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.loading_view;
      // The lookup searches only beneath the root, so a root that itself carries loading_view does
      // not satisfy it.
      LoadingAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new LoadingBinding((FrameLayout) rootView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
