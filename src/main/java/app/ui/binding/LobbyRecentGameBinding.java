/*
 * Binds the lobby's recent game item: a LinearLayout root with a card view, an image, a logo view,
 * a title, a player count and icon, a remaining-time text and icon, and a progress section with
 * bar, icon, text and its own container. inflate creates the tree unattached, optionally adds it
 * to a parent and calls bind. bind finds twelve children by id in a fixed order and throws on the
 * first missing one. The container field is not looked up; it is the root view itself, so
 * container and getRoot() return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.AspectRatioImageView;
import no.ixbevan.renvoria.android.common.CorpLogoView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class LobbyRecentGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CorpLogoView corpLogoView;

  @NonNull
  public final AspectRatioImageView image;

  @NonNull
  public final CardView renvoriaCardView;

  /**
   * Same object as root, so any change made through container, such as padding or visibility,
   * affects the whole item.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RenvoriaTextView players;

  @NonNull
  public final ImageView playersIcon;

  /**
   * Found under the id progress, not progressBar, so a missing bar is reported under the progress
   * resource name.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final ImageView progressIcon;

  @NonNull
  public final RenvoriaTextView progressText;

  @NonNull
  public final RenvoriaTextView remainingTime;

  @NonNull
  public final ImageView remainingTimeIcon;

  @NonNull
  public final RenvoriaTextView title;

  private LobbyRecentGameBinding(@NonNull LinearLayout root, @NonNull CorpLogoView corpLogoView,
      @NonNull AspectRatioImageView image, @NonNull CardView renvoriaCardView,
      @NonNull LinearLayout container, @NonNull RenvoriaTextView players,
      @NonNull ImageView playersIcon, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout progressContainer, @NonNull ImageView progressIcon,
      @NonNull RenvoriaTextView progressText, @NonNull RenvoriaTextView remainingTime,
      @NonNull ImageView remainingTimeIcon, @NonNull RenvoriaTextView title) {
    this.root = root;
    this.corpLogoView = corpLogoView;
    this.image = image;
    this.renvoriaCardView = renvoriaCardView;
    this.container = container;
    this.players = players;
    this.playersIcon = playersIcon;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.progressIcon = progressIcon;
    this.progressText = progressText;
    this.remainingTime = remainingTime;
    this.remainingTimeIcon = remainingTimeIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LobbyRecentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching waits for addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.lobby_recent_game_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LobbyRecentGameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.corpLogoView;
      // findChildViewById looks only among descendants of rootView and returns null when rootView
      // is not a ViewGroup, which ends up as the NullPointerException below.
      CorpLogoView corpLogoView = ViewBindings.findChildViewById(rootView, id);
      if (corpLogoView == null) {
        break missingId;
      }

      id = R.id.image;
      AspectRatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.renvoriaCardView;
      CardView renvoriaCardView = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaCardView == null) {
        break missingId;
      }

      // This cast does not change id and cannot break to the label. If the root is not a
      // LinearLayout, a ClassCastException is thrown here, before the remaining nine lookups run.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.players;
      RenvoriaTextView players = ViewBindings.findChildViewById(rootView, id);
      if (players == null) {
        break missingId;
      }

      id = R.id.playersIcon;
      ImageView playersIcon = ViewBindings.findChildViewById(rootView, id);
      if (playersIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progressIcon;
      ImageView progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.progressText;
      RenvoriaTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.remainingTime;
      RenvoriaTextView remainingTime = ViewBindings.findChildViewById(rootView, id);
      if (remainingTime == null) {
        break missingId;
      }

      id = R.id.remainingTimeIcon;
      ImageView remainingTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimeIcon == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The first argument and container come from the same rootView. The constructor stores them
      // in two fields, but both always refer to one view.
      return new LobbyRecentGameBinding((LinearLayout) rootView, corpLogoView, image, renvoriaCardView,
          container, players, playersIcon, progressBar, progressContainer, progressIcon,
          progressText, remainingTime, remainingTimeIcon, title);
    }
    // The message names the id last assigned. For example, if corpLogoView, image and the card are
    // found but players is not, id is R.id.players and that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
