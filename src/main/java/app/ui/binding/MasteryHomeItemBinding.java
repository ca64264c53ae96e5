/*
 * Binds the mastery home list item layout, a LinearLayout root with eleven required child views,
 * to typed fields. inflate builds the layout and forwards its root to bind. bind resolves each
 * child in a fixed order and either returns a populated binding or throws a NullPointerException
 * for the first id that resolves to no view. The constructor is private, so bind is the only way
 * to obtain an instance, and each child field it sets has passed a null check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.CorpLogoView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class MasteryHomeItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CardView card;

  public final ImageView image;

  /**
   * A second CardView besides card; the two are told apart only by their ids, card and
   * imageContainer.
   */
  public final CardView imageContainer;

  /**
   * Looked up by the id orgLogoView, which does not match the field name.
   */
  public final CorpLogoView orgLogo;

  public final ProgressBar progress;

  public final RenvoriaTextView status;

  public final LinearLayout statusContainer;

  public final RenvoriaTextView time;

  public final LinearLayout timeContainer;

  public final ImageView timeSeparator;

  public final RenvoriaTextView title;

  private MasteryHomeItemBinding(LinearLayout rootView, CardView card, ImageView image,
      CardView imageContainer, CorpLogoView orgLogo, ProgressBar progress, RenvoriaTextView status,
      LinearLayout statusContainer, RenvoriaTextView time, LinearLayout timeContainer,
      ImageView timeSeparator, RenvoriaTextView title) {
    this.rootView = rootView;
    this.card = card;
    this.image = image;
    this.imageContainer = imageContainer;
    this.orgLogo = orgLogo;
    this.progress = progress;
    this.status = status;
    this.statusContainer = statusContainer;
    this.time = time;
    this.timeContainer = timeContainer;
    this.timeSeparator = timeSeparator;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MasteryHomeItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached makes inflate return the item's own root, not parent, so bind receives
    // the layout root. addView attaches it afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_mastery_home_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from card to title in the order written, so when several views are absent the
   * error names the earliest one. For example, a layout lacking both time and title reports time.
   */
  public static MasteryHomeItemBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Each id assignment must come before its lookup so that id still holds the failing id when
      // control breaks out of the block.
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.orgLogoView;
      CorpLogoView orgLogo = ViewBindings.findChildViewById(rootView, id);
      if (orgLogo == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.status;
      RenvoriaTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusContainer;
      LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.time;
      RenvoriaTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeContainer;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.timeSeparator;
      ImageView timeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (timeSeparator == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException instead
      // of the missing-view error.
      return new MasteryHomeItemBinding((LinearLayout) rootView, card, image, imageContainer,
          orgLogo, progress, status, statusContainer, time, timeContainer, timeSeparator, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
