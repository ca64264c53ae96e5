/*
 * Binds the views of a search screen under a CoordinatorLayout root: a top bar from an included
 * layout, two radio buttons and their group, a result list, a progress bar, and an error view.
 * bind checks eight ids in order, wraps the top bar in its own binding, and throws naming the
 * first missing id. Both inflate overloads create the layout and delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.creator.imagelibrary.SearchErrorView;

public final class FragmentGiphyStandardBinding implements ViewBinding {
  /**
   * A CoordinatorLayout rather than a ConstraintLayout, so getRoot returns that type and bind
   * casts the root to it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView giphyRecyclerView;

  @NonNull
  public final SearchErrorView giphySearchErrorView;

  /**
   * Each radio button is stored in its own field in addition to radioButtonGroup. The lookups are
   * independent, so bind does not check that the buttons sit inside that group.
   */
  @NonNull
  public final RadioButton giphyStandardButton;

  @NonNull
  public final RadioButton giphyStickersButton;

  @NonNull
  public final ConstraintLayout giphyTopView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RadioGroup radioButtonGroup;

  /**
   * Nested binding for the included top bar; the views inside it are reached through this object.
   */
  @NonNull
  public final ImageSearchBinding topBar;

  private FragmentGiphyStandardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView giphyRecyclerView,
      @NonNull SearchErrorView giphySearchErrorView,
      @NonNull RadioButton giphyStandardButton,
      @NonNull RadioButton giphyStickersButton, @NonNull ConstraintLayout giphyTopView,
      @NonNull ProgressBar progress, @NonNull RadioGroup radioButtonGroup,
      @NonNull ImageSearchBinding topBar) {
    this.rootView = rootView;
    this.giphyRecyclerView = giphyRecyclerView;
    this.giphySearchErrorView = giphySearchErrorView;
    this.giphyStandardButton = giphyStandardButton;
    this.giphyStickersButton = giphyStickersButton;
    this.giphyTopView = giphyTopView;
    this.progress = progress;
    this.radioButtonGroup = radioButtonGroup;
    this.topBar = topBar;
  }

  /**
   * Precondition: rootView is a CoordinatorLayout with the eight ids below among its descendants;
   * the lookup never matches the root itself. id keeps the id last tried, so the error names the
   * first missing view in lookup order. With only progress absent, the five lookups before it
   * succeed and the message names progress.
   */
  @NonNull
  public static FragmentGiphyStandardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.giphyRecyclerView;
      RecyclerView giphyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (giphyRecyclerView == null) {
        break missingId;
      }

      id = R.id.giphySearchErrorView;
      SearchErrorView giphySearchErrorView = ViewBindings.findChildViewById(rootView, id);
      if (giphySearchErrorView == null) {
        break missingId;
      }

      id = R.id.giphyStandardButton;
      RadioButton giphyStandardButton = ViewBindings.findChildViewById(rootView, id);
      if (giphyStandardButton == null) {
        break missingId;
      }

      id = R.id.giphyStickersButton;
      RadioButton giphyStickersButton = ViewBindings.findChildViewById(rootView, id);
      if (giphyStickersButton == null) {
        break missingId;
      }

      id = R.id.giphyTopView;
      ConstraintLayout giphyTopView = ViewBindings.findChildViewById(rootView, id);
      if (giphyTopView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.radioButtonGroup;
      RadioGroup radioButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonGroup == null) {
        break missingId;
      }

      id = R.id.topBar;
      // Found as a plain View because it is the root of an included layout, then wrapped by
      // ImageSearchBinding on the next step.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      ImageSearchBinding binding_topBar = ImageSearchBinding.bind(topBar);

      // The cast to CoordinatorLayout runs only after all eight lookups succeed; a root of another
      // type throws ClassCastException here.
      return new FragmentGiphyStandardBinding((CoordinatorLayout) rootView, giphyRecyclerView,
          giphySearchErrorView, giphyStandardButton, giphyStickersButton, giphyTopView, progress,
          radioButtonGroup, binding_topBar);
    }
    // Reached only through a break; turns the missing numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentGiphyStandardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no container provides layout parameters for
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiphyStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The root is added afterwards only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_giphy_standard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
