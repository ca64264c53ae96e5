/*
 * Holds references to a confirmation screen's views: a title, a message, an icon, a done button,
 * and a close button that comes from an included layout. bind finds five ids in order and throws
 * naming the first absent one. inflate builds the layout and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class FragmentPlaylistSuccessfulAssignmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a view; the close button's own view is closeButton.getRoot().
   */
  @NonNull
  public final FrameRootBinding closeButton;

  @NonNull
  public final RenvoriaButton doneButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private FragmentPlaylistSuccessfulAssignmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameRootBinding closeButton, @NonNull RenvoriaButton doneButton,
      @NonNull ImageView icon, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.doneButton = doneButton;
    this.icon = icon;
    this.message = message;
    this.title = title;
  }

  /**
   * Precondition: rootView is a ConstraintLayout with all five ids as descendants. id holds the id
   * last tried, so a null lookup exits with it. With both icon and title absent, the message names
   * icon, since icon is checked before title.
   */
  @NonNull
  public static FragmentPlaylistSuccessfulAssignmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.close_button;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // The included layout's root is wrapped at once, right after its null check.
      FrameRootBinding binding_closeButton = FrameRootBinding.bind(closeButton);

      id = R.id.done_button;
      RenvoriaButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast happens only after all five lookups succeed, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view error.
      return new FragmentPlaylistSuccessfulAssignmentBinding((ConstraintLayout) rootView,
          binding_closeButton, doneButton, icon, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentPlaylistSuccessfulAssignmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent can supply layout parameters. The root is added by
    // hand only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_playlist_successful_assignment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
