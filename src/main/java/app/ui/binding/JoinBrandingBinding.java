/*
 * Binds an already inflated tree with a LinearLayout root, exposing a branding container, a join
 * message, an organisation logo and an organisation name. There is no inflate method here, so the
 * caller supplies the root. bind checks the required children in order and throws with the
 * resource name of the first missing one. The root itself doubles as brandingLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class JoinBrandingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout brandingContainer;

  /**
   * Same object as the root: bind takes it from the root view rather than a lookup, so this field
   * and getRoot() always refer to one LinearLayout.
   */
  @NonNull
  public final LinearLayout brandingLayout;

  @NonNull
  public final RenvoriaTextView joinMessage;

  @NonNull
  public final ImageView organisationLogoView;

  @NonNull
  public final RenvoriaTextView organisationName;

  private JoinBrandingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout brandingContainer, @NonNull LinearLayout brandingLayout,
      @NonNull RenvoriaTextView joinMessage, @NonNull ImageView organisationLogoView,
      @NonNull RenvoriaTextView organisationName) {
    this.rootView = rootView;
    this.brandingContainer = brandingContainer;
    this.brandingLayout = brandingLayout;
    this.joinMessage = joinMessage;
    this.organisationLogoView = organisationLogoView;
    this.organisationName = organisationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinBrandingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.brandingContainer;
      FrameLayout brandingContainer = ViewBindings.findChildViewById(rootView, id);
      if (brandingContainer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, before any of the later
      // lookups run.
      LinearLayout brandingLayout = (LinearLayout) rootView;

      id = R.id.joinMessage;
      RenvoriaTextView joinMessage = ViewBindings.findChildViewById(rootView, id);
      if (joinMessage == null) {
        break missingId;
      }

      id = R.id.organisationLogoView;
      ImageView organisationLogoView = ViewBindings.findChildViewById(rootView, id);
      if (organisationLogoView == null) {
        break missingId;
      }

      id = R.id.organisationName;
      RenvoriaTextView organisationName = ViewBindings.findChildViewById(rootView, id);
      if (organisationName == null) {
        break missingId;
      }

      return new JoinBrandingBinding((LinearLayout) rootView, brandingContainer, brandingLayout,
          joinMessage, organisationLogoView, organisationName);
    }
    // Example: with joinMessage absent, id holds R.id.joinMessage at the break, so
    // organisationLogoView and organisationName are never looked up and only joinMessage is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
