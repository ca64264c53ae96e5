/*
 * Holds the views of the closable banner layout. bind finds the two buttons, the image, the inline
 * button and its frame container by id, and keeps each in a final field. The lookups run in a
 * fixed order and stop at the first absent view, which bind reports by resource name in a
 * NullPointerException. So a returned binding has every field set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

/**
 * Content of ClosableBanner: an image, two buttons and an inline button in its own container.
 */
public final class ClosableBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoriaButton button;

  @NonNull
  public final RenvoriaButton button2;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RenvoriaButton inlineButton;

  @NonNull
  public final FrameLayout inlineButtonContainer;

  private ClosableBannerBinding(@NonNull ConstraintLayout rootView, @NonNull RenvoriaButton button,
      @NonNull RenvoriaButton button2, @NonNull ImageView image,
      @NonNull RenvoriaButton inlineButton, @NonNull FrameLayout inlineButtonContainer) {
    this.rootView = rootView;
    this.button = button;
    this.button2 = button2;
    this.image = image;
    this.inlineButton = inlineButton;
    this.inlineButtonContainer = inlineButtonContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClosableBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated detached, so layout params from the XML root element
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClosableBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params. Adding happens below, only when attachToParent
    // is true, and then the parent must not be null.
    View root = inflater.inflate(R.layout.closable_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClosableBannerBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so after a break the message below names the view that
    // failed.
    missingId: {
      id = R.id.button;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // so views nested deeper in the layout are still found.
      RenvoriaButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button2;
      RenvoriaButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.inline_button;
      RenvoriaButton inlineButton = ViewBindings.findChildViewById(rootView, id);
      if (inlineButton == null) {
        break missingId;
      }

      id = R.id.inline_button_container;
      FrameLayout inlineButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (inlineButtonContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws instead of
      // returning.
      return new ClosableBannerBinding((ConstraintLayout) rootView, button, button2, image,
          inlineButton, inlineButtonContainer);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
