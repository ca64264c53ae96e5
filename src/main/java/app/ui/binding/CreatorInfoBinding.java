/*
 * Binds an already inflated view tree whose root must be a ConstraintLayout, exposing eleven
 * children looked up by id plus the root itself under a second field. There is no inflate method,
 * so the caller inflates the layout and passes its root to bind. bind checks each id in a fixed
 * order, stops at the first absent one and throws with its resource name; otherwise every field is
 * set once and never changes.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaProfileView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class CreatorInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline centralGuideline;

  /**
   * Same object as rootView, and so the same view getRoot() returns; it is not found by id, so it
   * can never be the cause of a missing-view error.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RenvoriaTextView creatorDescription;

  @NonNull
  public final RenvoriaButton creatorFollowButton;

  @NonNull
  public final RenvoriaTextView creatorInfoCourses;

  @NonNull
  public final RenvoriaTextView creatorInfoRenvoria;

  @NonNull
  public final RenvoriaTextView creatorInfoPlayers;

  @NonNull
  public final RenvoriaTextView creatorInfoPlays;

  @NonNull
  public final ProgressBar creatorLoader;

  @NonNull
  public final RenvoriaTextView creatorName;

  @NonNull
  public final RenvoriaProfileView creatorProfileView;

  @NonNull
  public final RenvoriaTextView creatorTitle;

  /**
   * Stores the references exactly as given without checks; bind is the only caller and has already
   * confirmed each one is non-null.
   */
  private CreatorInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centralGuideline, @NonNull ConstraintLayout rootLayout,
      @NonNull RenvoriaTextView creatorDescription, @NonNull RenvoriaButton creatorFollowButton,
      @NonNull RenvoriaTextView creatorInfoCourses, @NonNull RenvoriaTextView creatorInfoRenvoria,
      @NonNull RenvoriaTextView creatorInfoPlayers, @NonNull RenvoriaTextView creatorInfoPlays,
      @NonNull ProgressBar creatorLoader, @NonNull RenvoriaTextView creatorName,
      @NonNull RenvoriaProfileView creatorProfileView, @NonNull RenvoriaTextView creatorTitle) {
    this.rootView = rootView;
    this.centralGuideline = centralGuideline;
    this.rootLayout = rootLayout;
    this.creatorDescription = creatorDescription;
    this.creatorFollowButton = creatorFollowButton;
    this.creatorInfoCourses = creatorInfoCourses;
    this.creatorInfoRenvoria = creatorInfoRenvoria;
    this.creatorInfoPlayers = creatorInfoPlayers;
    this.creatorInfoPlays = creatorInfoPlays;
    this.creatorLoader = creatorLoader;
    this.creatorName = creatorName;
    this.creatorProfileView = creatorProfileView;
    this.creatorTitle = creatorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatorInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.centralGuideline;
      // The generic lookup returns whatever view carries this id; if it is not a Guideline, the
      // assignment throws a ClassCastException instead of the missing-view error.
      Guideline centralGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centralGuideline == null) {
        break missingId;
      }

      // The cast comes after only the guideline check. If centralGuideline is missing, the
      // missing-id error wins; if it is present but the root is not a ConstraintLayout, a
      // ClassCastException is thrown here before any later id is checked, hiding any that are also
      // missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // From here on, each lookup searches below rootView only, so the same id in some other part
      // of the window is never picked up.
      id = R.id.creatorDescription;
      RenvoriaTextView creatorDescription = ViewBindings.findChildViewById(rootView, id);
      if (creatorDescription == null) {
        break missingId;
      }

      id = R.id.creatorFollowButton;
      RenvoriaButton creatorFollowButton = ViewBindings.findChildViewById(rootView, id);
      if (creatorFollowButton == null) {
        break missingId;
      }

      id = R.id.creatorInfoCourses;
      RenvoriaTextView creatorInfoCourses = ViewBindings.findChildViewById(rootView, id);
      if (creatorInfoCourses == null) {
        break missingId;
      }

      id = R.id.creatorInfoRenvoria;
      RenvoriaTextView creatorInfoRenvoria = ViewBindings.findChildViewById(rootView, id);
      if (creatorInfoRenvoria == null) {
        break missingId;
      }

      id = R.id.creatorInfoPlayers;
      RenvoriaTextView creatorInfoPlayers = ViewBindings.findChildViewById(rootView, id);
      if (creatorInfoPlayers == null) {
        break missingId;
      }

      id = R.id.creatorInfoPlays;
      RenvoriaTextView creatorInfoPlays = ViewBindings.findChildViewById(rootView, id);
      if (creatorInfoPlays == null) {
        break missingId;
      }

      id = R.id.creatorLoader;
      // ProgressBar is the only platform widget among the children besides the Guideline; the rest
      // are project components from the same library package.
      ProgressBar creatorLoader = ViewBindings.findChildViewById(rootView, id);
      if (creatorLoader == null) {
        break missingId;
      }

      id = R.id.creatorName;
      RenvoriaTextView creatorName = ViewBindings.findChildViewById(rootView, id);
      if (creatorName == null) {
        break missingId;
      }

      id = R.id.creatorProfileView;
      // Checked after the eight text and loader lookups, so with several ids missing the message
      // always names the earliest one in this sequence.
      RenvoriaProfileView creatorProfileView = ViewBindings.findChildViewById(rootView, id);
      if (creatorProfileView == null) {
        break missingId;
      }

      id = R.id.creatorTitle;
      RenvoriaTextView creatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (creatorTitle == null) {
        break missingId;
      }

      // Seven fields are RenvoriaTextView, so swapping two arguments still compiles and binds the
      // wrong text views; keep the constructor order.
      return new CreatorInfoBinding((ConstraintLayout) rootView, centralGuideline, rootLayout,
          creatorDescription, creatorFollowButton, creatorInfoCourses, creatorInfoRenvoria,
          creatorInfoPlayers, creatorInfoPlays, creatorLoader, creatorName, creatorProfileView,
          creatorTitle);
    }
    // Example: every view down to creatorName is found but creatorProfileView is absent, so id
    // holds R.id.creatorProfileView and getResourceName turns it into a package:type/name string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
