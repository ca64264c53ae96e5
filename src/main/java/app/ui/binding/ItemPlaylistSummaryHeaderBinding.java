/*
 * Wraps the item_playlist_summary_header layout: a ConstraintLayout root with ten required
 * children, namely three card buttons, an image, a progress view, three text views, and the
 * constraint helpers buttons_barrier and progress_group. inflate creates the tree and passes its
 * root to bind, which looks up each ID in a fixed order, throws naming the first one absent, and
 * otherwise builds the binding returned to the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.AspectRatioImageView;
import no.ixbevan.renvoria.android.ui.customviews.ProgressView;

public final class ItemPlaylistSummaryHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView assignButton;

  /**
   * A ConstraintLayout helper, looked up and stored like any other child, so a layout without this
   * ID fails binding.
   */
  @NonNull
  public final Barrier buttonsBarrier;

  @NonNull
  public final CardView deleteButton;

  @NonNull
  public final CardView editButton;

  @NonNull
  public final AspectRatioImageView image;

  @NonNull
  public final ProgressView playlistProgress;

  @NonNull
  public final TextView playlistProgressSummary;

  @NonNull
  public final TextView playlistSummary;

  @NonNull
  public final TextView playlistTitle;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references; it is required in
   * the layout like every other field.
   */
  @NonNull
  public final Group progressGroup;

  private ItemPlaylistSummaryHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView assignButton, @NonNull Barrier buttonsBarrier,
      @NonNull CardView deleteButton, @NonNull CardView editButton,
      @NonNull AspectRatioImageView image, @NonNull ProgressView playlistProgress,
      @NonNull TextView playlistProgressSummary, @NonNull TextView playlistSummary,
      @NonNull TextView playlistTitle, @NonNull Group progressGroup) {
    this.rootView = rootView;
    this.assignButton = assignButton;
    this.buttonsBarrier = buttonsBarrier;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.image = image;
    this.playlistProgress = playlistProgress;
    this.playlistProgressSummary = playlistProgressSummary;
    this.playlistSummary = playlistSummary;
    this.playlistTitle = playlistTitle;
    this.progressGroup = progressGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistSummaryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is left to the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_playlist_summary_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistSummaryHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these checks fixes which ID an error names: with both assign_button and image
      // missing, only assign_button is reported, because the first break skips the rest.
      id = R.id.assign_button;
      CardView assignButton = ViewBindings.findChildViewById(rootView, id);
      if (assignButton == null) {
        break missingId;
      }

      id = R.id.buttons_barrier;
      Barrier buttonsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBarrier == null) {
        break missingId;
      }

      id = R.id.delete_button;
      CardView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.edit_button;
      CardView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      // The generic lookup is cast to the declared type at this assignment, so a view with this ID
      // that is not an AspectRatioImageView throws ClassCastException instead of being reported as
      // missing.
      id = R.id.image;
      AspectRatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.playlist_progress;
      ProgressView playlistProgress = ViewBindings.findChildViewById(rootView, id);
      if (playlistProgress == null) {
        break missingId;
      }

      id = R.id.playlist_progress_summary;
      TextView playlistProgressSummary = ViewBindings.findChildViewById(rootView, id);
      if (playlistProgressSummary == null) {
        break missingId;
      }

      id = R.id.playlist_summary;
      TextView playlistSummary = ViewBindings.findChildViewById(rootView, id);
      if (playlistSummary == null) {
        break missingId;
      }

      id = R.id.playlist_title;
      TextView playlistTitle = ViewBindings.findChildViewById(rootView, id);
      if (playlistTitle == null) {
        break missingId;
      }

      id = R.id.progress_group;
      Group progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast runs only after all ten children were
      // found.
      return new ItemPlaylistSummaryHeaderBinding((ConstraintLayout) rootView, assignButton,
          buttonsBarrier, deleteButton, editButton, image, playlistProgress,
          playlistProgressSummary, playlistSummary, playlistTitle, progressGroup);
    }
    // Only a break reaches here, leaving id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
