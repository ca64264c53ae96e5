/*
 * Holds typed references to the answer-scale preview views: eleven answer buttons, each wrapped in
 * a SingleButtonBinding, a FlexboxLayout container, and a start label and an end label. inflate
 * adds the layout's views straight into the given parent and then calls bind on that parent, so
 * the parent becomes the root. bind looks up each required view by ID in a fixed order. It either
 * builds the instance or throws, naming the first ID it could not find. All fields are final and
 * are set once by the private constructor, so instances come only from bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class AnswerScalePreviewBinding implements ViewBinding {
  /**
   * The root is whatever View was passed to bind. After inflate it is the caller's parent, not a
   * view created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SingleButtonBinding answer0;

  @NonNull
  public final SingleButtonBinding answer1;

  /**
   * Declared between answer1 and answer2, the same order in which the IDs are looked up and passed
   * to the constructor.
   */
  @NonNull
  public final SingleButtonBinding answer10;

  @NonNull
  public final SingleButtonBinding answer2;

  @NonNull
  public final SingleButtonBinding answer3;

  @NonNull
  public final SingleButtonBinding answer4;

  @NonNull
  public final SingleButtonBinding answer5;

  @NonNull
  public final SingleButtonBinding answer6;

  @NonNull
  public final SingleButtonBinding answer7;

  @NonNull
  public final SingleButtonBinding answer8;

  @NonNull
  public final SingleButtonBinding answer9;

  @NonNull
  public final FlexboxLayout answersContainer;

  @NonNull
  public final RenvoriaTextView endLabel;

  @NonNull
  public final RenvoriaTextView startLabel;

  /**
   * All eleven answer parameters share one type, so the compiler cannot catch a swapped position.
   * Keep the argument order in bind identical to this list, where answer10 comes right after
   * answer1.
   */
  private AnswerScalePreviewBinding(@NonNull View rootView, @NonNull SingleButtonBinding answer0,
      @NonNull SingleButtonBinding answer1, @NonNull SingleButtonBinding answer10,
      @NonNull SingleButtonBinding answer2, @NonNull SingleButtonBinding answer3,
      @NonNull SingleButtonBinding answer4, @NonNull SingleButtonBinding answer5,
      @NonNull SingleButtonBinding answer6, @NonNull SingleButtonBinding answer7,
      @NonNull SingleButtonBinding answer8, @NonNull SingleButtonBinding answer9,
      @NonNull FlexboxLayout answersContainer, @NonNull RenvoriaTextView endLabel,
      @NonNull RenvoriaTextView startLabel) {
    this.rootView = rootView;
    this.answer0 = answer0;
    this.answer1 = answer1;
    this.answer10 = answer10;
    this.answer2 = answer2;
    this.answer3 = answer3;
    this.answer4 = answer4;
    this.answer5 = answer5;
    this.answer6 = answer6;
    this.answer7 = answer7;
    this.answer8 = answer8;
    this.answer9 = answer9;
    this.answersContainer = answersContainer;
    this.endLabel = endLabel;
    this.startLabel = startLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerScalePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This inflate has no standalone root to fall back on, so a null parent is rejected at once
    // rather than failing later inside bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, LayoutInflater.inflate adds the inflated views to parent
    // and returns parent. The result is therefore ignored, and parent itself is bound on the next
    // line.
    inflater.inflate(R.layout.view_question_preview_answer_scale, parent);
    return bind(parent);
  }

  @NonNull
  public static AnswerScalePreviewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Each step stores the ID in id before searching, so when a lookup returns null and breaks
    // out, id still names the missing view. Example: if answer0 and answer1 exist but answer10
    // does not, the break at answer10 leaves id equal to R.id.answer10, and the message names that
    // entry.
    missingId: {
      id = R.id.answer0;
      View answer0 = ViewBindings.findChildViewById(rootView, id);
      if (answer0 == null) {
        break missingId;
      }
      // The found view is passed to SingleButtonBinding.bind, and only the returned binding is
      // kept, not the raw view.
      SingleButtonBinding binding_answer0 = SingleButtonBinding.bind(answer0);

      id = R.id.answer1;
      View answer1 = ViewBindings.findChildViewById(rootView, id);
      if (answer1 == null) {
        break missingId;
      }
      SingleButtonBinding binding_answer1 = SingleButtonBinding.bind(answer1);

      id = R.id.answer10;
      View answer10 = ViewBindings.findChildViewById(rootView, id);
      if (answer10 == null) {
        break missingId;
      }
      SingleButtonBinding binding_answer10 = SingleButtonBinding.bind(answer10);

      id = R.id.answer2;
      View answer2 = ViewBindings.findChildViewById(rootView, id);
      if (answer2 == null) {
        break missingId;
      }
      SingleButtonBinding binding_answer2 = SingleButtonBinding.bind(answer2);

      id = R.id.answer3;
      View answer3 = ViewBindings.findChildViewById(rootView, id);
      if (answer3 == null) {
        break missingId;
      }
      SingleButtonBinding binding_answer3 = SingleButtonBinding.bind(answer3);

      id = R.id.answer4;
      View answer4 = ViewBindings.findChildViewById(rootView, id);
      if (answer4 == null) {
        break missingId;
      }
      SingleButtonBinding binding_answer4 = SingleButtonBinding.bind(answer4);

      id = R.id.answer5;
      View answer5 = ViewBindings.findChildViewById(rootView, id);
      if (answer5 == null) {
        break missingId;
      }
      SingleButtonBinding binding_answer5 = SingleButtonBinding.bind(answer5);

      id = R.id.answer6;
      View answer6 = ViewBindings.findChildViewById(rootView, id);
      if (answer6 == null) {
        break missingId;
      }
      SingleButtonBinding binding_answer6 = SingleButtonBinding.bind(answer6);

      id = R.id.answer7;
      View answer7 = ViewBindings.findChildViewById(rootView, id);
      if (answer7 == null) {
        break missingId;
      }
      SingleButtonBinding binding_answer7 = SingleButtonBinding.bind(answer7);

      id = R.id.answer8;
      View answer8 = ViewBindings.findChildViewById(rootView, id);
      if (answer8 == null) {
        break missingId;
      }
      SingleButtonBinding binding_answer8 = SingleButtonBinding.bind(answer8);

      id = R.id.answer9;
      View answer9 = ViewBindings.findChildViewById(rootView, id);
      if (answer9 == null) {
        break missingId;
      }
      SingleButtonBinding binding_answer9 = SingleButtonBinding.bind(answer9);

      id = R.id.answersContainer;
      // findChildViewById is generic, so the cast to FlexboxLayout happens at this assignment. A
      // view with this ID but a different class throws ClassCastException here instead of the
      // missing-view exception.
      FlexboxLayout answersContainer = ViewBindings.findChildViewById(rootView, id);
      if (answersContainer == null) {
        break missingId;
      }

      id = R.id.end_label;
      RenvoriaTextView endLabel = ViewBindings.findChildViewById(rootView, id);
      if (endLabel == null) {
        break missingId;
      }

      id = R.id.start_label;
      RenvoriaTextView startLabel = ViewBindings.findChildViewById(rootView, id);
      if (startLabel == null) {
        break missingId;
      }

      return new AnswerScalePreviewBinding(rootView, binding_answer0, binding_answer1,
          binding_answer10, binding_answer2, binding_answer3, binding_answer4, binding_answer5,
          binding_answer6, binding_answer7, binding_answer8, binding_answer9, answersContainer,
          endLabel, startLabel);
    }
    // Reached only through a break. getResourceName turns the integer ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
