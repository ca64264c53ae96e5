/*
 * Binds the settings screen: a ConstraintLayout root with a back button and its icon, a title
 * section and stroked title text, a header blur view and a second blur view, a scroll view, a
 * blocks container, a fragment container and a right view. Both inflate overloads end in bind,
 * which finds ten children by id in a fixed order and throws naming the first missing one.
 * container is the root itself rather than a looked-up child, so it and getRoot() return the same
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaStrokeTextView;

public final class SettingsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final ImageView backButtonIcon;

  @NonNull
  public final LinearLayout blocksContainer;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final BlurView headerBlurView;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View rightView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Same object as root, taken from a cast in bind rather than an id lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout titleSection;

  @NonNull
  public final RenvoriaStrokeTextView titleView;

  private SettingsActivityBinding(@NonNull ConstraintLayout root, @NonNull RelativeLayout backButton,
      @NonNull ImageView backButtonIcon, @NonNull LinearLayout blocksContainer,
      @NonNull BlurView blurView, @NonNull FragmentContainerView fragmentContainer,
      @NonNull BlurView headerBlurView, @NonNull View rightView, @NonNull ScrollView scrollView,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout titleSection,
      @NonNull RenvoriaStrokeTextView titleView) {
    this.root = root;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.blocksContainer = blocksContainer;
    this.blurView = blurView;
    this.fragmentContainer = fragmentContainer;
    this.headerBlurView = headerBlurView;
    this.rightView = rightView;
    this.scrollView = scrollView;
    this.container = container;
    this.titleSection = titleSection;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is never attached, so
    // the caller has to attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; the false flag leaves attaching to addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.backButton;
      // findChildViewById searches descendants of rootView, not rootView itself, and returns null
      // for a rootView that is not a ViewGroup.
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backButtonIcon;
      ImageView backButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (backButtonIcon == null) {
        break missingId;
      }

      id = R.id.blocksContainer;
      LinearLayout blocksContainer = ViewBindings.findChildViewById(rootView, id);
      if (blocksContainer == null) {
        break missingId;
      }

      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.headerBlurView;
      BlurView headerBlurView = ViewBindings.findChildViewById(rootView, id);
      if (headerBlurView == null) {
        break missingId;
      }

      id = R.id.rightView;
      View rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // This cast runs between lookups without changing id. A root that is not a ConstraintLayout
      // throws ClassCastException here, before titleSection and titleView are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.titleSection;
      ConstraintLayout titleSection = ViewBindings.findChildViewById(rootView, id);
      if (titleSection == null) {
        break missingId;
      }

      id = R.id.titleView;
      RenvoriaStrokeTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // rootView is cast again for root, so root and container hold the same reference.
      return new SettingsActivityBinding((ConstraintLayout) rootView, backButton, backButtonIcon,
          blocksContainer, blurView, fragmentContainer, headerBlurView, rightView, scrollView,
          container, titleSection, titleView);
    }
    // For example, if backButton and backButtonIcon are found but blocksContainer is not, id is
    // R.id.blocksContainer and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
