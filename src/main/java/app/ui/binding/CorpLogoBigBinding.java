/*
 * Gives typed access to the large organisation logo layout: an image, a name text, a padding frame
 * and a shaped background view, all under a RelativeLayout root. inflate creates the tree and
 * delegates to bind. bind checks each required id below the root and builds a holder of final
 * references, or throws with the name of the first id not found. logoContainer is the root itself
 * rather than a separate child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.RenvoriaShapeTextView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class CorpLogoBigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView logo;

  /**
   * Same object as getRoot(): bind fills it by casting the root view instead of searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout logoContainer;

  @NonNull
  public final FrameLayout logoPaddingContainer;

  @NonNull
  public final RenvoriaTextView name;

  @NonNull
  public final RenvoriaShapeTextView organisationLogoBackground;

  private CorpLogoBigBinding(@NonNull RelativeLayout rootView, @NonNull ImageView logo,
      @NonNull RelativeLayout logoContainer, @NonNull FrameLayout logoPaddingContainer,
      @NonNull RenvoriaTextView name, @NonNull RenvoriaShapeTextView organisationLogoBackground) {
    this.rootView = rootView;
    this.logo = logo;
    this.logoContainer = logoContainer;
    this.logoPaddingContainer = logoPaddingContainer;
    this.name = name;
    this.organisationLogoBackground = organisationLogoBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CorpLogoBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but never attached by the inflater itself, so adding
    // it depends only on attachToParent below.
    View root = inflater.inflate(R.layout.corp_logo_layout_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CorpLogoBigBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order logo, logoPaddingContainer, name, organisationLogoBackground. A
    // missing earlier view stops the checks, so only one missing id is reported per call.
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException once logo is found, before logoPaddingContainer and the rest are
      // checked.
      RelativeLayout logoContainer = (RelativeLayout) rootView;

      id = R.id.logoPaddingContainer;
      FrameLayout logoPaddingContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoPaddingContainer == null) {
        break missingId;
      }

      id = R.id.name;
      RenvoriaTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.organisationLogoBackground;
      RenvoriaShapeTextView organisationLogoBackground = ViewBindings.findChildViewById(rootView, id);
      if (organisationLogoBackground == null) {
        break missingId;
      }

      // rootView is cast a second time here; it is the same object already held in logoContainer.
      return new CorpLogoBigBinding((RelativeLayout) rootView, logo, logoContainer,
          logoPaddingContainer, name, organisationLogoBackground);
    }
    // Reached only by a break from the block above, so id names the missing view and the exception
    // message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
