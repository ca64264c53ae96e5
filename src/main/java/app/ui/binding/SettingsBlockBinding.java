/*
 * Binds a settings section whose root is a LinearLayout holding a header text, a blur view, an
 * items container and an extra frame. inflate creates the tree from the layout resource and passes
 * it to bind, which builds a complete instance or throws on the first missing ID. Unlike the other
 * children, rootContainer is not searched for: it is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaStrokeTextView;

public final class SettingsBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout additionalContainer;

  /**
   * This is the same object that getRoot returns, exposed under a second name.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final RenvoriaStrokeTextView header;

  @NonNull
  public final LinearLayout itemsContainer;

  private SettingsBlockBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout additionalContainer, @NonNull LinearLayout rootContainer,
      @NonNull BlurView blurView, @NonNull RenvoriaStrokeTextView header,
      @NonNull LinearLayout itemsContainer) {
    this.rootView = rootView;
    this.additionalContainer = additionalContainer;
    this.rootContainer = rootContainer;
    this.blurView = blurView;
    this.header = header;
    this.itemsContainer = itemsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.additionalContainer;
      FrameLayout additionalContainer = ViewBindings.findChildViewById(rootView, id);
      if (additionalContainer == null) {
        break missingId;
      }

      // The cast sits between two lookups. A root that is not a LinearLayout throws
      // ClassCastException here only after additionalContainer was found; a missing
      // additionalContainer is reported first instead.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.header;
      RenvoriaStrokeTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.itemsContainer;
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      return new SettingsBlockBinding((LinearLayout) rootView, additionalContainer, rootContainer,
          blurView, header, itemsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SettingsBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's LinearLayout rather than parent. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.settings_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
