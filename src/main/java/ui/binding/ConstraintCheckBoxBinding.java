/*
 * Binds a constraint layout holding a check box, a text label and an upsell tag, all three
 * required. bind finds them one by one under the root and builds the binding only once every
 * lookup succeeds; otherwise it throws naming the first one absent. inflate creates the layout,
 * optionally attaches it, then calls bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaUpsellTag;

public final class ConstraintCheckBoxBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CheckBox checkBox;

  public final RenvoriaTextView label;

  public final RenvoriaUpsellTag upsellTag;

  private ConstraintCheckBoxBinding(ConstraintLayout rootView, CheckBox checkBox,
      RenvoriaTextView label, RenvoriaUpsellTag upsellTag) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.label = label;
    this.upsellTag = upsellTag;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConstraintCheckBoxBinding bind(View rootView) {
    int id;
    // Lookups run in a set order and id is overwritten before each, so a break leaves id at the
    // first missing view: with check box and label present but no upsell tag, the message names
    // upsell_tag.
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ((CheckBox) ViewBindings.findChildViewById(rootView, id));
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.label;
      RenvoriaTextView label = ((RenvoriaTextView) ViewBindings.findChildViewById(rootView, id));
      if (label == null) {
        break missingId;
      }

      id = R.id.upsell_tag;
      RenvoriaUpsellTag upsellTag = ((RenvoriaUpsellTag) ViewBindings.findChildViewById(rootView, id));
      if (upsellTag == null) {
        break missingId;
      }

      // Reached only when all three lookups return non-null; the root cast happens here, after the
      // children are found.
      return new ConstraintCheckBoxBinding((ConstraintLayout) rootView, checkBox, label, upsellTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ConstraintCheckBoxBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so parent's layout params still apply; addView runs only on request, and
    // bind validates the result in both cases.
    View root = inflater.inflate(R.layout.constraint_check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
