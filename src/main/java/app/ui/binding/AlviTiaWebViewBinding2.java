/*
 * Holds typed references to the children of one inflated layout whose root is a ConstraintLayout:
 * a home button, a nested loading-view binding and a WebView. Both inflate overloads end in bind,
 * which looks each child up in a fixed order and either returns a fully populated instance or
 * throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AlviTiaWebViewBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout homeButton;

  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final WebView webView;

  private AlviTiaWebViewBinding2(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout homeButton, @NonNull LoadingViewBinding loadingView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.homeButton = homeButton;
    this.loadingView = loadingView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlviTiaWebViewBinding2 inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, with no layout params taken from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlviTiaWebViewBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and adding by hand keeps the returned view the layout root;
    // with true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_cross_promotion_web_view, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws a NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlviTiaWebViewBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.home_button;
      FrameLayout homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException, after all
      // three lookups have already succeeded.
      return new AlviTiaWebViewBinding2((ConstraintLayout) rootView, homeButton,
          binding_loadingView, webView);
    }
    // Example: home_button is found but loadingView is not, so id still holds R.id.loadingView and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
