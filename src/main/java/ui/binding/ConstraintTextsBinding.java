/*
 * Binds a constraint layout containing a linear content container plus an image, title, subtitle
 * and footer text, all required. bind resolves the five children in that order, stopping at the
 * first absent one and throwing a NullPointerException with its resource name; only a complete set
 * reaches the constructor call, where the root is cast. inflate creates the layout, attaches it on
 * request and defers to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ConstraintTextsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * A separate child container located by id under the root, so it is a different view from
   * rootView.
   */
  public final LinearLayout content;

  public final ImageView image;

  public final RenvoriaTextView title;

  public final RenvoriaTextView subtitle;

  public final RenvoriaTextView footer;

  private ConstraintTextsBinding(ConstraintLayout rootView, LinearLayout content, ImageView image,
      RenvoriaTextView title, RenvoriaTextView subtitle, RenvoriaTextView footer) {
    this.rootView = rootView;
    this.content = content;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.footer = footer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConstraintTextsBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves the failing id: with content and
    // content_image found but content_title absent, the message names content_title and the
    // subtitle and footer are not searched.
    missingId: {
      id = R.id.content;
      LinearLayout content = ((LinearLayout) ViewBindings.findChildViewById(rootView, id));
      if (content == null) {
        break missingId;
      }

      id = R.id.content_image;
      ImageView image = ((ImageView) ViewBindings.findChildViewById(rootView, id));
      if (image == null) {
        break missingId;
      }

      id = R.id.content_title;
      RenvoriaTextView title = ((RenvoriaTextView) ViewBindings.findChildViewById(rootView, id));
      if (title == null) {
        break missingId;
      }

      id = R.id.content_subtitle;
      RenvoriaTextView subtitle = ((RenvoriaTextView) ViewBindings.findChildViewById(rootView, id));
      if (subtitle == null) {
        break missingId;
      }

      // footer_text is read as a RenvoriaTextView; a view of another type under that id throws
      // ClassCastException.
      id = R.id.footer_text;
      RenvoriaTextView footer = ((RenvoriaTextView) ViewBindings.findChildViewById(rootView, id));
      if (footer == null) {
        break missingId;
      }

      // All five children are non-null here; the root cast is the last check, so a root of another
      // type surfaces only after every lookup passed.
      return new ConstraintTextsBinding((ConstraintLayout) rootView, content, image, title, subtitle, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ConstraintTextsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so parent gives layout params without adding the view;
    // attachment then follows attachToParent.
    View root = inflater.inflate(R.layout.constraint_texts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
