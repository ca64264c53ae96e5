/*
 * Inflates a quiz-games playlist list item and holds its FrameLayout root with five required
 * children: two CardViews, an AspectRatioImageView, a ConstraintLayout and a title
 * RenvoriaTextView. Each inflate goes through bind. bind resolves the children in order and throws
 * a NullPointerException naming the first missing one, so a returned binding always has every
 * field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.AspectRatioImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class PlaylistListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView completedStatus;

  @NonNull
  public final CardView coverContainer;

  @NonNull
  public final AspectRatioImageView coverImage;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final RenvoriaTextView title;

  private PlaylistListItemBinding(@NonNull FrameLayout rootView,
      @NonNull CardView completedStatus, @NonNull CardView coverContainer,
      @NonNull AspectRatioImageView coverImage, @NonNull ConstraintLayout mainContainer,
      @NonNull RenvoriaTextView title) {
    this.rootView = rootView;
    this.completedStatus = completedStatus;
    this.coverContainer = coverContainer;
    this.coverImage = coverImage;
    this.mainContainer = mainContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the item root take parent's layout parameters. With
    // attachToParent false, the caller gets a detached item to add elsewhere.
    View root = inflater.inflate(R.layout.item_quiz_games_playlist_list_instance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistListItemBinding bind(@NonNull View rootView) {
    // Every required child must exist; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookup order completed_status, cover_container, cover_image, main_container, title
      // decides which id is reported when more than one is absent.
      id = R.id.completed_status;
      CardView completedStatus = ViewBindings.findChildViewById(rootView, id);
      if (completedStatus == null) {
        break missingId;
      }

      id = R.id.cover_container;
      CardView coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.cover_image;
      AspectRatioImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.main_container;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here; a different root type throws ClassCastException even
      // though every child was found.
      return new PlaylistListItemBinding((FrameLayout) rootView, completedStatus, coverContainer,
          coverImage, mainContainer, title);
    }
    // getResourceName turns the stored id into package:type/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
