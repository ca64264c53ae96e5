/*
 * Gives typed access to the read_aloud_media_type layout: a ConstraintLayout root holding a player
 * view, an animation view, a progress bar, and an error message with a button. inflate builds the
 * tree and calls bind. bind casts the root and then resolves five children by id, throwing an
 * exception that names the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ReadAloudMediaTypeBinding implements ViewBinding {
  private final ConstraintLayout root;

  /**
   * Same object as root; both come from the one cast of rootView.
   */
  public final ConstraintLayout rootLayout;

  public final RenvoriaButton audioErrorButton;

  public final RenvoriaTextView audioErrorMessage;

  /**
   * Bound from id loader; playerView is an ExoPlayer PlayerView bound from playerView.
   */
  public final ProgressBar loader;

  public final PlayerView playerView;

  /**
   * A LottieAnimationView bound from id readAloudStatic, not from a name matching the field.
   */
  public final LottieAnimationView readAloudAnimation;

  private ReadAloudMediaTypeBinding(ConstraintLayout root,
      ConstraintLayout rootLayout, RenvoriaButton audioErrorButton,
      RenvoriaTextView audioErrorMessage, ProgressBar loader,
      PlayerView playerView, LottieAnimationView readAloudAnimation) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.audioErrorButton = audioErrorButton;
    this.audioErrorMessage = audioErrorMessage;
    this.loader = loader;
    this.playerView = playerView;
    this.readAloudAnimation = readAloudAnimation;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ReadAloudMediaTypeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; attaching is done by addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.read_aloud_media_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReadAloudMediaTypeBinding bind(View rootView) {
    int id;
    missingId: {
      // Unlike in the other bindings, the cast runs first. A root that is not a ConstraintLayout
      // throws ClassCastException before any id is checked, so no missing-id message appears in
      // that case.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // From here each id is stored before its lookup, so a break leaves id naming the first
      // absent view.
      id = R.id.audioErrorButton;
      RenvoriaButton audioErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (audioErrorButton == null) {
        break missingId;
      }

      id = R.id.audioErrorMessage;
      RenvoriaTextView audioErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (audioErrorMessage == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.readAloudStatic;
      // The field is named readAloudAnimation but its id is readAloudStatic.
      LottieAnimationView readAloudAnimation = ViewBindings.findChildViewById(rootView, id);
      if (readAloudAnimation == null) {
        break missingId;
      }

      return new ReadAloudMediaTypeBinding((ConstraintLayout) rootView, rootLayout, audioErrorButton,
          audioErrorMessage, loader, playerView, readAloudAnimation);
    }
    // The failing numeric id is converted to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
