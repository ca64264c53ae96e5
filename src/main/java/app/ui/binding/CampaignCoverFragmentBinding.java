/*
 * Binds the campaign_cover_fragment layout to typed view references. inflate builds the view tree
 * and hands its root to bind. bind looks up each required child by id and builds the holder only
 * when every lookup succeeds; otherwise it throws with the name of the first absent view.
 * container and getRoot refer to the same root ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.renvoria.kids.R;

public final class CampaignCoverFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View closeButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ViewPager2 coversList;

  @NonNull
  public final TabLayout coversTabLayout;

  @NonNull
  public final CardView imageCardContainer;

  private CampaignCoverFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View closeButton, @NonNull ConstraintLayout container, @NonNull ViewPager2 coversList,
      @NonNull TabLayout coversTabLayout, @NonNull CardView imageCardContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.container = container;
    this.coversList = coversList;
    this.coversTabLayout = coversTabLayout;
    this.imageCardContainer = imageCardContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampaignCoverFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampaignCoverFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root, while a non-null parent still
    // supplies layout params. Attaching happens below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.campaign_cover_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampaignCoverFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // A null lookup breaks out of this block with id still naming that view. If closeButton is
    // found but coversList is not, id is R.id.coversList at the throw.
    missingId: {
      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.coversList;
      ViewPager2 coversList = ViewBindings.findChildViewById(rootView, id);
      if (coversList == null) {
        break missingId;
      }

      id = R.id.coversTabLayout;
      TabLayout coversTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (coversTabLayout == null) {
        break missingId;
      }

      id = R.id.imageCardContainer;
      CardView imageCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageCardContainer == null) {
        break missingId;
      }

      // The root is cast rather than searched, because findChildViewById checks only descendants.
      // A root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new CampaignCoverFragmentBinding((ConstraintLayout) rootView, closeButton, container,
          coversList, coversTabLayout, imageCardContainer);
    }
    // getResourceName yields a package:type/entry name, so the message shows the id's name rather
    // than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
