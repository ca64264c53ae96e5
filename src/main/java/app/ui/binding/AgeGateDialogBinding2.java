/*
 * Connects the views of the landscape age-gate dialog layout to typed fields, so callers can reach
 * the action button, the input, the two texts and the barrier without their own lookups. Both
 * inflate overloads create the layout and pass its root to bind. bind finds each child by id and
 * then either builds the binding or throws, naming the id it could not find. An instance only
 * holds the view references it was built with.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.RenvoriaEditText;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class AgeGateDialogBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoriaButton actionButton;

  @NonNull
  public final RenvoriaEditText input;

  @NonNull
  public final RenvoriaTextView subtitle;

  /**
   * A ConstraintLayout Barrier has no content of its own; it takes its position from the views it
   * references, so this field is useful for layout changes rather than for showing anything.
   */
  @NonNull
  public final Barrier textBarrier;

  @NonNull
  public final RenvoriaTextView title;

  private AgeGateDialogBinding2(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaButton actionButton, @NonNull RenvoriaEditText input,
      @NonNull RenvoriaTextView subtitle, @NonNull Barrier textBarrier,
      @NonNull RenvoriaTextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.input = input;
    this.subtitle = subtitle;
    this.textBarrier = textBarrier;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgeGateDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container during inflation, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgeGateDialogBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView means the parent only supplies
    // layout params during inflation; when attachToParent is true, parent must be non-null or
    // addView fails.
    View view = inflater.inflate(R.layout.dialog_age_gate_landscape, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static AgeGateDialogBinding2 bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // Lookups run in a fixed order (action button, input, subtitle, barrier, title), so when
    // several views are missing, the message names the earliest one in that order.
    missingId: {
      RenvoriaButton actionButton = (RenvoriaButton) ViewBindings.findChildViewById(rootView, id = R.id.action_button);
      if (actionButton == null) {
        break missingId;
      }

      RenvoriaEditText input = (RenvoriaEditText) ViewBindings.findChildViewById(rootView, id = R.id.input);
      if (input == null) {
        break missingId;
      }

      RenvoriaTextView subtitle = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id = R.id.subtitle);
      if (subtitle == null) {
        break missingId;
      }

      Barrier textBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id = R.id.text_barrier);
      if (textBarrier == null) {
        break missingId;
      }

      RenvoriaTextView title = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id = R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a root of another type ends in a
      // ClassCastException rather than the missing-view message.
      return new AgeGateDialogBinding2((ConstraintLayout) rootView, actionButton, input, subtitle,
          textBarrier, title);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, which makes
    // the thrown message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
