/*
 * Gives typed access to the account consents screen: an app bar, a nested loading-view binding and
 * a web view, resolved once into final fields. Both inflate overloads build the view tree and pass
 * its root to bind. bind looks up each child in a fixed order and either constructs the object or
 * throws naming the first child not found.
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

import no.ixbevan.renvoria.android.ui.components.RenvoriaAppBar;

public final class AccountOrgConsentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoriaAppBar header;

  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final WebView webView;

  private AccountOrgConsentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaAppBar header, @NonNull LoadingViewBinding loadingView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.header = header;
    this.loadingView = loadingView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountOrgConsentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountOrgConsentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater, and attaching is done below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_account_org_consents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountOrgConsentsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so breaking out of this labeled block leaves it holding the
    // first ID that was not found.
    missingId: {
      id = R.id.header;
      RenvoriaAppBar header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      LoadingViewBinding bindingLoadingView = LoadingViewBinding.bind(loadingView);

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new AccountOrgConsentsBinding((ConstraintLayout) rootView, header, bindingLoadingView,
          webView);
    }
    // getResourceName gives the package:type/entry name. With header and web_view both absent,
    // only header is reported because the lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
