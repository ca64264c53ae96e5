/*
 * Binds a card item whose CardView root holds a single CourseCard child. inflate creates the view,
 * attaches it if asked and calls bind, which exposes the child and also the root under a second
 * name.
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

public final class CourseCardItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CourseCard courseCard;

  /**
   * The same CardView as rootView, reached under a second name.
   */
  @NonNull
  public final CardView courseCardView;

  private CourseCardItemBinding(@NonNull CardView rootView, @NonNull CourseCard courseCard,
      @NonNull CardView courseCardView) {
    this.rootView = rootView;
    this.courseCard = courseCard;
    this.courseCardView = courseCardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_course_card_item_multiple, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseCardItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      // The child is looked up before the root is cast. So a missing courseCard is reported even
      // when the root is not a CardView, and a wrong root type surfaces only once the child is
      // found.
      id = R.id.courseCard;
      CourseCard courseCard = ViewBindings.findChildViewById(rootView, id);
      if (courseCard == null) {
        break missingId;
      }

      CardView courseCardView = (CardView) rootView;

      return new CourseCardItemBinding((CardView) rootView, courseCard, courseCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
