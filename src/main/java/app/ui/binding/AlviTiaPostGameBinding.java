/*
 * Binds the cross-promotion post-game layout's views to typed fields. inflate loads
 * R.layout.fragment_cross_promotion_post_game and passes it to bind, which looks up seven children
 * in a fixed order and throws on the first one that is missing. Two of those children are
 * containers that are wrapped right away in their own bindings, DailyMissionsBinding and
 * PostGameLaunchpadBinding, so their inner views are reached through those objects. The root is
 * cast to ConstraintLayout only when the binding is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Built only through bind, so all fields are non-null on any instance.
 */
public final class AlviTiaPostGameBinding implements ViewBinding {
    public final LottieAnimationView animationView;
    public final ImageView appLogo;
    public final ImageView backgroundImage;
    /**
     * Wraps the child with ID dailyMissions; its inner views belong to DailyMissionsBinding.
     */
    public final DailyMissionsBinding dailyMissions;
    public final ImageView downloadButton;
    /**
     * Wraps the child with ID kids_post_game_common_elements, whose inner views belong to
     * PostGameLaunchpadBinding.
     */
    public final PostGameLaunchpadBinding kidsPostGameCommonElements;
    public final RecyclerView levels;
    private final ConstraintLayout rootView;

    private AlviTiaPostGameBinding(ConstraintLayout constraintLayout, LottieAnimationView lottieAnimationView, ImageView imageView, ImageView imageView2, DailyMissionsBinding dailyMissionsBinding, ImageView imageView3, PostGameLaunchpadBinding postGameLaunchpadBinding, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.animationView = lottieAnimationView;
        this.appLogo = imageView;
        this.backgroundImage = imageView2;
        this.dailyMissions = dailyMissionsBinding;
        this.downloadButton = imageView3;
        this.kidsPostGameCommonElements = postGameLaunchpadBinding;
        this.levels = recyclerView;
    }

    /**
     * Lookups run in the order animationView, appLogo, backgroundImage, dailyMissions,
     * downloadButton, kids_post_game_common_elements, levels, and each one is reached only if the
     * one before it succeeded.
     */
    public static AlviTiaPostGameBinding bind(View view) {
        int id = R.id.animationView;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
        if (lottieAnimationView != null) {
            id = R.id.appLogo;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.backgroundImage;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView2 != null) {
                    id = R.id.dailyMissions;
                    View root = ViewBindings.findChildViewById(view, id);
                    if (root != null) {
                        // The nested bind runs as soon as its container is found, before
                        // downloadButton is looked up, so a failure inside the nested layout is
                        // raised before any later ID in this layout is checked.
                        DailyMissionsBinding dailyMissionsBinding = DailyMissionsBinding.bind(root);
                        id = R.id.downloadButton;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView3 != null) {
                            id = R.id.kids_post_game_common_elements;
                            View root2 = ViewBindings.findChildViewById(view, id);
                            if (root2 != null) {
                                // Bound before levels is looked up, for the same reason as the
                                // daily missions binding.
                                PostGameLaunchpadBinding postGameLaunchpadBinding = PostGameLaunchpadBinding.bind(root2);
                                id = R.id.levels;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                if (recyclerView != null) {
                                    // The cast fails with ClassCastException if the inflated root
                                    // is not a ConstraintLayout; this is checked only after every
                                    // child has been found.
                                    return new AlviTiaPostGameBinding((ConstraintLayout) view, lottieAnimationView, imageView, imageView2, dailyMissionsBinding, imageView3, postGameLaunchpadBinding, recyclerView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the ID of the lookup that returned null, so the message names the missing
        // view.
        throw new NullPointerException(new StringBuilder().append("Missing required view with ID: ").append(view.getResources().getResourceName(id)).toString());
    }

    public static AlviTiaPostGameBinding inflate(LayoutInflater parent) {
        return AlviTiaPostGameBinding.inflate(parent, null, false);
    }

    /**
     * root must be non-null when attachToRoot is true; the view is inflated unattached and then
     * added by hand, so bind always receives the inflated view.
     */
    public static AlviTiaPostGameBinding inflate(LayoutInflater parent, ViewGroup root, boolean attachToRoot) {
        View view = parent.inflate(R.layout.fragment_cross_promotion_post_game, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return AlviTiaPostGameBinding.bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
