/*
 * Binds a constraint layout with a stroked title, a profile view, a stroked subtitle and a profile
 * image, all of which must exist. bind resolves them in that order and builds the binding from the
 * root and the four children once every lookup succeeds, or throws naming the first one missing.
 * inflate creates the layout, optionally attaches it, and passes it to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;
import no.ixbevan.renvoria.android.ui.components.RenvoriaProfileView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaStrokeTextView;

public final class ConstraintProfileBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RenvoriaStrokeTextView title;

  public final RenvoriaProfileView profile;

  public final RenvoriaStrokeTextView subtitle;

  public final ImageView image;

  private ConstraintProfileBinding(ConstraintLayout rootView, RenvoriaStrokeTextView title,
      RenvoriaProfileView profile, RenvoriaStrokeTextView subtitle, ImageView image) {
    this.rootView = rootView;
    this.title = title;
    this.profile = profile;
    this.subtitle = subtitle;
    this.image = image;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConstraintProfileBinding bind(View rootView) {
    int id;
    // id tracks the lookup in progress: if stroke_title and profile resolve but stroke_subtitle
    // does not, the block is left with id at R.id.stroke_subtitle and profile_image is never
    // searched.
    missingId: {
      id = R.id.stroke_title;
      RenvoriaStrokeTextView title = ((RenvoriaStrokeTextView) ViewBindings.findChildViewById(rootView, id));
      if (title == null) {
        break missingId;
      }

      id = R.id.profile;
      RenvoriaProfileView profile = ((RenvoriaProfileView) ViewBindings.findChildViewById(rootView, id));
      if (profile == null) {
        break missingId;
      }

      id = R.id.stroke_subtitle;
      RenvoriaStrokeTextView subtitle = ((RenvoriaStrokeTextView) ViewBindings.findChildViewById(rootView, id));
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView image = ((ImageView) ViewBindings.findChildViewById(rootView, id));
      if (image == null) {
        break missingId;
      }

      return new ConstraintProfileBinding((ConstraintLayout) rootView, title, profile, subtitle, image);
    }
    // The numeric id is turned into its resource name so the message identifies the view, ending
    // in id/stroke_subtitle in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ConstraintProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Not attached during inflation; parent supplies layout params, and addView runs only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.constraint_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
