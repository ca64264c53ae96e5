/*
 * Binds the web content screen layout: a WebView plus two included sections, a loading view and a
 * settings header, each wrapped in its own nested binding, all under a ConstraintLayout root. Both
 * inflate overloads end in bind. bind finds each included container, binds it immediately, then
 * looks up the WebView, and throws naming the first id not found. The root is never stored in a
 * public field and is reached through getRoot().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class WebContainerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for an included loading layout; its inner views are reached through this object
   * rather than through fields here.
   */
  @NonNull
  public final LoadingViewBinding loadingView;

  /**
   * Built from the child with id settings_header; the field uses the camel-case form of that id.
   */
  @NonNull
  public final HeaderBinding settingsHeader;

  @NonNull
  public final WebView webView;

  private WebContainerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingViewBinding loadingView, @NonNull HeaderBinding settingsHeader,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.settingsHeader = settingsHeader;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching. The root then gets no layout params from a parent
   * until it is added to one.
   */
  @NonNull
  public static WebContainerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebContainerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so the parent only supplies layout params. The addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.web_container_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebContainerFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Order is loadingView, settings_header, webView. id is updated before each search, so after a
    // break it names the first one missing.
    missingId: {
      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The container is bound as soon as it is found. Anything the nested bind throws propagates
      // out of this method before the header and WebView are checked.
      LoadingViewBinding loadingViewBinding = LoadingViewBinding.bind(loadingView);

      id = R.id.settings_header;
      View settingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeader == null) {
        break missingId;
      }
      HeaderBinding settingsHeaderBinding = HeaderBinding.bind(settingsHeader);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, only after both
      // nested bindings and the WebView were obtained.
      return new WebContainerFragmentBinding((ConstraintLayout) rootView, loadingViewBinding,
          settingsHeaderBinding, webView);
    }
    // Resolves the failing id to its resource name for the exception message. This path is
    // reachable only by a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
