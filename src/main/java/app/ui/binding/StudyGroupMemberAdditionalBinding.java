/*
 * Binds the layout_study_group_member_additional layout, a RelativeLayout root with a
 * ConstraintLayout named additional and a text view. inflate builds the tree and passes it to
 * bind, which resolves additional, takes the root itself as container, then resolves text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class StudyGroupMemberAdditionalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout additional;

  /**
   * Refers to the same RelativeLayout as rootView, so changes made through either reference affect
   * one view.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RenvoriaTextView text;

  private StudyGroupMemberAdditionalBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout additional, @NonNull RelativeLayout container,
      @NonNull RenvoriaTextView text) {
    this.rootView = rootView;
    this.additional = additional;
    this.container = container;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudyGroupMemberAdditionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_study_group_member_additional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudyGroupMemberAdditionalBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.additional;
      ConstraintLayout additional = ViewBindings.findChildViewById(rootView, id);
      if (additional == null) {
        break missingId;
      }

      // No lookup or null check here: the root is the container, and findChildViewById never
      // returns the root itself, so the root is cast directly; a root that is not a RelativeLayout
      // fails here with ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      // Looked up after additional, so if both are missing the message names additional.
      id = R.id.text;
      RenvoriaTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new StudyGroupMemberAdditionalBinding((RelativeLayout) rootView, additional, container,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
