/*
 * Binds fragment_quiz_games_content, a ConstraintLayout root with a RecyclerView, an
 * AspectRatioImageView, a FrameLayout, an ImageView and a RenvoriaTextView below it. bind casts
 * the root, finds the five children by id in order, and builds the binding only when all five are
 * present. Otherwise it throws a NullPointerException carrying the resource name of the missing
 * id. inflate inflates without attaching, optionally adds the root to the parent, and then calls
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.AspectRatioImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class QuizGamesContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Is the same object as root: bind fills it by casting the root view, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * bind attaches no adapter or layout manager to this RecyclerView.
   */
  @NonNull
  public final RecyclerView content;

  @NonNull
  public final AspectRatioImageView cover;

  @NonNull
  public final FrameLayout coverContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RenvoriaTextView title;

  private QuizGamesContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RecyclerView content,
      @NonNull AspectRatioImageView cover, @NonNull FrameLayout coverContainer,
      @NonNull ImageView ivBack, @NonNull RenvoriaTextView title) {
    this.root = rootView;
    this.container = container;
    this.content = content;
    this.cover = cover;
    this.coverContainer = coverContainer;
    this.ivBack = ivBack;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static QuizGamesContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root for bind; the parent, if any, only
    // lends LayoutParams.
    View root = inflater.inflate(R.layout.fragment_quiz_games_content, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizGamesContentBinding bind(@NonNull View rootView) {
    // The id of the first missing required child is kept for the error message.
    int id;
    missingId: {
      // Is cast before the lookups, so a wrong root type fails with ClassCastException ahead of
      // any missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover;
      AspectRatioImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // The resource id cover_container maps to the field coverContainer; an error message shows
      // the resource name.
      id = R.id.cover_container;
      FrameLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new QuizGamesContentBinding((ConstraintLayout) rootView, container, content, cover,
          coverContainer, ivBack, title);
    }
    // id is the last one assigned before the break, for example R.id.ivBack when content, cover
    // and cover_container were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
