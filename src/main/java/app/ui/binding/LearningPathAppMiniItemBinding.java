/*
 * Binds the learning_path_app_mini_item layout, exposing an action button, an app name text and an
 * icon beneath a ConstraintLayout root. inflate takes a parent argument, which may be null, and
 * passes the inflated root to bind. bind resolves the three children in order and throws naming
 * the first one it cannot find.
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

public final class LearningPathAppMiniItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoriaButton actionButton;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView icon;

  private LearningPathAppMiniItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaButton actionButton, @NonNull TextView appName, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.appName = appName;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LearningPathAppMiniItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's root. The addView that follows is the
    // only attach step, so with attachToParent true the parent cannot be null.
    View root = inflater.inflate(R.layout.learning_path_app_mini_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearningPathAppMiniItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // Lookups run in the order action_button, app_name, icon. If only icon is absent, id ends as
    // R.id.icon and the message names it.
    missingId: {
      id = R.id.action_button;
      RenvoriaButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new LearningPathAppMiniItemBinding((ConstraintLayout) rootView, actionButton, appName,
          icon);
    }
    // Reached only through a break, so id always holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
