/*
 * Binds the views of one campaign list item to typed fields. inflate loads
 * R.layout.layout_campaign_item and passes the view to bind, which finds five children in a fixed
 * order and throws naming the first ID it cannot find. The root LinearLayout is kept for getRoot,
 * and moduleRv is the item's own RecyclerView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * The constructor is private, so instances come only from bind with all fields non-null.
 */
public final class CampaignItemBinding implements ViewBinding {
    public final ImageView collapsingIcon;
    /**
     * A plain View, since the divider is found with no cast.
     */
    public final View divider;
    public final RenvoriaTextView moduleActivities;
    public final RecyclerView moduleRv;
    public final RenvoriaTextView moduleTitle;
    private final LinearLayout rootView;

    private CampaignItemBinding(LinearLayout linearLayout, ImageView imageView, View view, RenvoriaTextView renvoriaTextView, RecyclerView recyclerView, RenvoriaTextView renvoriaTextView2) {
        this.rootView = linearLayout;
        this.collapsingIcon = imageView;
        this.divider = view;
        this.moduleActivities = renvoriaTextView;
        this.moduleRv = recyclerView;
        this.moduleTitle = renvoriaTextView2;
    }

    /**
     * Lookups run collapsingIcon, divider, moduleActivities, moduleRv, moduleTitle; if both
     * moduleRv and moduleTitle are missing, the message names moduleRv because it is checked
     * first.
     */
    public static CampaignItemBinding bind(View view) {
        int id = R.id.collapsingIcon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.divider;
            View root = ViewBindings.findChildViewById(view, id);
            if (root != null) {
                id = R.id.moduleActivities;
                RenvoriaTextView renvoriaTextView = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                if (renvoriaTextView != null) {
                    id = R.id.moduleRv;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        id = R.id.moduleTitle;
                        RenvoriaTextView renvoriaTextView2 = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                        if (renvoriaTextView2 != null) {
                            // The cast comes after all five lookups, so a root that is not a
                            // LinearLayout fails with ClassCastException only once every child has
                            // been found.
                            return new CampaignItemBinding((LinearLayout) view, imageView, root, renvoriaTextView, recyclerView, renvoriaTextView2);
                        }
                    }
                }
            }
        }
        // id holds the last ID that was tried, which is the one that returned null.
        throw new NullPointerException(new StringBuilder().append("Missing required view with ID: ").append(view.getResources().getResourceName(id)).toString());
    }

    /**
     * Inflates without a parent, so no layout params come from a container.
     */
    public static CampaignItemBinding inflate(LayoutInflater parent) {
        return CampaignItemBinding.inflate(parent, null, false);
    }

    /**
     * root must be non-null when attachToRoot is true, because the view is added to it by hand
     * after inflating.
     */
    public static CampaignItemBinding inflate(LayoutInflater parent, ViewGroup root, boolean attachToRoot) {
        View view = parent.inflate(R.layout.layout_campaign_item, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return CampaignItemBinding.bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
