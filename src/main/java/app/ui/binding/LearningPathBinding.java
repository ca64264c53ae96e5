/*
 * Binds a screen made of a RecyclerView, a header and an upgrade banner inside a ConstraintLayout.
 * inflate creates the layout and passes its root to bind, which finds the list, then the header,
 * then the banner. The header and banner are wrapped in nested KidsToolbarBinding and
 * PremiumBannerBinding objects, so their inner views are reached through those objects. A missing
 * child raises an exception that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class LearningPathBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final KidsToolbarBinding headerBinding;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final PremiumBannerBinding upgradeBannerBinding;

    private LearningPathBinding(@NonNull ConstraintLayout root,
                                @NonNull RecyclerView recyclerView,
                                @NonNull KidsToolbarBinding headerBinding,
                                @NonNull PremiumBannerBinding upgradeBannerBinding) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.headerBinding = headerBinding;
        this.upgradeBannerBinding = upgradeBannerBinding;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LearningPathBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Layout params come from parent, but the root stays detached unless attachToParent is
        // true, in which case parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_learning_path, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LearningPathBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The list is found under R.id.content, not under an ID matching the field name.
            id = R.id.content;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.header;
                View headerBinding = ViewBindings.findChildViewById(rootView, id);
                if (headerBinding != null) {
                    // The header is bound as soon as it is found, before the banner lookup.
                    KidsToolbarBinding headerBinding2 = KidsToolbarBinding.bind(headerBinding);
                    id = R.id.upgrade_banner;
                    View upgradeBanner = ViewBindings.findChildViewById(rootView, id);
                    if (upgradeBanner != null) {
                        // Likewise the banner becomes a nested binding only after the list and
                        // header have resolved.
                        PremiumBannerBinding upgradeBinding = PremiumBannerBinding.bind(upgradeBanner);
                        return new LearningPathBinding((ConstraintLayout) rootView, recyclerView, headerBinding2,
                    upgradeBinding);
                    }
                }
            }
        }
        // For example, with the list and header present but no banner, id is R.id.upgrade_banner
        // and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
