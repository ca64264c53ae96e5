/*
 * Binds the kids_onboarding_header_view layout straight into a parent the caller supplies. inflate
 * adds the inflated views to parent and then binds parent itself, so getRoot returns that parent
 * rather than a new view. bind finds the back button, progress indicator and title under the given
 * root, in that order, and reports the first missing id by resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class VelnoNoHeaderBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final RenvoriaTextView title;

  private VelnoNoHeaderBinding(@NonNull View root, @NonNull ImageView backButton,
      @NonNull LinearProgressIndicator progress, @NonNull RenvoriaTextView title) {
    this.root = root;
    this.backButton = backButton;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static VelnoNoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this check makes a null parent fail here with the
    // message "parent" instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so they become its children. bind
    // searches all of parent's descendants, so a matching id already on an earlier child of parent
    // could be found first.
    inflater.inflate(R.layout.kids_onboarding_header_view, parent);
    return bind(parent);
  }

  @NonNull
  public static VelnoNoHeaderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is kept as a plain View, so no cast of the root can fail, unlike the other
      // bindings here.
      return new VelnoNoHeaderBinding(rootView, backButton, progress, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
