/*
 * Binds the campaign page list item layout, exposing a blur view, a card view and a nested
 * CourseCardBinding for the included campaignItem view. inflate builds the tree and delegates to
 * bind. bind checks the three children in order and stops with a NullPointerException naming the
 * first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.BlurView;

public final class CampaignPageItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurView;

  /**
   * Holds the nested binding for the included view, not the view itself; that binding is built
   * from the view found under the campaignItem id.
   */
  @NonNull
  public final CourseCardBinding campaignItem;

  @NonNull
  public final CardView cardView;

  private CampaignPageItemBinding(@NonNull ConstraintLayout rootView, @NonNull BlurView blurView,
      @NonNull CourseCardBinding campaignItem, @NonNull CardView cardView) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.campaignItem = campaignItem;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing attachToParent true requires a non-null parent, because addView is called on it. With
   * false, the parent only supplies layout params during inflation.
   */
  @NonNull
  public static CampaignPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_campaign_page_normal_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampaignPageItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.blurView;
      BlurView blurView = (BlurView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.campaignItem;
      // Looked up as a plain View with no cast, because it is only handed on to
      // CourseCardBinding.bind, which supplies the typed wrapper.
      View campaignItem = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (campaignItem == null) {
        break missingId;
      }
      // This runs before cardView is checked, so the nested binding is built even when the
      // cardView lookup then fails.
      CourseCardBinding binding_campaignItem = CourseCardBinding.bind(campaignItem);

      id = R.id.cardView;
      CardView cardView = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here; any other root type throws ClassCastException
      // after all three children were found.
      return new CampaignPageItemBinding((ConstraintLayout) rootView, blurView,
          binding_campaignItem, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
