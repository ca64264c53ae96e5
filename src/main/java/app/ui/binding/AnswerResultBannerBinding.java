/*
 * Binds the answer result banner layout to typed fields. inflate builds the layout and hands its
 * root to bind, which looks up the icon, text and background views below that root and keeps them
 * with the root in one immutable object. A missing view stops binding with a NullPointerException
 * naming the first absent id, checked in the order icon, text, background.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaStrokeTextView;

public final class AnswerResultBannerBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final View background;

  public final ImageView icon;

  public final RenvoriaStrokeTextView text;

  private AnswerResultBannerBinding(FrameLayout rootView, View background, ImageView icon,
      RenvoriaStrokeTextView text) {
    this.rootView = rootView;
    this.background = background;
    this.icon = icon;
    this.text = text;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AnswerResultBannerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params, and makes
    // inflate return the layout's own root rather than parent, which is what bind needs. Attaching
    // is then done by hand.
    View root = inflater.inflate(R.layout.answer_result_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AnswerResultBannerBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.answerResultIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.answerResultText;
      RenvoriaStrokeTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type fails here with
      // a ClassCastException.
      return new AnswerResultBannerBinding((FrameLayout) rootView, background, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
