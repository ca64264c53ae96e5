/*
 * Holds direct references to the four child views of an already inflated subscription layout, so
 * callers avoid repeated lookups. The static bind method is the only way to build an instance. It
 * searches the given root for each child ID, and it calls the private constructor only when all
 * four are found. Otherwise it throws, naming the first ID that is absent. The root is kept as a
 * plain View with no cast, so a root of any view type is accepted.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ChannelSubscriptionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RenvoriaButton btnSubscribe;

  @NonNull
  public final LinearLayout llChannelSubscriptionButton;

  @NonNull
  public final ProgressBar pbSubscriptionInProgress;

  @NonNull
  public final RenvoriaTextView tvTermsAndCondition;

  private ChannelSubscriptionBinding(@NonNull View rootView, @NonNull RenvoriaButton btnSubscribe,
      @NonNull LinearLayout llChannelSubscriptionButton,
      @NonNull ProgressBar pbSubscriptionInProgress,
      @NonNull RenvoriaTextView tvTermsAndCondition) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.llChannelSubscriptionButton = llChannelSubscriptionButton;
    this.pbSubscriptionInProgress = pbSubscriptionInProgress;
    this.tvTermsAndCondition = tvTermsAndCondition;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be the root of a layout that contains all four IDs. The search
   * runs below the root, so the root's own ID is never one of the matches.
   */
  @NonNull
  public static ChannelSubscriptionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the ID that failed. Reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.btnSubscribe;
      RenvoriaButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.llChannelSubscriptionButton;
      LinearLayout llChannelSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (llChannelSubscriptionButton == null) {
        break missingId;
      }

      id = R.id.pbSubscriptionInProgress;
      ProgressBar pbSubscriptionInProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbSubscriptionInProgress == null) {
        break missingId;
      }

      id = R.id.tvTermsAndCondition;
      RenvoriaTextView tvTermsAndCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndCondition == null) {
        break missingId;
      }

      return new ChannelSubscriptionBinding(rootView, btnSubscribe, llChannelSubscriptionButton,
          pbSubscriptionInProgress, tvTermsAndCondition);
    }
    // getResourceName turns the numeric ID into its resource name, of the form package:id/entry.
    // The message then shows a readable name such as btnSubscribe rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
