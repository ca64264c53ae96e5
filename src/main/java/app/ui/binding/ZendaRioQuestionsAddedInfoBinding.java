/*
 * Binds the fragment_ai_creator_questions_added_info layout, whose root must be a LinearLayout, to
 * its icon and message children. inflate builds the tree and passes it to bind. bind looks up icon
 * and then message and throws a NullPointerException naming the first missing one; only when both
 * are found is the root cast and an instance created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ZendaRioQuestionsAddedInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RenvoriaTextView message;

  private ZendaRioQuestionsAddedInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull RenvoriaTextView message) {
    this.rootView = rootView;
    this.icon = icon;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZendaRioQuestionsAddedInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent-derived layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZendaRioQuestionsAddedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView attaches the root only when asked, and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ai_creator_questions_added_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZendaRioQuestionsAddedInfoBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id holds the failing id. If icon is found but message is not, the exception
    // names R.id.message.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      RenvoriaTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both children were
      // found.
      return new ZendaRioQuestionsAddedInfoBinding((LinearLayout) rootView, icon, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
