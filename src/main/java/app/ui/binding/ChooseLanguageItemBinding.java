/*
 * Wraps a language-choice item view, holding typed references to its checkmark icon, its language
 * label and its root layout, so callers do not repeat id lookups. inflate builds the view from its
 * layout resource and passes it to bind, which resolves each child and throws if a required one is
 * absent.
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

public final class ChooseLanguageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView checkmarkIcon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RenvoriaTextView language;

  private ChooseLanguageItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkmarkIcon, @NonNull LinearLayout container,
      @NonNull RenvoriaTextView language) {
    this.root = rootView;
    this.checkmarkIcon = checkmarkIcon;
    this.container = container;
    this.language = language;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChooseLanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes the inflater return the new view rather than the
    // parent. The parent still supplies layout parameters, and attaching is done separately below.
    View root = inflater.inflate(R.layout.item_choose_language, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseLanguageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.checkmark_icon;
      ImageView checkmarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkmarkIcon == null) {
        break missingId;
      }

      // The container field is the root itself, so it needs no lookup and is never reported
      // missing. The cast throws ClassCastException if the layout root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.language;
      RenvoriaTextView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; root and container are the same object.
      return new ChooseLanguageItemBinding((LinearLayout) rootView, checkmarkIcon, container,
          language);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
