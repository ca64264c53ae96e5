/*
 * Binds the scale-answer layout: eleven answer slots, each an included layout wrapped by
 * RenvoriaButtonBinding, plus a FlexboxLayout named answersContainer, start and end labels and a
 * submit button. inflate creates the layout and defers to bind. bind checks each id in turn and
 * binds every included answer as soon as its view is found. It builds the binding only once every
 * lookup has passed. The root ConstraintLayout is exposed twice, through getRoot() and the
 * container field, and both refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class GameScaleAnswerBinding implements ViewBinding {
  /**
   * Same object as container; bind passes the root cast to ConstraintLayout to both constructor
   * parameters.
   */
  private final ConstraintLayout root;

  /**
   * Answer fields follow the lexical order the ids are checked in, so answer10 comes right after
   * answer1, not after answer9.
   */
  public final RenvoriaButtonBinding answer0;
  
  public final RenvoriaButtonBinding answer1;
  
  public final RenvoriaButtonBinding answer10;
  
  public final RenvoriaButtonBinding answer2;
  
  public final RenvoriaButtonBinding answer3;
  
  public final RenvoriaButtonBinding answer4;
  
  public final RenvoriaButtonBinding answer5;
  
  public final RenvoriaButtonBinding answer6;
  
  public final RenvoriaButtonBinding answer7;
  
  public final RenvoriaButtonBinding answer8;
  
  public final RenvoriaButtonBinding answer9;
  
  public final FlexboxLayout answersContainer;
  
  public final RenvoriaTextView endLabel;
  
  /**
   * Not looked up by id: it is rootView cast to ConstraintLayout, so it has no id check and never
   * triggers the missing-view error.
   */
  public final ConstraintLayout container;
  
  public final RenvoriaTextView startLabel;
  
  public final RenvoriaButton submitButton;

  /**
   * Parameter order must match the call in bind, which passes answer10 third; swapping two
   * RenvoriaButtonBinding arguments still compiles but wires the wrong slot.
   */
  private GameScaleAnswerBinding(ConstraintLayout rootView, RenvoriaButtonBinding answer0,
      RenvoriaButtonBinding answer1, RenvoriaButtonBinding answer10, RenvoriaButtonBinding answer2,
      RenvoriaButtonBinding answer3, RenvoriaButtonBinding answer4, RenvoriaButtonBinding answer5,
      RenvoriaButtonBinding answer6, RenvoriaButtonBinding answer7, RenvoriaButtonBinding answer8,
      RenvoriaButtonBinding answer9, FlexboxLayout answersContainer, RenvoriaTextView endLabel,
      ConstraintLayout container, RenvoriaTextView startLabel, RenvoriaButton submitButton) {
    this.root = rootView;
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
    this.container = container;
    this.startLabel = startLabel;
    this.submitButton = submitButton;
  }

  /**
   * The tree is built with attachToParent false and added afterwards; with a true flag parent must
   * be non-null or addView throws.
   */
  public static GameScaleAnswerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_scale_answer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GameScaleAnswerBinding bind(View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    // The order here decides which id is reported when several are missing: the first absent one
    // in the sequence answer0, answer1, answer10, answer2 and onward.
    missingId: {
      id = R.id.answer0;
      View answer0 = ViewBindings.findChildViewById(rootView, id);
      if (answer0 == null) {
        break missingId;
      }
      // Each answer is an included layout wrapped in RenvoriaButtonBinding. A failure inside it is
      // raised by that bind before the later answers are checked.
      RenvoriaButtonBinding binding_answer0 = RenvoriaButtonBinding.bind(answer0);

      id = R.id.answer1;
      View answer1 = ViewBindings.findChildViewById(rootView, id);
      if (answer1 == null) {
        break missingId;
      }
      RenvoriaButtonBinding binding_answer1 = RenvoriaButtonBinding.bind(answer1);

      // answer10 is checked third, before answer2, matching its place in the constructor's
      // parameter list.
      id = R.id.answer10;
      View answer10 = ViewBindings.findChildViewById(rootView, id);
      if (answer10 == null) {
        break missingId;
      }
      RenvoriaButtonBinding binding_answer10 = RenvoriaButtonBinding.bind(answer10);

      id = R.id.answer2;
      View answer2 = ViewBindings.findChildViewById(rootView, id);
      if (answer2 == null) {
        break missingId;
      }
      RenvoriaButtonBinding binding_answer2 = RenvoriaButtonBinding.bind(answer2);

      id = R.id.answer3;
      View answer3 = ViewBindings.findChildViewById(rootView, id);
      if (answer3 == null) {
        break missingId;
      }
      RenvoriaButtonBinding binding_answer3 = RenvoriaButtonBinding.bind(answer3);

      id = R.id.answer4;
      View answer4 = ViewBindings.findChildViewById(rootView, id);
      if (answer4 == null) {
        break missingId;
      }
      RenvoriaButtonBinding binding_answer4 = RenvoriaButtonBinding.bind(answer4);

      id = R.id.answer5;
      View answer5 = ViewBindings.findChildViewById(rootView, id);
      if (answer5 == null) {
        break missingId;
      }
      RenvoriaButtonBinding binding_answer5 = RenvoriaButtonBinding.bind(answer5);

      id = R.id.answer6;
      View answer6 = ViewBindings.findChildViewById(rootView, id);
      if (answer6 == null) {
        break missingId;
      }
      RenvoriaButtonBinding binding_answer6 = RenvoriaButtonBinding.bind(answer6);

      id = R.id.answer7;
      View answer7 = ViewBindings.findChildViewById(rootView, id);
      if (answer7 == null) {
        break missingId;
      }
      RenvoriaButtonBinding binding_answer7 = RenvoriaButtonBinding.bind(answer7);

      id = R.id.answer8;
      View answer8 = ViewBindings.findChildViewById(rootView, id);
      if (answer8 == null) {
        break missingId;
      }
      RenvoriaButtonBinding binding_answer8 = RenvoriaButtonBinding.bind(answer8);

      id = R.id.answer9;
      View answer9 = ViewBindings.findChildViewById(rootView, id);
      if (answer9 == null) {
        break missingId;
      }
      RenvoriaButtonBinding binding_answer9 = RenvoriaButtonBinding.bind(answer9);

      id = R.id.answersContainer;
      FlexboxLayout answersContainer = ViewBindings.findChildViewById(rootView, id);
      if (answersContainer == null) {
        break missingId;
      }

      // The label ids are snake_case, end_label and start_label, while the fields are camelCase.
      id = R.id.end_label;
      RenvoriaTextView endLabel = ViewBindings.findChildViewById(rootView, id);
      if (endLabel == null) {
        break missingId;
      }

      // This step sets no id, so it cannot change which id a failure reports. A root that is not a
      // ConstraintLayout throws ClassCastException here, after all eleven answer bindings have
      // already been created.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.start_label;
      RenvoriaTextView startLabel = ViewBindings.findChildViewById(rootView, id);
      if (startLabel == null) {
        break missingId;
      }

      id = R.id.submitButton;
      RenvoriaButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // container is passed twice, once as the root and once as the container field.
      return new GameScaleAnswerBinding(container, binding_answer0, binding_answer1,
          binding_answer10, binding_answer2, binding_answer3, binding_answer4, binding_answer5,
          binding_answer6, binding_answer7, binding_answer8, binding_answer9, answersContainer,
          endLabel, container, startLabel, submitButton);
    }
    // getResourceName yields the package:type/entry name for the message and throws
    // Resources.NotFoundException instead if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the root that bind cast from the view it was given, the same object as container.
   */
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
