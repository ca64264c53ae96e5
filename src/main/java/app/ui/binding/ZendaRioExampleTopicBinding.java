/*
 * Inflates or binds a small topic row whose root is a LinearLayout, exposing an icon and two text
 * views stored as text and type. inflate creates the tree and calls bind, which finds each child
 * by id and throws with the name of the first missing id.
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

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ZendaRioExampleTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RenvoriaTextView text;

  @NonNull
  public final RenvoriaTextView type;

  private ZendaRioExampleTopicBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull RenvoriaTextView text, @NonNull RenvoriaTextView type) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZendaRioExampleTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource name differs from the class name, so searching by one does not find the
    // other.
    View root = inflater.inflate(R.layout.layout_ai_creator_example_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZendaRioExampleTopicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      RenvoriaTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.type;
      // Checked last, so if both text and type are missing the message names text.
      RenvoriaTextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is a different layout class, even
      // though all three children were found.
      return new ZendaRioExampleTopicBinding((LinearLayout) rootView, icon, text, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
