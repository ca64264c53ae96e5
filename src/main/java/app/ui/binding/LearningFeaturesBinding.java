/*
 * Binds the learning features section: a ConstraintLayout with a title, an image and four feature
 * rows (child safety, learning path, weekly learning games, playlists), each built from an icon
 * and text views. Only bind is offered, so the caller must supply a view tree already inflated
 * from the matching layout. bind resolves all thirteen children in alphabetical id order and stops
 * at the first id with no matching view, throwing with that id's resource name. Otherwise it
 * passes every view to the private constructor, so every public field is non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class LearningFeaturesBinding implements ViewBinding {
  /**
   * The bound view itself, exposed only through getRoot; every public field below is a descendant
   * of it found by id.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RenvoriaTextView childSafeDesc;

  @NonNull
  public final ImageView childSafeIcon;

  @NonNull
  public final RenvoriaTextView childSafeTitle;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RenvoriaTextView learningPathDesc;

  @NonNull
  public final ImageView learningPathIcon;

  @NonNull
  public final RenvoriaTextView learningPathTitle;

  @NonNull
  public final RenvoriaTextView newWeeklyLearningGamesDesc;

  @NonNull
  public final ImageView newWeeklyLearningGamesIcon;

  @NonNull
  public final RenvoriaTextView newWeeklyLearningGamesTitle;

  /**
   * The playlists row has only an icon and a title, unlike the other three rows, which each also
   * have a description field.
   */
  @NonNull
  public final ImageView playlistsIcon;

  @NonNull
  public final RenvoriaTextView playlistsTitle;

  @NonNull
  public final RenvoriaTextView title;

  private LearningFeaturesBinding(@NonNull ConstraintLayout root,
      @NonNull RenvoriaTextView childSafeDesc, @NonNull ImageView childSafeIcon,
      @NonNull RenvoriaTextView childSafeTitle, @NonNull ImageView image,
      @NonNull RenvoriaTextView learningPathDesc, @NonNull ImageView learningPathIcon,
      @NonNull RenvoriaTextView learningPathTitle,
      @NonNull RenvoriaTextView newWeeklyLearningGamesDesc,
      @NonNull ImageView newWeeklyLearningGamesIcon,
      @NonNull RenvoriaTextView newWeeklyLearningGamesTitle, @NonNull ImageView playlistsIcon,
      @NonNull RenvoriaTextView playlistsTitle, @NonNull RenvoriaTextView title) {
    this.root = root;
    this.childSafeDesc = childSafeDesc;
    this.childSafeIcon = childSafeIcon;
    this.childSafeTitle = childSafeTitle;
    this.image = image;
    this.learningPathDesc = learningPathDesc;
    this.learningPathIcon = learningPathIcon;
    this.learningPathTitle = learningPathTitle;
    this.newWeeklyLearningGamesDesc = newWeeklyLearningGamesDesc;
    this.newWeeklyLearningGamesIcon = newWeeklyLearningGamesIcon;
    this.newWeeklyLearningGamesTitle = newWeeklyLearningGamesTitle;
    this.playlistsIcon = playlistsIcon;
    this.playlistsTitle = playlistsTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * There is no null return: either all thirteen views are found or the method throws, so a
   * binding is never partly filled.
   */
  @NonNull
  public static LearningFeaturesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.child_safe_desc;
      // findChildViewById matches only descendants of rootView, never rootView itself, and returns
      // null for a rootView that is not a ViewGroup.
      RenvoriaTextView childSafeDesc = ViewBindings.findChildViewById(rootView, id);
      if (childSafeDesc == null) {
        break missingId;
      }

      id = R.id.child_safe_icon;
      ImageView childSafeIcon = ViewBindings.findChildViewById(rootView, id);
      if (childSafeIcon == null) {
        break missingId;
      }

      id = R.id.child_safe_title;
      RenvoriaTextView childSafeTitle = ViewBindings.findChildViewById(rootView, id);
      if (childSafeTitle == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.learning_path_desc;
      RenvoriaTextView learningPathDesc = ViewBindings.findChildViewById(rootView, id);
      if (learningPathDesc == null) {
        break missingId;
      }

      id = R.id.learning_path_icon;
      ImageView learningPathIcon = ViewBindings.findChildViewById(rootView, id);
      if (learningPathIcon == null) {
        break missingId;
      }

      id = R.id.learning_path_title;
      RenvoriaTextView learningPathTitle = ViewBindings.findChildViewById(rootView, id);
      if (learningPathTitle == null) {
        break missingId;
      }

      id = R.id.new_weekly_learning_games_desc;
      RenvoriaTextView newWeeklyLearningGamesDesc = ViewBindings.findChildViewById(rootView, id);
      if (newWeeklyLearningGamesDesc == null) {
        break missingId;
      }

      id = R.id.new_weekly_learning_games_icon;
      ImageView newWeeklyLearningGamesIcon = ViewBindings.findChildViewById(rootView, id);
      if (newWeeklyLearningGamesIcon == null) {
        break missingId;
      }

      id = R.id.new_weekly_learning_games_title;
      RenvoriaTextView newWeeklyLearningGamesTitle = ViewBindings.findChildViewById(rootView, id);
      if (newWeeklyLearningGamesTitle == null) {
        break missingId;
      }

      id = R.id.playlists_icon;
      ImageView playlistsIcon = ViewBindings.findChildViewById(rootView, id);
      if (playlistsIcon == null) {
        break missingId;
      }

      id = R.id.playlists_title;
      RenvoriaTextView playlistsTitle = ViewBindings.findChildViewById(rootView, id);
      if (playlistsTitle == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes last, so a rootView that is not a ConstraintLayout only fails here,
      // with ClassCastException, after all thirteen lookups succeed.
      return new LearningFeaturesBinding((ConstraintLayout) rootView, childSafeDesc, childSafeIcon,
          childSafeTitle, image, learningPathDesc, learningPathIcon, learningPathTitle,
          newWeeklyLearningGamesDesc, newWeeklyLearningGamesIcon, newWeeklyLearningGamesTitle,
          playlistsIcon, playlistsTitle, title);
    }
    // For example, if child_safe_icon is absent, id equals R.id.child_safe_icon when the break
    // happens. The other eleven lookups after it are skipped, and the message names that icon's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
