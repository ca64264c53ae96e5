/*
 * Wraps the animation_text layout, holding its FrameLayout root with a Lottie animation view and a
 * text view found by ID. Callers either inflate the layout through inflate, which hands the new
 * tree to bind, or call bind on a tree they already have. bind resolves both children before
 * building the object, so a binding it returns never has a null field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

public final class AnimationTextBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LottieAnimationView animationView;

  public final RenvoriaTextView textView;

  private AnimationTextBinding(FrameLayout rootView, LottieAnimationView animationView,
      RenvoriaTextView textView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.textView = textView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AnimationTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, so bind gets
    // the tree it expects; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.animation_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AnimationTextBinding bind(View rootView) {
    int id;
    // id keeps the last ID looked up, so breaking out of this block lets the message below name
    // the first missing view; a tree with animation but no animation_label reports
    // animation_label.
    missingId: {
      id = R.id.animation;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.animation_label;
      RenvoriaTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException.
      return new AnimationTextBinding((FrameLayout) rootView, animationView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
