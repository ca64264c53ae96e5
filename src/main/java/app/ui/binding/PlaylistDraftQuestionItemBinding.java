/*
 * Inflates and binds one draft-question row: a ConstraintLayout root with two TextViews and a
 * separator view. inflate inflates detached, adds the root to the parent only when attachToParent
 * is true, and then binds. bind requires all three ids and reports the first missing one by
 * resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class PlaylistDraftQuestionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView questionNumberText;

  @NonNull
  public final TextView questionText;

  /**
   * This is held as a plain View, so any view class carrying the separator id satisfies the
   * lookup.
   */
  @NonNull
  public final View separator;

  private PlaylistDraftQuestionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView questionNumberText, @NonNull TextView questionText,
      @NonNull View separator) {
    this.rootView = rootView;
    this.questionNumberText = questionNumberText;
    this.questionText = questionText;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistDraftQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout params; insertion is decided by the flag below.
    View root = inflater.inflate(R.layout.item_playlist_draft_edition_question, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistDraftQuestionItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.question_number;
      TextView questionNumberText = ViewBindings.findChildViewById(rootView, id);
      if (questionNumberText == null) {
        break missingId;
      }

      id = R.id.question_text;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass, so a missing id is reported before a
      // wrong root type would throw.
      return new PlaylistDraftQuestionItemBinding((ConstraintLayout) rootView, questionNumberText,
          questionText, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
