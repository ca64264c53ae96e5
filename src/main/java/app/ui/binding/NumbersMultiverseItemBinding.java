/*
 * Binds the quiz_games_numbers_multiverse_item layout, a ConstraintLayout root holding two
 * ImageViews and a ProgressBar. inflate builds the tree and calls bind, which looks up button,
 * numbers_logo and progress in that order and stops at the first one absent, so the exception
 * names exactly one id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class NumbersMultiverseItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView button;

  @NonNull
  public final ImageView numbersLogo;

  @NonNull
  public final ProgressBar progress;

  private NumbersMultiverseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView button, @NonNull ImageView numbersLogo, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.button = button;
    this.numbersLogo = numbersLogo;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumbersMultiverseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quiz_games_numbers_multiverse_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumbersMultiverseItemBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.button;
      // findChildViewById searches each direct child of the root in order and returns the first
      // match among their descendants, so a duplicated id binds the earliest one; a view of
      // another class under this id fails the typed assignment with ClassCastException.
      ImageView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.numbers_logo;
      ImageView numbersLogo = ViewBindings.findChildViewById(rootView, id);
      if (numbersLogo == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Nothing is kept besides these references; each bind call produces a new holder over the
      // same views.
      return new NumbersMultiverseItemBinding((ConstraintLayout) rootView, button, numbersLogo,
          progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
