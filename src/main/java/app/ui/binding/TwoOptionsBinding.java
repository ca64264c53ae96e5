/*
 * Binds the fragment_two_options layout: a title, a description, and left and right buttons under
 * a linear-layout root. inflate creates the tree, attaches it to the parent only if asked, and
 * passes it to bind. bind finds the four children by id in order and throws naming the first
 * absent id's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class TwoOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView description;

  @NonNull
  public final RenvoriaButton leftButton;

  @NonNull
  public final RenvoriaButton rightButton;

  @NonNull
  public final TextView title;

  private TwoOptionsBinding(@NonNull LinearLayout root, @NonNull TextView description,
      @NonNull RenvoriaButton leftButton, @NonNull RenvoriaButton rightButton,
      @NonNull TextView title) {
    this.root = root;
    this.description = description;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TwoOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_two_options, parent, false);
    // A true attachToParent with a null parent throws at addView. Passing the parent above with
    // attachToRoot false only lets it supply layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoOptionsBinding bind(@NonNull View rootView) {
    // Leaving the block reports the last looked-up id as the missing view.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The button ids use underscores, left_button and right_button, while the field names are
      // camel case.
      id = R.id.left_button;
      RenvoriaButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      RenvoriaButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even after all four
      // children were found.
      return new TwoOptionsBinding((LinearLayout) rootView, description, leftButton, rightButton,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
