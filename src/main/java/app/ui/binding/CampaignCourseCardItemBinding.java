/*
 * Binds the campaign course card item layout, holding a CourseItemCard child and the
 * ConstraintLayout root, which also serves as the container field. The one-argument inflate
 * delegates with no parent and no attachment. Both paths end in bind, which throws
 * NullPointerException naming the card id when that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.courses.customview.CourseItemCard;

public final class CampaignCourseCardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CourseItemCard card;

  @NonNull
  public final ConstraintLayout container;

  private CampaignCourseCardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CourseItemCard card, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.card = card;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampaignCourseCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampaignCourseCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_campaign_course_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampaignCourseCardItemBinding bind(@NonNull View rootView) {
    // The required child is looked up first; if missing it is reported below.
    int id;
    missingId: {
      id = R.id.card;
      CourseItemCard card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // container is the root itself rather than a looked-up child; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new CampaignCourseCardItemBinding((ConstraintLayout) rootView, card, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
