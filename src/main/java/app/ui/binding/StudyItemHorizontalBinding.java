/*
 * Binds the horizontal study item layout: an image, a progress bar with its text, and title and
 * subtitle texts under a ConstraintLayout root. inflate creates the tree and passes it to bind.
 * bind looks up five children, takes the root itself as root, and throws a NullPointerException
 * naming the first child that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class StudyItemHorizontalBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * A framework ProgressBar. The text in progressText is a separate view, and this class does
   * nothing to keep the two in step.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RenvoriaTextView progressText;

  /**
   * Same object as rootView, so getRoot and this field return the one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RenvoriaTextView subtitle;

  @NonNull
  public final RenvoriaTextView title;

  private StudyItemHorizontalBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ProgressBar progress, @NonNull RenvoriaTextView progressText,
      @NonNull ConstraintLayout root, @NonNull RenvoriaTextView subtitle,
      @NonNull RenvoriaTextView title) {
    this.rootView = rootView;
    this.image = image;
    this.progress = progress;
    this.progressText = progressText;
    this.root = root;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing attachToParent true needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static StudyItemHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.study_item_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudyItemHorizontalBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // The id is stored before each search. For example, if image is found but progress is
      // absent, id is R.id.progress at the break, so the message names progress and progressText,
      // subtitle and title are never searched.
      id = R.id.image;
      ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressText;
      RenvoriaTextView progressText = (RenvoriaTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, since findChildViewById looks only below
      // rootView. A root that is not a ConstraintLayout throws ClassCastException here, after
      // image, progress and progressText were found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.subtitle;
      RenvoriaTextView subtitle = (RenvoriaTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView title = (RenvoriaTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView and root receive the same object.
      return new StudyItemHorizontalBinding((ConstraintLayout) rootView, image, progress,
          progressText, root, subtitle, title);
    }
    // This is reached only through a break. getResourceName gives the full resource name of the
    // absent id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
