/*
 * Binds the campaign loading card, R.layout.renvoria_list_card_campaign_loading, to a binding that
 * holds its FrameLayout root and a single ProgressBar. inflate creates the view and bind requires
 * the progress bar to be present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CampaignLoadingBinding implements ViewBinding {
    public final ProgressBar progressBar;
    private final FrameLayout rootView;

    private CampaignLoadingBinding(FrameLayout frameLayout, ProgressBar progressBar) {
        this.rootView = frameLayout;
        this.progressBar = progressBar;
    }

    /**
     * With only one required child, the ID is used directly in the lookup and in the exception
     * rather than kept in a variable.
     */
    public static CampaignLoadingBinding bind(View view) {
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
        if (progressBar == null) {
            throw new NullPointerException(new StringBuilder().append("Missing required view with ID: ").append(view.getResources().getResourceName(R.id.progressBar)).toString());
        }
        // The root must be a FrameLayout, or the cast throws ClassCastException.
        return new CampaignLoadingBinding((FrameLayout) view, progressBar);
    }

    /**
     * root must be non-null when attachToRoot is true; inflating unattached and adding afterwards
     * means bind always gets the card view rather than root.
     */
    public static CampaignLoadingBinding inflate(LayoutInflater parent, ViewGroup root, boolean attachToRoot) {
        View view = parent.inflate(R.layout.renvoria_list_card_campaign_loading, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return CampaignLoadingBinding.bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
