/*
 * Binds an answer layout holding a text view and an image under a ConstraintLayout root. inflate
 * creates the root detached, attaches it if asked, and then calls bind, which finds both children
 * and throws NullPointerException naming the first id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class RenvoriaAnswerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from id renvoriaAnswer, not from an id matching the field name.
   */
  @NonNull
  public final RenvoriaTextView answer;

  /**
   * Bound from id renvoriaAnswerImage.
   */
  @NonNull
  public final ImageView answerImage;

  private RenvoriaAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaTextView answer, @NonNull ImageView answerImage) {
    this.rootView = rootView;
    this.answer = answer;
    this.answerImage = answerImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenvoriaAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root parent-derived layout params without
    // attaching it; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.renvoria_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenvoriaAnswerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.renvoriaAnswer;
      RenvoriaTextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.renvoriaAnswerImage;
      ImageView answerImage = ViewBindings.findChildViewById(rootView, id);
      if (answerImage == null) {
        break missingId;
      }

      return new RenvoriaAnswerBinding((ConstraintLayout) rootView, answer, answerImage);
    }
    // If the text view is found but the image is not, id holds the image id and that resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
