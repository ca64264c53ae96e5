/*
 * Wraps the inflated fragment_choose_plan layout in typed view references, so callers reach its
 * button, container, texts, images, loading view and two product cards without their own lookups.
 * inflate builds the view tree and hands it to bind. bind looks up each required child by id,
 * builds a nested ProductCardBinding for each plan card, and returns one object holding them all.
 * The constructor is private and every field is final, so an instance exists only when every view
 * was found. A missing child ends in a NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.LoadingAnimationView;

public final class ChoosePlanBinding implements ViewBinding {
    /**
     * Root of the layout, exposed only through getRoot; bind casts the inflated root to
     * ConstraintLayout, so a layout with another top element fails there with a
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final LinearLayout actionsContainer;

    @NonNull
    public final TextView bottomText;

    @NonNull
    public final ImageView close;

    @NonNull
    public final LoadingAnimationView loadingAnimation;

    @NonNull
    public final ImageView logo;

    /**
     * Built by passing the plan1 view to ProductCardBinding.bind, so the card's own children are
     * reached through this nested object rather than as fields here.
     */
    @NonNull
    public final ProductCardBinding plan1;

    @NonNull
    public final ProductCardBinding plan2;

    @NonNull
    public final TextView title;

    private ChoosePlanBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton actionButton, @NonNull LinearLayout actionsContainer,
            @NonNull TextView bottomText, @NonNull ImageView close,
            @NonNull LoadingAnimationView loadingAnimation, @NonNull ImageView logo,
            @NonNull ProductCardBinding plan1, @NonNull ProductCardBinding plan2,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.actionsContainer = actionsContainer;
        this.bottomText = bottomText;
        this.close = close;
        this.loadingAnimation = loadingAnimation;
        this.logo = logo;
        this.plan1 = plan1;
        this.plan2 = plan2;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChoosePlanBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root has no container to take layout params from, and the
        // returned view stays unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChoosePlanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and attaching is done just below. This way
        // the parent can still supply layout params, yet inflate returns the new root rather than
        // the parent, which is what bind needs.
        View root = inflater.inflate(R.layout.fragment_choose_plan, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChoosePlanBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the exception below.
        int id;
        // id is set before every lookup, so after a break it names the view that was not found.
        // Lookups run in field order and stop at the first miss.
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

            id = R.id.bottom_text;
            TextView bottomText = ViewBindings.findChildViewById(rootView, id);
            if (bottomText == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.loadingAnimationView;
            LoadingAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
            if (loadingAnimation == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.plan1;
            // Kept as a plain View because only its children matter here; ProductCardBinding.bind
            // resolves them on the next line.
            View plan1 = ViewBindings.findChildViewById(rootView, id);
            if (plan1 == null) {
                break missingId;
            }
            ProductCardBinding binding_plan1 = ProductCardBinding.bind(plan1);

            id = R.id.plan2;
            View plan2 = ViewBindings.findChildViewById(rootView, id);
            if (plan2 == null) {
                break missingId;
            }
            ProductCardBinding binding_plan2 = ProductCardBinding.bind(plan2);

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout.
            return new ChoosePlanBinding((ConstraintLayout) rootView, actionButton, actionsContainer,
                    bottomText, close, loadingAnimation, logo, binding_plan1, binding_plan2, title);
        }
        // Reached only through a break, so id is always assigned; getResourceName turns the
        // numeric id into its readable type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
