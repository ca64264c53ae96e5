/*
 * Binds the kids benefits screen layout, which mixes plain views with four included layouts: three
 * IconTextBinding benefit rows and one KidsReadAloudBinding. Both inflate overloads end in bind.
 * bind resolves each id in turn and binds an included layout as soon as its view is found. It
 * builds the binding only after all thirteen lookups succeed. The fields are final references into
 * the tree as it stood at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.renvoria.kids.R;

public final class KidsBenefitsBinding implements ViewBinding {
  /**
   * Root ConstraintLayout; its cast in bind runs only after every child lookup has passed.
   */
  private final ConstraintLayout root;

  public final MaterialButton actionButton;
  
  public final LinearLayout actionsContainer;
  
  public final TextView alreadyHaveSubscription;
  
  /**
   * Nested bindings for the included rows; the child views inside each row are reached through
   * these, not through fields of this class.
   */
  public final IconTextBinding benefit1;
  
  public final IconTextBinding benefit2;
  
  public final IconTextBinding benefit3;
  
  public final ImageView close;
  
  public final LinearLayout contentContainer;
  
  public final ImageView mainImage;
  
  public final TextView mainText;
  
  /**
   * Nested binding for the included read-aloud layout, reached the same way as the benefit rows.
   */
  public final KidsReadAloudBinding readAloud;
  
  public final ScrollView scrollView;
  
  public final TextView unlockFeature;

  private KidsBenefitsBinding(ConstraintLayout rootView, MaterialButton actionButton,
      LinearLayout actionsContainer, TextView alreadyHaveSubscription, IconTextBinding benefit1,
      IconTextBinding benefit2, IconTextBinding benefit3, ImageView close,
      LinearLayout contentContainer, ImageView mainImage, TextView mainText,
      KidsReadAloudBinding readAloud, ScrollView scrollView, TextView unlockFeature) {
    this.root = rootView;
    this.actionButton = actionButton;
    this.actionsContainer = actionsContainer;
    this.alreadyHaveSubscription = alreadyHaveSubscription;
    this.benefit1 = benefit1;
    this.benefit2 = benefit2;
    this.benefit3 = benefit3;
    this.close = close;
    this.contentContainer = contentContainer;
    this.mainImage = mainImage;
    this.mainText = mainText;
    this.readAloud = readAloud;
    this.scrollView = scrollView;
    this.unlockFeature = unlockFeature;
  }

  /**
   * Passes a null parent and false, so the root comes back detached and is inflated without a
   * parent to resolve its layout params.
   */
  public static KidsBenefitsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added only after inflation completes; with attachToParent true, parent must be
   * non-null or addView throws.
   */
  public static KidsBenefitsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_kids_benefits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static KidsBenefitsBinding bind(View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    // A failure inside IconTextBinding.bind or KidsReadAloudBinding.bind is thrown from that call,
    // so the exception then does not come from the lines at the end of this method.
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

      id = R.id.already_have_subscription;
      TextView alreadyHaveSubscription = ViewBindings.findChildViewById(rootView, id);
      if (alreadyHaveSubscription == null) {
        break missingId;
      }

      // Ids carry an underscore before the number, benefit_1 to benefit_3, while the fields are
      // benefit1 to benefit3.
      id = R.id.benefit_1;
      View benefit1 = ViewBindings.findChildViewById(rootView, id);
      if (benefit1 == null) {
        break missingId;
      }
      IconTextBinding binding_benefit1 = IconTextBinding.bind(benefit1);

      id = R.id.benefit_2;
      View benefit2 = ViewBindings.findChildViewById(rootView, id);
      if (benefit2 == null) {
        break missingId;
      }
      IconTextBinding binding_benefit2 = IconTextBinding.bind(benefit2);

      id = R.id.benefit_3;
      View benefit3 = ViewBindings.findChildViewById(rootView, id);
      if (benefit3 == null) {
        break missingId;
      }
      IconTextBinding binding_benefit3 = IconTextBinding.bind(benefit3);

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

      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.main_text;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      // The read_aloud view must be found before its nested bind can run on it.
      id = R.id.read_aloud;
      View readAloud = ViewBindings.findChildViewById(rootView, id);
      if (readAloud == null) {
        break missingId;
      }
      KidsReadAloudBinding binding_readAloud = KidsReadAloudBinding.bind(readAloud);

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.unlock_feature;
      TextView unlockFeature = ViewBindings.findChildViewById(rootView, id);
      if (unlockFeature == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, so a root of the wrong type fails only after the four
      // nested bindings have been created.
      return new KidsBenefitsBinding((ConstraintLayout) rootView, actionButton, actionsContainer,
          alreadyHaveSubscription, binding_benefit1, binding_benefit2, binding_benefit3, close,
          contentContainer, mainImage, mainText, binding_readAloud, scrollView, unlockFeature);
    }
    // getResourceName yields the package:type/entry name for the message and throws
    // Resources.NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
