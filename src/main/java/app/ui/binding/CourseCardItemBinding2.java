/*
 * Binds the layout_course_card_item_single layout, whose root CardView wraps one CourseCard child
 * that must be present. inflate creates the tree without attaching it, adds it to the parent only
 * on request, and then calls bind. bind throws a NullPointerException naming the ID if the course
 * card cannot be found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.courses.customview.CourseCard;

public final class CourseCardItemBinding2 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CourseCard courseCard;

  /**
   * The same object as the root, exposed under a public name because the root itself is used as a
   * bound view.
   */
  @NonNull
  public final CardView cardView;

  private CourseCardItemBinding2(@NonNull CardView rootView, @NonNull CourseCard courseCard,
      @NonNull CardView cardView) {
    this.rootView = rootView;
    this.courseCard = courseCard;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseCardItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_course_card_item_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseCardItemBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.courseCard;
      CourseCard courseCard = ViewBindings.findChildViewById(rootView, id);
      if (courseCard == null) {
        break missingId;
      }

      // No lookup is needed because the root is this view, so this step cannot break; a root that
      // is not a CardView throws ClassCastException.
      CardView cardView = (CardView) rootView;

      return new CourseCardItemBinding2((CardView) rootView, courseCard, cardView);
    }
    // Reachable only if the courseCard lookup failed, since that is the only break in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
