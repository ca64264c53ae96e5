/*
 * Binds a constraint layout carrying a main image, a header icon, a header title and a subtitle,
 * each required. bind searches for the four children by id in that order and constructs the
 * binding only when none is missing; otherwise it throws a NullPointerException naming the first
 * id not found. inflate builds the layout, attaches it if asked and defers to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ConstraintImageTextsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView image;

  public final AppCompatImageView icon;

  public final RenvoriaTextView title;

  public final RenvoriaTextView subtitle;

  private ConstraintImageTextsBinding(ConstraintLayout rootView, ImageView image,
      AppCompatImageView icon, RenvoriaTextView title, RenvoriaTextView subtitle) {
    this.rootView = rootView;
    this.image = image;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConstraintImageTextsBinding bind(View rootView) {
    int id;
    // Each break exits this block with id set to the lookup that failed; with image and icon found
    // but header_text absent, id stays at R.id.header_text and subtitle is never searched.
    missingId: {
      id = R.id.main_image;
      ImageView image = ((ImageView) ViewBindings.findChildViewById(rootView, id));
      if (image == null) {
        break missingId;
      }

      id = R.id.header_icon;
      // The found child is cast to its declared type, so a view of another kind under this id
      // throws ClassCastException rather than the missing-view error.
      AppCompatImageView icon = ((AppCompatImageView) ViewBindings.findChildViewById(rootView, id));
      if (icon == null) {
        break missingId;
      }

      id = R.id.header_text;
      RenvoriaTextView title = ((RenvoriaTextView) ViewBindings.findChildViewById(rootView, id));
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      RenvoriaTextView subtitle = ((RenvoriaTextView) ViewBindings.findChildViewById(rootView, id));
      if (subtitle == null) {
        break missingId;
      }

      return new ConstraintImageTextsBinding((ConstraintLayout) rootView, image, icon, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ConstraintImageTextsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the view is not added during inflation; addView then attaches it
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.constraint_image_texts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
