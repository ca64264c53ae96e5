/*
 * Binds a constraint layout holding a title text and a footer text, exposing the root a second
 * time as content. bind casts the root first, then finds the two required texts by id, and throws
 * naming the first one missing; inflate creates the layout and calls bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ConstraintTextPairBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout content;

  public final RenvoriaTextView title;

  public final RenvoriaTextView subtitle;

  private ConstraintTextPairBinding(ConstraintLayout rootView, ConstraintLayout content,
      RenvoriaTextView title, RenvoriaTextView subtitle) {
    this.rootView = rootView;
    this.content = content;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConstraintTextPairBinding bind(View rootView) {
    int id;
    missingId: {
      // content is the root itself, not a child, so content and rootView refer to the same view; a
      // root that is not a constraint layout throws ClassCastException here, before any lookup.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.pair_title;
      RenvoriaTextView title = ((RenvoriaTextView) ViewBindings.findChildViewById(rootView, id));
      if (title == null) {
        break missingId;
      }

      // The subtitle field is filled from the footer_text id; if that view is absent, id stays
      // here and the error names footer_text.
      id = R.id.footer_text;
      RenvoriaTextView subtitle = ((RenvoriaTextView) ViewBindings.findChildViewById(rootView, id));
      if (subtitle == null) {
        break missingId;
      }

      return new ConstraintTextPairBinding((ConstraintLayout) rootView, content, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ConstraintTextPairBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.constraint_text_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
