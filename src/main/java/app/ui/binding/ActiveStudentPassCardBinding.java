/*
 * Holds typed references to a card layout's children, a chevron and an illustration image plus a
 * subtitle and a title text, under a CardView root. inflate builds the layout and passes its root
 * to bind. bind looks up each child by id in a fixed order and throws for the first one missing,
 * so a binding exists only when all four were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ActiveStudentPassCardBinding implements ViewBinding {
  private final CardView rootView;

  public final RenvoriaCompatImageView chevron;

  public final RenvoriaCompatImageView illustration;

  public final RenvoriaTextView subTitle;

  public final RenvoriaTextView title;

  private ActiveStudentPassCardBinding(CardView rootView, RenvoriaCompatImageView chevron,
      RenvoriaCompatImageView illustration, RenvoriaTextView subTitle, RenvoriaTextView title) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.illustration = illustration;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static ActiveStudentPassCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root, not the parent, while the
    // parent still supplies layout parameters. Adding the root afterwards keeps bind working on
    // the card itself. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_active_student_pass_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActiveStudentPassCardBinding bind(View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.ivChevron;
      RenvoriaCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.ivIllustration;
      RenvoriaCompatImageView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      RenvoriaTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a CardView. Any other type throws ClassCastException here, after all four
      // lookups have passed.
      return new ActiveStudentPassCardBinding((CardView) rootView, chevron, illustration, subTitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
