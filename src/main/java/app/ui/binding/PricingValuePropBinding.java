/*
 * Binds the pricing value-proposition screen: background and footer images, a close control, a
 * content RecyclerView, a continue button and a product badge drawn over a PlanBackgroundView.
 * inflate without a parent delegates to inflateWithParent, which inflates the layout, optionally
 * adds it to the parent and calls bind. bind resolves seven IDs in order and builds the binding
 * only if none is missing. Otherwise it throws a NullPointerException naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.compareplans.views.PlanBackgroundView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class PricingValuePropBinding implements ViewBinding {
    public final AppCompatImageView backgroundImageView;
    public final AppCompatImageView closeButton;
    public final RecyclerView contentRecyclerView;
    public final RenvoriaButton continueButton;
    public final AppCompatImageView footerGradientView;
    /**
     * Typed as PlanBackgroundView. A view with this ID but of another class makes the cast in bind
     * throw ClassCastException rather than the missing-view error.
     */
    public final PlanBackgroundView productBadgeBackground;
    public final AppCompatImageView productBadgeView;
    private final ConstraintLayout rootView;

    private PricingValuePropBinding(ConstraintLayout rootView, AppCompatImageView backgroundImageView, AppCompatImageView closeButton, RecyclerView contentRecyclerView, RenvoriaButton continueButton, AppCompatImageView footerGradientView, PlanBackgroundView productBadgeBackground, AppCompatImageView productBadgeView) {
        this.rootView = rootView;
        this.backgroundImageView = backgroundImageView;
        this.closeButton = closeButton;
        this.contentRecyclerView = contentRecyclerView;
        this.continueButton = continueButton;
        this.footerGradientView = footerGradientView;
        this.productBadgeBackground = productBadgeBackground;
        this.productBadgeView = productBadgeView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static PricingValuePropBinding inflate(LayoutInflater inflater) {
        // With no parent there are no parent-derived layout parameters for the root and nothing to
        // attach to, so attachToParent is false.
        return inflateWithParent(inflater, null, false);
    }

    public static PricingValuePropBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A non-null parent supplies the root's layout parameters. Attaching is left to addView,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_pricing_value_prop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PricingValuePropBinding bind(View rootView) {
        // id is updated before each lookup. If the first six views exist but productBadgeView does
        // not, id ends as R.id.productBadgeView and the exception names it.
        int id = R.id.backgroundImageView;
        AppCompatImageView backgroundImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (backgroundImageView != null) {
            id = R.id.closeButton;
            AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton != null) {
                id = R.id.contentRecyclerView;
                RecyclerView contentRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (contentRecyclerView != null) {
                    id = R.id.continueButton;
                    RenvoriaButton continueButton = (RenvoriaButton) ViewBindings.findChildViewById(rootView, id);
                    if (continueButton != null) {
                        id = R.id.footerGradientView;
                        AppCompatImageView footerGradientView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (footerGradientView != null) {
                            id = R.id.productBadgeBackground;
                            PlanBackgroundView productBadgeBackground = (PlanBackgroundView) ViewBindings.findChildViewById(rootView, id);
                            if (productBadgeBackground != null) {
                                id = R.id.productBadgeView;
                                AppCompatImageView productBadgeView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                if (productBadgeView != null) {
                                    // All seven lookups have succeeded at this point, so every
                                    // field of the new binding is non-null.
                                    return new PricingValuePropBinding((ConstraintLayout) rootView, backgroundImageView, closeButton, contentRecyclerView, continueButton, footerGradientView, productBadgeBackground, productBadgeView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; id still holds the ID that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
