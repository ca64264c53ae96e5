/*
 * Binds a product card that shows a title, a logo, a discount, monthly and overall costs, a border
 * and a check mark frame. There is no inflate method, only bind, so the caller must already hold
 * the card view. bind checks seven children in order and throws naming the first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class ProductCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final View border;

  @NonNull
  public final FrameLayout checkMark;

  @NonNull
  public final TextView discount;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView monthlyCost;

  @NonNull
  public final TextView overallCost;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to build an instance, and each field is non-null once bind
   * returns.
   */
  private ProductCardBinding(@NonNull FrameLayout rootView, @NonNull View border,
      @NonNull FrameLayout checkMark, @NonNull TextView discount, @NonNull ImageView logo,
      @NonNull TextView monthlyCost, @NonNull TextView overallCost, @NonNull TextView title) {
    this.root = rootView;
    this.border = border;
    this.checkMark = checkMark;
    this.discount = discount;
    this.logo = logo;
    this.monthlyCost = monthlyCost;
    this.overallCost = overallCost;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProductCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      // Layout ids use underscores, such as check_mark, while fields use camel case, such as
      // checkMark; searching the layout needs the id form.
      id = R.id.check_mark;
      FrameLayout checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.monthly_cost;
      TextView monthlyCost = ViewBindings.findChildViewById(rootView, id);
      if (monthlyCost == null) {
        break missingId;
      }

      id = R.id.overall_cost;
      TextView overallCost = ViewBindings.findChildViewById(rootView, id);
      if (overallCost == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new ProductCardBinding((FrameLayout) rootView, border, checkMark, discount, logo,
          monthlyCost, overallCost, title);
    }
    // Trace: if logo is missing, id is R.id.logo, so the message names logo and monthly_cost,
    // overall_cost and title are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
