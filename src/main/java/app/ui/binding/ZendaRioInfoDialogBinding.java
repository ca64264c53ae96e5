/*
 * Binds the fragment_ai_creator_info_dialog layout: a LinearLayout root with a close button, a
 * description, an image and a title. The one-argument inflate is a shorthand with no parent. Both
 * inflate forms pass their tree to bind, which resolves the four children in order and throws on
 * the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ZendaRioInfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under close_button and typed as a button component; a layout using another class there
   * fails the cast.
   */
  @NonNull
  public final RenvoriaButton closeButton;

  @NonNull
  public final RenvoriaTextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RenvoriaTextView title;

  private ZendaRioInfoDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RenvoriaButton closeButton, @NonNull RenvoriaTextView description,
      @NonNull ImageView image, @NonNull RenvoriaTextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.description = description;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZendaRioInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attach; the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZendaRioInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the addView below is the single attach, and it requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_ai_creator_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZendaRioInfoDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close_button;
      RenvoriaButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description;
      RenvoriaTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      // Any ImageView subclass under image passes this lookup, since the target type is the
      // platform ImageView.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four children were found.
      return new ZendaRioInfoDialogBinding((LinearLayout) rootView, closeButton, description, image,
          title);
    }
    // With description and title both absent, only description is named, as it is looked up before
    // title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
