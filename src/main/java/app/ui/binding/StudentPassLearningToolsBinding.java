/*
 * Binds the bottom_sheet_fragment_student_pass_learning_tools_list layout, whose root is a
 * NestedScrollView, to a top-section ConstraintLayout, an illustration image, a features
 * RecyclerView and an expiry text view. inflate builds the tree and passes the root to bind. bind
 * resolves the four ids in a fixed order and throws a NullPointerException naming the first one
 * not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class StudentPassLearningToolsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the View return type of the interface
   * to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clTopSection;

  @NonNull
  public final RenvoriaCompatImageView ivTicketIllustration;

  @NonNull
  public final RecyclerView rvFeatures;

  @NonNull
  public final RenvoriaTextView tvExpiryText;

  private StudentPassLearningToolsBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clTopSection,
      @NonNull RenvoriaCompatImageView ivTicketIllustration, @NonNull RecyclerView rvFeatures,
      @NonNull RenvoriaTextView tvExpiryText) {
    this.rootView = rootView;
    this.clTopSection = clTopSection;
    this.ivTicketIllustration = ivTicketIllustration;
    this.rvFeatures = rvFeatures;
    this.tvExpiryText = tvExpiryText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentPassLearningToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can produce layout params for the root, while attachment is left
    // to the addView below; a call with attachToParent true and a null parent throws there.
    View root = inflater.inflate(R.layout.bottom_sheet_fragment_student_pass_learning_tools_list,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentPassLearningToolsBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.clTopSection;
      // The search runs below the root at any depth, so although a NestedScrollView holds a single
      // direct child, clTopSection and the other views are found wherever they sit inside that
      // child.
      ConstraintLayout clTopSection = ViewBindings.findChildViewById(rootView, id);
      if (clTopSection == null) {
        break missingId;
      }

      id = R.id.ivTicketIllustration;
      RenvoriaCompatImageView ivTicketIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivTicketIllustration == null) {
        break missingId;
      }

      id = R.id.rvFeatures;
      RecyclerView rvFeatures = ViewBindings.findChildViewById(rootView, id);
      if (rvFeatures == null) {
        break missingId;
      }

      id = R.id.tvExpiryText;
      RenvoriaTextView tvExpiryText = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryText == null) {
        break missingId;
      }

      return new StudentPassLearningToolsBinding((NestedScrollView) rootView, clTopSection,
          ivTicketIllustration, rvFeatures, tvExpiryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
