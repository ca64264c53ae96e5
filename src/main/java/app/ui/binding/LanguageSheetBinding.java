/*
 * Gives typed access to a bottom sheet holding a background view, a close button, a RecyclerView
 * list and a title. inflate builds the tree and passes its root to bind. bind resolves the four
 * children in a fixed order and either constructs the binding or throws naming the first missing
 * ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class LanguageSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView languages;

  @NonNull
  public final TextView title;

  private LanguageSheetBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull ImageView closeButton, @NonNull RecyclerView languages, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.closeButton = closeButton;
    this.languages = languages;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      // Typed as plain View, so any view class carrying this ID satisfies the lookup.
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.languages;
      RecyclerView languages = ViewBindings.findChildViewById(rootView, id);
      if (languages == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four children are found, and another
      // root class throws ClassCastException here.
      return new LanguageSheetBinding((ConstraintLayout) rootView, background, closeButton,
          languages, title);
    }
    // getResourceName converts the stored id to package:type/entry, naming the first lookup that
    // failed. For example, it reports closeButton when both closeButton and title are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LanguageSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_select_kids_language, parent, false);
    // The inflater never attaches the root, so this addView does it, and parent must be non-null
    // whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
