/*
 * Inflates or binds the landscape layout of a kids game question and exposes its answer button
 * grid, barrier, fireworks view, media view and read-aloud question view as final fields. inflate
 * creates the view tree and delegates to bind. bind finds each child by id, casts the root to
 * ConstraintLayout and builds the instance; a missing id ends in an exception that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.RenvoriaMediaView;
import no.ixbevan.renvoria.android.kids.feature.game.components.KidsQuestionReadAloudView;
import no.ixbevan.renvoria.android.ui.components.FireworksView;

public final class KidsGameQuestionLandscapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GridLayout answerButtonGridLayout;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FireworksView fireworksView;

  @NonNull
  public final RenvoriaMediaView questionMediaView;

  @NonNull
  public final KidsQuestionReadAloudView questionTextView;

  private KidsGameQuestionLandscapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull GridLayout answerButtonGridLayout, @NonNull Barrier barrier,
      @NonNull FireworksView fireworksView, @NonNull RenvoriaMediaView questionMediaView,
      @NonNull KidsQuestionReadAloudView questionTextView) {
    this.rootView = rootView;
    this.answerButtonGridLayout = answerButtonGridLayout;
    this.barrier = barrier;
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
  public static KidsGameQuestionLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // is false. Attaching is done by addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.kids_game_question_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after the optional addView means the lookups run on the same tree whether or not it
    // was attached.
    return bind(root);
  }

  @NonNull
  public static KidsGameQuestionLandscapeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.answerButtonGridLayout;
      GridLayout answerButtonGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (answerButtonGridLayout == null) {
        break missingId;
      }

      // The Barrier is a required lookup too, so removing it from the layout makes bind throw even
      // though it holds no content.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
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

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout, even when
      // every child was found.
      return new KidsGameQuestionLandscapeBinding((ConstraintLayout) rootView,
          answerButtonGridLayout, barrier, fireworksView, questionMediaView, questionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
