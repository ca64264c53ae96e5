/*
 * Binds an onboarding explanation screen rooted at a ConstraintLayout, with an image, two action
 * buttons, title and subtitle texts, and a header view. Callers either go through inflate, which
 * inflates the layout detached and then calls bind, or call bind on an existing root. bind
 * resolves the six children in a fixed order and only then constructs the instance, so every
 * public field is non-null once built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.kids.views.VelnoNoHeaderView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class OnboardingExplanationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RenvoriaButton laterButton;

  @NonNull
  public final RenvoriaButton letsGoButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final VelnoNoHeaderView toolbar;

  private OnboardingExplanationBinding(@NonNull ConstraintLayout root, @NonNull ImageView image,
      @NonNull RenvoriaButton laterButton, @NonNull RenvoriaButton letsGoButton,
      @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull VelnoNoHeaderView toolbar) {
    this.root = root;
    this.image = image;
    this.laterButton = laterButton;
    this.letsGoButton = letsGoButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OnboardingExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets its layout parameters apply to the root. The manual
    // addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_kids_learning_path_onboarding_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingExplanationBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Checks run in the order image, later, letsGo, subtitle, title, toolbar. The first absent
    // view ends the block with id still set to it, and nothing after it is looked up.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.later;
      RenvoriaButton laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.letsGo;
      RenvoriaButton letsGoButton = ViewBindings.findChildViewById(rootView, id);
      if (letsGoButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      // Title and subtitle are read as plain TextView, so any TextView subclass with these ids
      // passes. A view that is not a TextView causes ClassCastException here.
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      VelnoNoHeaderView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new OnboardingExplanationBinding((ConstraintLayout) rootView, image, laterButton,
          letsGoButton, subtitleText, titleText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
