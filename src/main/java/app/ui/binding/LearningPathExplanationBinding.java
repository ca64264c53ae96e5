/*
 * Inflates the learning path explanation layout and holds its ConstraintLayout root with five
 * required children: a RenvoriaButton, a close ImageView and three TextViews. Every inflate call
 * ends in bind. bind resolves the children in order and throws a NullPointerException with the
 * resource name of the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class LearningPathExplanationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoriaButton changeLearningPathButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView lowerMessage;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView upperMessage;

  /**
   * Stores the found views unchanged; bind ensures none of them is null before calling here.
   */
  private LearningPathExplanationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaButton changeLearningPathButton, @NonNull ImageView closeButton,
      @NonNull TextView lowerMessage, @NonNull TextView title, @NonNull TextView upperMessage) {
    this.rootView = rootView;
    this.changeLearningPathButton = changeLearningPathButton;
    this.closeButton = closeButton;
    this.lowerMessage = lowerMessage;
    this.title = title;
    this.upperMessage = upperMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LearningPathExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters at this point; attaching happens through addView when
    // requested, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_learning_path_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearningPathExplanationBinding bind(@NonNull View rootView) {
    // Every required child must exist; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups follow the order of the field declarations; a missing change_learning_path_button
      // stops binding before close_button is even searched.
      id = R.id.change_learning_path_button;
      RenvoriaButton changeLearningPathButton = ViewBindings.findChildViewById(rootView, id);
      if (changeLearningPathButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.lower_message;
      TextView lowerMessage = ViewBindings.findChildViewById(rootView, id);
      if (lowerMessage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upper_message;
      TextView upperMessage = ViewBindings.findChildViewById(rootView, id);
      if (upperMessage == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after every child is found, so a root of another
      // type throws ClassCastException here.
      return new LearningPathExplanationBinding((ConstraintLayout) rootView,
          changeLearningPathButton, closeButton, lowerMessage, title, upperMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
