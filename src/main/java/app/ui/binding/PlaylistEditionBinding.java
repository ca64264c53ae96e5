/*
 * Binds a playlist editing screen: an add-quizzes button, a bottom container, a list of playlist
 * entries and two included sub-layouts. Each sub-layout is exposed through its own binding object.
 * bind resolves the children in order. For each sub-layout it first finds the view, then wraps it
 * with the nested binding's bind and stores that wrapper rather than the raw view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class PlaylistEditionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RenvoriaButton addQuizzesButton;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final PlaylistCoverBinding elements;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final RecyclerView playlistKahoots;

  private PlaylistEditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaButton addQuizzesButton, @NonNull ConstraintLayout bottomContainer,
      @NonNull PlaylistCoverBinding elements, @NonNull HeaderBinding header,
      @NonNull RecyclerView playlistKahoots) {
    this.root = rootView;
    this.addQuizzesButton = addQuizzesButton;
    this.bottomContainer = bottomContainer;
    this.elements = elements;
    this.header = header;
    this.playlistKahoots = playlistKahoots;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlaylistEditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the screen root is returned; attaching, if asked for, is done next.
    View root = inflater.inflate(R.layout.fragment_playlist_edition, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistEditionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.add_quizzes_button;
      RenvoriaButton addQuizzesButton = ViewBindings.findChildViewById(rootView, id);
      if (addQuizzesButton == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.elements;
      // Fetched as a plain View because only its presence is checked here; typed access comes from
      // the nested binding built next.
      View elements = ViewBindings.findChildViewById(rootView, id);
      if (elements == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a found view. The
      // elements field keeps this wrapper, and callers reach the cover's children through it.
      PlaylistCoverBinding elementsBinding = PlaylistCoverBinding.bind(elements);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Same pattern as elements: header stores the nested binding, not the raw included view.
      HeaderBinding headerBinding = HeaderBinding.bind(header);

      id = R.id.playlist_kahoots;
      RecyclerView playlistKahoots = ViewBindings.findChildViewById(rootView, id);
      if (playlistKahoots == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PlaylistEditionBinding((ConstraintLayout) rootView, addQuizzesButton,
          bottomContainer, elementsBinding, headerBinding, playlistKahoots);
    }
    // Trace: if header is missing, id is R.id.header and the elements binding already built is
    // discarded along with everything else.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
