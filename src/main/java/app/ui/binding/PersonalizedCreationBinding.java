/*
 * Gives typed access to a screen layout with a search field, four RecyclerViews, two buttons, two
 * text views, a loading view, a Lottie animation, a ConstraintLayout container and a Barrier. Its
 * header is held as a nested KidsToolbarBinding rather than as a raw view. inflate creates the
 * layout detached, attaches it on request, and passes it to bind. bind checks each child by its
 * snake_case id in a fixed order, and the result is stored under a camelCase field name that often
 * differs from the id. If any child is missing, bind throws with that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.RenvoriaEditText;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.LoadingAnimationView;

public final class PersonalizedCreationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoriaButton addQuizzesButton;

  @NonNull
  public final RecyclerView autocompleteList;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Barrier is a ConstraintLayout helper that positions itself from the views it references. It is
   * looked up like any other child, so the layout must give it the buttons_barrier id.
   */
  @NonNull
  public final Barrier buttonsBarrier;

  @NonNull
  public final RecyclerView difficultyList;

  @NonNull
  public final RenvoriaTextView playtimeText;

  @NonNull
  public final RenvoriaTextView playtimeSpacerText;

  @NonNull
  public final RecyclerView foundKahootsList;

  /**
   * Holds a nested binding rather than a view: bind finds the view with id header and stores what
   * KidsToolbarBinding.bind returns for it. The toolbar's own children are reached through this
   * field.
   */
  @NonNull
  public final KidsToolbarBinding headerBinding;

  @NonNull
  public final LoadingAnimationView loadingView;

  @NonNull
  public final RenvoriaEditText searchField;

  @NonNull
  public final RecyclerView skillsList;

  @NonNull
  public final RenvoriaButton trySomethingElseButton;

  @NonNull
  public final LottieAnimationView tumbleweedAnimation;

  /**
   * Fifteen parameters, with four RecyclerView, two RenvoriaButton and two RenvoriaTextView
   * sharing types. Reordering them would compile but would bind the wrong views.
   */
  private PersonalizedCreationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaButton addQuizzesButton, @NonNull RecyclerView autocompleteList,
      @NonNull ConstraintLayout bottomLayout, @NonNull Barrier buttonsBarrier,
      @NonNull RecyclerView difficultyList, @NonNull RenvoriaTextView playtimeText,
      @NonNull RenvoriaTextView playtimeSpacerText, @NonNull RecyclerView foundKahootsList,
      @NonNull KidsToolbarBinding headerBinding, @NonNull LoadingAnimationView loadingView,
      @NonNull RenvoriaEditText searchField, @NonNull RecyclerView skillsList,
      @NonNull RenvoriaButton trySomethingElseButton, @NonNull LottieAnimationView tumbleweedAnimation) {
    this.rootView = rootView;
    this.addQuizzesButton = addQuizzesButton;
    this.autocompleteList = autocompleteList;
    this.bottomLayout = bottomLayout;
    this.buttonsBarrier = buttonsBarrier;
    this.difficultyList = difficultyList;
    this.playtimeText = playtimeText;
    this.playtimeSpacerText = playtimeSpacerText;
    this.foundKahootsList = foundKahootsList;
    this.headerBinding = headerBinding;
    this.loadingView = loadingView;
    this.searchField = searchField;
    this.skillsList = skillsList;
    this.trySomethingElseButton = trySomethingElseButton;
    this.tumbleweedAnimation = tumbleweedAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalizedCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns this layout's root with params from parent.
    // Attaching is then done, if wanted, by the next step.
    View root = inflater.inflate(R.layout.fragment_personalized_creation, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalizedCreationBinding bind(@NonNull View rootView) {
    // Field names differ from ids. For example, difficulty_viewer is stored as difficultyList and
    // estimated_playtime as playtimeText. id holds the snake_case id last tried, and that id is
    // what the error message reports.
    int id;
    missingId: {
      id = R.id.add_quizzes_button;
      RenvoriaButton addQuizzesButton = ViewBindings.findChildViewById(rootView, id);
      if (addQuizzesButton == null) {
        break missingId;
      }

      id = R.id.autocomplete_results;
      RecyclerView autocompleteList = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteList == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.buttons_barrier;
      Barrier buttonsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBarrier == null) {
        break missingId;
      }

      id = R.id.difficulty_viewer;
      RecyclerView difficultyList = ViewBindings.findChildViewById(rootView, id);
      if (difficultyList == null) {
        break missingId;
      }

      id = R.id.estimated_playtime;
      RenvoriaTextView playtimeText = ViewBindings.findChildViewById(rootView, id);
      if (playtimeText == null) {
        break missingId;
      }

      id = R.id.estimated_playtime_spacer;
      RenvoriaTextView playtimeSpacerText = ViewBindings.findChildViewById(rootView, id);
      if (playtimeSpacerText == null) {
        break missingId;
      }

      id = R.id.found_kahoots;
      RecyclerView foundKahootsList = ViewBindings.findChildViewById(rootView, id);
      if (foundKahootsList == null) {
        break missingId;
      }

      id = R.id.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The header view must be present before KidsToolbarBinding.bind is called on it, and only
      // the returned binding is kept, not headerView itself.
      KidsToolbarBinding headerBinding = KidsToolbarBinding.bind(headerView);

      // id is reassigned after the nested bind, so a missing view found from here on reports
      // loading or a later id, never header.
      id = R.id.loading;
      LoadingAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.search_field;
      RenvoriaEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.skills_viewer;
      RecyclerView skillsList = ViewBindings.findChildViewById(rootView, id);
      if (skillsList == null) {
        break missingId;
      }

      id = R.id.try_something_else;
      RenvoriaButton trySomethingElseButton = ViewBindings.findChildViewById(rootView, id);
      if (trySomethingElseButton == null) {
        break missingId;
      }

      id = R.id.tumbleweed;
      LottieAnimationView tumbleweedAnimation = ViewBindings.findChildViewById(rootView, id);
      if (tumbleweedAnimation == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; several arguments share the types RecyclerView,
      // RenvoriaButton and RenvoriaTextView, so their order must match the constructor.
      return new PersonalizedCreationBinding((ConstraintLayout) rootView, addQuizzesButton,
          autocompleteList, bottomLayout, buttonsBarrier, difficultyList, playtimeText,
          playtimeSpacerText, foundKahootsList, headerBinding, loadingView, searchField, skillsList,
          trySomethingElseButton, tumbleweedAnimation);
    }
    // Reached only by a break. getResourceName gives a package:type/entry name, so a missing
    // search field yields a message ending in id/search_field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
