/*
 * Binds a view tree the caller already holds, whose root is a LinearLayout, to eleven typed
 * references: a nested EditRemoveBinding, a card, an image with its hint, several text views, an
 * icon list, a title field and a separator. Only bind is offered, so callers pass in a view they
 * inflated or included themselves. bind resolves each id in declaration order and throws on the
 * first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.AspectRatioImageView;
import no.ixbevan.renvoria.android.common.RenvoriaEditText;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class PlaylistCoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding built over the view found under cover_buttons, not that view itself.
   */
  @NonNull
  public final EditRemoveBinding coverButtons;

  @NonNull
  public final CardView coverContainer;

  @NonNull
  public final LinearLayout coverImageHint;

  @NonNull
  public final AspectRatioImageView coverImageView;

  @NonNull
  public final RenvoriaTextView duration;

  @NonNull
  public final RecyclerView playlistIcons;

  @NonNull
  public final RenvoriaTextView quizCount;

  /**
   * Typed as plain View, so any view class under the separator id is accepted.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final RenvoriaEditText titleEditText;

  @NonNull
  public final RenvoriaTextView topics;

  @NonNull
  public final RenvoriaTextView topicsLabel;

  private PlaylistCoverBinding(@NonNull LinearLayout rootView, @NonNull EditRemoveBinding coverButtons,
      @NonNull CardView coverContainer, @NonNull LinearLayout coverImageHint,
      @NonNull AspectRatioImageView coverImageView, @NonNull RenvoriaTextView duration,
      @NonNull RecyclerView playlistIcons, @NonNull RenvoriaTextView quizCount, @NonNull View separator,
      @NonNull RenvoriaEditText titleEditText, @NonNull RenvoriaTextView topics,
      @NonNull RenvoriaTextView topicsLabel) {
    this.rootView = rootView;
    this.coverButtons = coverButtons;
    this.coverContainer = coverContainer;
    this.coverImageHint = coverImageHint;
    this.coverImageView = coverImageView;
    this.duration = duration;
    this.playlistIcons = playlistIcons;
    this.quizCount = quizCount;
    this.separator = separator;
    this.titleEditText = titleEditText;
    this.topics = topics;
    this.topicsLabel = topicsLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistCoverBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.cover_buttons;
      // Looked up as plain View because it is only handed to EditRemoveBinding.bind, which runs
      // before every later lookup; an exception thrown there propagates before cover_container and
      // the rest are checked.
      View coverButtons = ViewBindings.findChildViewById(rootView, id);
      if (coverButtons == null) {
        break missingId;
      }
      EditRemoveBinding binding_coverButtons = EditRemoveBinding.bind(coverButtons);

      // Because findChildViewById yields null for any root that is not a ViewGroup, passing a leaf
      // view fails at the very first lookup and reports cover_buttons rather than a cast error.
      id = R.id.cover_container;
      CardView coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      // With eleven lookups the order decides what is reported: if coverImageHint and topics were
      // both absent, only coverImageHint would be named, since the block exits at the first
      // failure.
      id = R.id.coverImageHint;
      LinearLayout coverImageHint = ViewBindings.findChildViewById(rootView, id);
      if (coverImageHint == null) {
        break missingId;
      }

      id = R.id.coverImageView;
      AspectRatioImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.duration;
      RenvoriaTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.playlist_icons;
      RecyclerView playlistIcons = ViewBindings.findChildViewById(rootView, id);
      if (playlistIcons == null) {
        break missingId;
      }

      id = R.id.quiz_count;
      RenvoriaTextView quizCount = ViewBindings.findChildViewById(rootView, id);
      if (quizCount == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.title_edit_text;
      RenvoriaEditText titleEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      id = R.id.topics;
      RenvoriaTextView topics = ViewBindings.findChildViewById(rootView, id);
      if (topics == null) {
        break missingId;
      }

      id = R.id.topics_label;
      RenvoriaTextView topicsLabel = ViewBindings.findChildViewById(rootView, id);
      if (topicsLabel == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all lookups pass, so a wrongly typed root with
      // every child present throws ClassCastException instead of the missing-view error.
      return new PlaylistCoverBinding((LinearLayout) rootView, binding_coverButtons, coverContainer,
          coverImageHint, coverImageView, duration, playlistIcons, quizCount, separator,
          titleEditText, topics, topicsLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
