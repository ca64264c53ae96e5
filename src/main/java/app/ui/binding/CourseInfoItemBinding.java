/*
 * Binds the layout_course_info_item card: a completion group with progress and text, a creation
 * date, a creator avatar and name, a deadline group and text, a description and its title, a clock
 * image, an organisation logo and a separator. inflate builds the card without attaching it and
 * hands its root to bind. bind finds each child by id in order and fails on the first one missing.
 * The root card is exposed both through getRoot and through the public rootAlias field, and both
 * refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.account.AvatarView;
import no.ixbevan.renvoria.android.common.CorpLogoView;
import no.ixbevan.renvoria.android.ui.components.CompletionView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class CourseInfoItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to CardView, so a root of another type fails with a
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout completionGroup;

  @NonNull
  public final CompletionView completionProgress;

  @NonNull
  public final RenvoriaTextView completionText;

  /**
   * The same CardView instance as rootView, exposed as a public field. It is not looked up by id,
   * so it can never cause the missing-view error.
   */
  @NonNull
  public final CardView rootAlias;

  @NonNull
  public final RenvoriaTextView createdDate;

  @NonNull
  public final AvatarView creatorAvatar;

  @NonNull
  public final RenvoriaTextView creatorName;

  @NonNull
  public final LinearLayout deadlineGroup;

  @NonNull
  public final RenvoriaTextView deadlineText;

  @NonNull
  public final RenvoriaTextView description;

  @NonNull
  public final RenvoriaTextView descriptionTitle;

  @NonNull
  public final ImageView drawableClock;

  @NonNull
  public final CorpLogoView orgLogo;

  @NonNull
  public final View separator;

  /**
   * Private so that only bind creates instances. rootView and rootAlias are separate parameters,
   * but bind supplies the same view for both.
   */
  private CourseInfoItemBinding(@NonNull CardView rootView,
      @NonNull LinearLayout completionGroup, @NonNull CompletionView completionProgress,
      @NonNull RenvoriaTextView completionText, @NonNull CardView rootAlias,
      @NonNull RenvoriaTextView createdDate, @NonNull AvatarView creatorAvatar,
      @NonNull RenvoriaTextView creatorName, @NonNull LinearLayout deadlineGroup,
      @NonNull RenvoriaTextView deadlineText, @NonNull RenvoriaTextView description,
      @NonNull RenvoriaTextView descriptionTitle, @NonNull ImageView drawableClock,
      @NonNull CorpLogoView orgLogo, @NonNull View separator) {
    this.rootView = rootView;
    this.completionGroup = completionGroup;
    this.completionProgress = completionProgress;
    this.completionText = completionText;
    this.rootAlias = rootAlias;
    this.createdDate = createdDate;
    this.creatorAvatar = creatorAvatar;
    this.creatorName = creatorName;
    this.deadlineGroup = deadlineGroup;
    this.deadlineText = deadlineText;
    this.description = description;
    this.descriptionTitle = descriptionTitle;
    this.drawableClock = drawableClock;
    this.orgLogo = orgLogo;
    this.separator = separator;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here, so callers always state whether to attach.
   * Inflating with a parent but false gives the root layout params from parent while returning the
   * card itself rather than parent.
   */
  @NonNull
  public static CourseInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_course_info_item, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseInfoItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing id kept for the error message.
    int id;
    // The ids are checked in field order. A layout missing both deadlineText and orgLogo would
    // report only deadlineText.
    missingId: {
      id = R.id.completionGroup;
      LinearLayout completionGroup = ViewBindings.findChildViewById(rootView, id);
      if (completionGroup == null) {
        break missingId;
      }

      id = R.id.completionProgress;
      CompletionView completionProgress = ViewBindings.findChildViewById(rootView, id);
      if (completionProgress == null) {
        break missingId;
      }

      id = R.id.completionText;
      RenvoriaTextView completionText = ViewBindings.findChildViewById(rootView, id);
      if (completionText == null) {
        break missingId;
      }

      // The root is cast here, between lookups. If one of the three completion views is absent, a
      // root of the wrong type still yields the missing-view error. Otherwise it throws a
      // ClassCastException at this point.
      CardView rootAlias = (CardView) rootView;

      id = R.id.createdDate;
      RenvoriaTextView createdDate = ViewBindings.findChildViewById(rootView, id);
      if (createdDate == null) {
        break missingId;
      }

      id = R.id.creatorAvatar;
      AvatarView creatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (creatorAvatar == null) {
        break missingId;
      }

      id = R.id.creatorName;
      RenvoriaTextView creatorName = ViewBindings.findChildViewById(rootView, id);
      if (creatorName == null) {
        break missingId;
      }

      id = R.id.deadlineGroup;
      LinearLayout deadlineGroup = ViewBindings.findChildViewById(rootView, id);
      if (deadlineGroup == null) {
        break missingId;
      }

      id = R.id.deadlineText;
      RenvoriaTextView deadlineText = ViewBindings.findChildViewById(rootView, id);
      if (deadlineText == null) {
        break missingId;
      }

      id = R.id.description;
      RenvoriaTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionTitle;
      RenvoriaTextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.drawableClock;
      ImageView drawableClock = ViewBindings.findChildViewById(rootView, id);
      if (drawableClock == null) {
        break missingId;
      }

      id = R.id.orgLogo;
      CorpLogoView orgLogo = ViewBindings.findChildViewById(rootView, id);
      if (orgLogo == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // rootAlias is passed twice: once as the private root and once as the public alias field.
      return new CourseInfoItemBinding(rootAlias, completionGroup, completionProgress,
          completionText, rootAlias, createdDate, creatorAvatar, creatorName, deadlineGroup,
          deadlineText, description, descriptionTitle, drawableClock, orgLogo, separator);
    }
    // Converts the id of the first failed lookup to its resource name, such as one ending in
    // id/separator, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
