/*
 * Inflates or binds a layout whose root is a LinearLayout holding an auto-scrolling list and a
 * stroked title. inflate always finishes in bind, which finds both children by id and throws
 * naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.common.AutoScrollRecyclerView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaStrokeTextView;

public final class FeaturedCampaignListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoScrollRecyclerView discoverList;

  @NonNull
  public final RenvoriaStrokeTextView title;

  private FeaturedCampaignListBinding(@NonNull LinearLayout rootView,
      @NonNull AutoScrollRecyclerView discoverList, @NonNull RenvoriaStrokeTextView title) {
    this.rootView = rootView;
    this.discoverList = discoverList;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedCampaignListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root while still letting a non-null parent
    // supply layout params; attaching happens below.
    View root = inflater.inflate(R.layout.layout_featured_campaign_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedCampaignListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.discoverListView;
      AutoScrollRecyclerView discoverList = ViewBindings.findChildViewById(rootView, id);
      if (discoverList == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaStrokeTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root other than a LinearLayout fails here with a ClassCastException after both children
      // were found.
      return new FeaturedCampaignListBinding((LinearLayout) rootView, discoverList, title);
    }
    // Example: the list is found but the title is not, so the message names R.id.title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
