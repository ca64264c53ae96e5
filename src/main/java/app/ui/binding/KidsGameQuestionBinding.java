/*
 * Binds the kids game question screen: a ConstraintLayout root holding an answer button grid, a
 * fireworks view, a media view and a read-aloud question text view. inflate builds the layout and
 * hands it to bind, which finds all four children by ID and only then calls the private
 * constructor. A missing child stops binding with a NullPointerException naming that child's ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.RenvoriaMediaView;
import no.ixbevan.renvoria.android.kids.feature.game.components.KidsQuestionReadAloudView;
import no.ixbevan.renvoria.android.ui.components.FireworksView;

public final class KidsGameQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the AndroidX gridlayout GridLayout, not android.widget.GridLayout. If the layout
   * declares another class under this ID, the generic lookup's result fails with a
   * ClassCastException when assigned in bind.
   */
  @NonNull
  public final GridLayout answerButtonGridLayout;

  @NonNull
  public final FireworksView fireworksView;

  @NonNull
  public final RenvoriaMediaView questionMediaView;

  @NonNull
  public final KidsQuestionReadAloudView questionTextView;

  private KidsGameQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull GridLayout answerButtonGridLayout, @NonNull FireworksView fireworksView,
      @NonNull RenvoriaMediaView questionMediaView,
      @NonNull KidsQuestionReadAloudView questionTextView) {
    this.rootView = rootView;
    this.answerButtonGridLayout = answerButtonGridLayout;
    this.fireworksView = fireworksView;
    this.questionMediaView = questionMediaView;
    this.questionTextView = questionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KidsGameQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it after
    // inflating with attachToRoot false.
    View root = inflater.inflate(R.layout.kids_game_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidsGameQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.answerButtonGridLayout;
      GridLayout answerButtonGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (answerButtonGridLayout == null) {
        break missingId;
      }

      id = R.id.fireworksView;
      FireworksView fireworksView = ViewBindings.findChildViewById(rootView, id);
      if (fireworksView == null) {
        break missingId;
      }

      id = R.id.questionMediaView;
      RenvoriaMediaView questionMediaView = ViewBindings.findChildViewById(rootView, id);
      if (questionMediaView == null) {
        break missingId;
      }

      id = R.id.questionTextView;
      KidsQuestionReadAloudView questionTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so any other root type throws ClassCastException at
      // this point.
      return new KidsGameQuestionBinding((ConstraintLayout) rootView, answerButtonGridLayout,
          fireworksView, questionMediaView, questionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
