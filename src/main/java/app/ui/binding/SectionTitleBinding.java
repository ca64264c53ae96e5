/*
 * Wraps the item_selection_section_title layout, either by inflating it or by taking an already
 * made view in bind. There are no child lookups, because the whole layout is one text view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * The layout consists of a single RenvoriaTextView, so root and title are one and the same view.
 */
public final class SectionTitleBinding implements ViewBinding {
  @NonNull
  private final RenvoriaTextView root;

  @NonNull
  public final RenvoriaTextView title;

  private SectionTitleBinding(@NonNull RenvoriaTextView root, @NonNull RenvoriaTextView title) {
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public RenvoriaTextView getRoot() {
    return root;
  }

  @NonNull
  public static SectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent only supplies layout parameters. A true value with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.item_selection_section_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionTitleBinding bind(@NonNull View rootView) {
    // The annotation is not checked at run time, so a null root fails here with a named message
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a RenvoriaTextView.
    RenvoriaTextView title = (RenvoriaTextView) rootView;

    return new SectionTitleBinding((RenvoriaTextView) rootView, title);
  }
}
