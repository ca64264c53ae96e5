/*
 * Holds the views of an active study-group challenge card laid out under a LinearLayout root. bind
 * resolves seven required children by ID and stops at the first null, throwing a
 * NullPointerException that names the missing ID. It also exposes the root under a second field.
 * inflate creates R.layout.layout_study_group_active_challenge, optionally adds it to parent, and
 * then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.AspectRatioImageView;
import no.ixbevan.renvoria.android.common.AspectRatioRelativeLayout;
import no.ixbevan.renvoria.android.common.CorpLogoView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class StudyGroupActiveChallengeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CorpLogoView corpLogoView;

  @NonNull
  public final AspectRatioImageView image;

  @NonNull
  public final AspectRatioRelativeLayout imageContainer;

  @NonNull
  public final CardView renvoriaCardView;

  @NonNull
  public final RenvoriaTextView label;

  /**
   * The same object as rootView, taken by cast in bind rather than looked up by ID.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RenvoriaTextView players;

  @NonNull
  public final RenvoriaTextView title;

  private StudyGroupActiveChallengeBinding(@NonNull LinearLayout rootView,
      @NonNull CorpLogoView corpLogoView, @NonNull AspectRatioImageView image,
      @NonNull AspectRatioRelativeLayout imageContainer, @NonNull CardView renvoriaCardView,
      @NonNull RenvoriaTextView label, @NonNull LinearLayout rootLayout,
      @NonNull RenvoriaTextView players, @NonNull RenvoriaTextView title) {
    this.rootView = rootView;
    this.corpLogoView = corpLogoView;
    this.image = image;
    this.imageContainer = imageContainer;
    this.renvoriaCardView = renvoriaCardView;
    this.label = label;
    this.rootLayout = rootLayout;
    this.players = players;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudyGroupActiveChallengeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, so the first missing one is reported. For example, with label,
    // players and title all absent, the message names label because it is checked first.
    missingId: {
      id = R.id.corpLogoView;
      CorpLogoView corpLogoView = ViewBindings.findChildViewById(rootView, id);
      if (corpLogoView == null) {
        break missingId;
      }

      id = R.id.image;
      AspectRatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      AspectRatioRelativeLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.renvoriaCardView;
      CardView renvoriaCardView = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaCardView == null) {
        break missingId;
      }

      id = R.id.label;
      RenvoriaTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Placed between lookups, this cast runs before players and title are checked. A root of the
      // wrong type therefore raises ClassCastException before a missing players or title view
      // could be reported.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.players;
      RenvoriaTextView players = ViewBindings.findChildViewById(rootView, id);
      if (players == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The second cast of the root; it and rootLayout are the same object, so both fields point
      // at one LinearLayout.
      return new StudyGroupActiveChallengeBinding((LinearLayout) rootView, corpLogoView, image,
          imageContainer, renvoriaCardView, label, rootLayout, players, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static StudyGroupActiveChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent, when given, only supplies layout params
    // here.
    View root = inflater.inflate(R.layout.layout_study_group_active_challenge, parent, false);
    if (attachToParent) {
      // Attaching calls addView on parent directly, so attachToParent true needs a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }
}
