/*
 * Gives typed access to the fifteen required child views of the fragment_apps_for_kids layout,
 * whose root is a ConstraintLayout. Both inflate overloads create the tree with attachment turned
 * off and pass its root to bind. bind looks up each child by ID in declaration order and stops at
 * the first one it cannot find, reporting that ID by resource name in a NullPointerException. The
 * resulting binding holds final references that stay tied to the views of that one inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.customviews.CustomUnderlineTextView;

public final class AppsForKidsBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind stores the same object it was given, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView cancelAnytime;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView expandChildrenLearning;

  @NonNull
  public final ImageView freeSpacer;

  @NonNull
  public final RenvoriaTextView freeText;

  @NonNull
  public final ImageView renvoriaLogo;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView logoSpacer;

  @NonNull
  public final CustomUnderlineTextView mainText;

  @NonNull
  public final View marginSpacer;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Only bind calls this, after every lookup has returned a non-null view, so the non-null
   * annotations on the public fields hold for any instance.
   */
  private AppsForKidsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull LinearLayout actionsContainer,
      @NonNull Barrier barrier, @NonNull TextView cancelAnytime, @NonNull ImageView close,
      @NonNull LinearLayout contentContainer, @NonNull TextView expandChildrenLearning,
      @NonNull ImageView freeSpacer, @NonNull RenvoriaTextView freeText,
      @NonNull ImageView renvoriaLogo, @NonNull ImageView logo, @NonNull ImageView logoSpacer,
      @NonNull CustomUnderlineTextView mainText, @NonNull View marginSpacer,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionsContainer = actionsContainer;
    this.barrier = barrier;
    this.cancelAnytime = cancelAnytime;
    this.close = close;
    this.contentContainer = contentContainer;
    this.expandChildrenLearning = expandChildrenLearning;
    this.freeSpacer = freeSpacer;
    this.freeText = freeText;
    this.renvoriaLogo = renvoriaLogo;
    this.logo = logo;
    this.logoSpacer = logoSpacer;
    this.mainText = mainText;
    this.marginSpacer = marginSpacer;
    this.scrollView = scrollView;
  }

  /**
   * Returns the root with its concrete ConstraintLayout type instead of the plain View declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with attachment off, so the returned root has no parent and no parent
   * layout params; the caller must add it to a container or window itself.
   */
  @NonNull
  public static AppsForKidsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppsForKidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment to the parent is never delegated to the inflater, because that would make the
    // call return the parent instead of the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_apps_for_kids, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppsForKidsBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so on failure it names the exact lookup that broke out of the
    // block below.
    int id;
    // Order matters only for reporting: if several views are missing, only the first one checked
    // appears in the exception.
    missingId: {
      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.actions_container;
      LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.barrier;
      // A Barrier is a layout helper rather than visible content, but it is still a child view
      // carrying an ID, so its absence fails the bind like any other view.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cancel_anytime;
      TextView cancelAnytime = ViewBindings.findChildViewById(rootView, id);
      if (cancelAnytime == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.expand_children_learning;
      TextView expandChildrenLearning = ViewBindings.findChildViewById(rootView, id);
      if (expandChildrenLearning == null) {
        break missingId;
      }

      id = R.id.free_spacer;
      ImageView freeSpacer = ViewBindings.findChildViewById(rootView, id);
      if (freeSpacer == null) {
        break missingId;
      }

      id = R.id.free_text;
      RenvoriaTextView freeText = ViewBindings.findChildViewById(rootView, id);
      if (freeText == null) {
        break missingId;
      }

      id = R.id.renvoria_logo;
      ImageView renvoriaLogo = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaLogo == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logo_spacer;
      ImageView logoSpacer = ViewBindings.findChildViewById(rootView, id);
      if (logoSpacer == null) {
        break missingId;
      }

      id = R.id.main_text;
      CustomUnderlineTextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.margin_spacer;
      View marginSpacer = ViewBindings.findChildViewById(rootView, id);
      if (marginSpacer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast last, so a layout with a different root class still passes every child
      // lookup and then throws ClassCastException here.
      return new AppsForKidsBinding((ConstraintLayout) rootView, actionButton, actionsContainer,
          barrier, cancelAnytime, close, contentContainer, expandChildrenLearning, freeSpacer,
          freeText, renvoriaLogo, logo, logoSpacer, mainText, marginSpacer, scrollView);
    }
    // Runs only after a break; the resource name replaces the raw integer ID to make the failing
    // view identifiable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
