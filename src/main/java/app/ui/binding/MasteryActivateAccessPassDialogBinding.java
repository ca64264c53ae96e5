/*
 * Binds the access pass activation dialog layout: cancel and OK buttons, an image inside a card, a
 * title and two texts, under a RelativeLayout root. inflate creates the tree from the layout
 * resource and passes it to bind. bind searches for seven children in a fixed order and casts the
 * root into outerLayout between the first and second lookup. The result is a holder of final
 * references, or a NullPointerException naming the first child missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class MasteryActivateAccessPassDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RenvoriaButton cancelButton;

  /**
   * Not a child view: bind stores the root cast to RelativeLayout here, so outerLayout and
   * getRoot() return one object.
   */
  @NonNull
  public final RelativeLayout outerLayout;

  /**
   * The image view that bind finds separately from imageContainer, the CardView it is looked up
   * alongside.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final RenvoriaButton okButton;

  @NonNull
  public final RenvoriaTextView secondaryText;

  @NonNull
  public final RenvoriaTextView text;

  @NonNull
  public final RenvoriaTextView title;

  private MasteryActivateAccessPassDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RenvoriaButton cancelButton, @NonNull RelativeLayout outerLayout,
      @NonNull ImageView image, @NonNull CardView imageContainer, @NonNull RenvoriaButton okButton,
      @NonNull RenvoriaTextView secondaryText, @NonNull RenvoriaTextView text,
      @NonNull RenvoriaTextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.outerLayout = outerLayout;
    this.image = image;
    this.imageContainer = imageContainer;
    this.okButton = okButton;
    this.secondaryText = secondaryText;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MasteryActivateAccessPassDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so parent only supplies layout params. The optional addView below
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_mastery_activate_access_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MasteryActivateAccessPassDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is cancelButton, image, imageContainer, okButton, secondaryText, text, title.
    // Breaking out after, say, okButton is missing leaves id at R.id.okButton, and the last three
    // are never searched.
    missingId: {
      id = R.id.cancelButton;
      RenvoriaButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // A cast rather than a search: a root that is not a RelativeLayout throws ClassCastException
      // here, once cancelButton has been found.
      RelativeLayout outerLayout = (RelativeLayout) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.okButton;
      RenvoriaButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      RenvoriaTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.text;
      RenvoriaTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The same root object goes into both rootView and outerLayout, so changes made through
      // either are visible through the other.
      return new MasteryActivateAccessPassDialogBinding((RelativeLayout) rootView, cancelButton,
          outerLayout, image, imageContainer, okButton, secondaryText, text, title);
    }
    // Only reached by a break, so id holds the failing lookup; its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
