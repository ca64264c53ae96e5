/*
 * Wraps an answer-preview layout so callers get its root and its one required button without
 * repeated lookups. inflate adds the layout's views straight into the given parent and binds that
 * parent, so the parent itself becomes the root. bind throws if the button id is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class BrainstormAnswerPreviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RenvoriaButton textButton;

  private BrainstormAnswerPreviewBinding(@NonNull View rootView, @NonNull RenvoriaButton textButton) {
    this.rootView = rootView;
    this.textButton = textButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BrainstormAnswerPreviewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    // The id variable keeps the id last tried, so after a break it names the button lookup that
    // failed.
    missingId: {
      id = R.id.text;
      RenvoriaButton textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      return new BrainstormAnswerPreviewBinding(rootView, textButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BrainstormAnswerPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument call attaches the inflated views to that parent,
    // which is why the parent, not a new view, is bound next.
    inflater.inflate(R.layout.view_question_preview_answer_brainstorm, parent);
    return bind(parent);
  }
}
