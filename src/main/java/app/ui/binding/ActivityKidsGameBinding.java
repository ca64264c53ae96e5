/*
 * Gives typed, non-null references to the views of the activity_kids_game layout, so callers need
 * no per-view lookups. Both inflate overloads build the view tree and hand its root to bind. bind
 * finds each required child by id, wraps the child under rocketView in its own RocketGameBinding,
 * and passes everything to the private constructor. Every field is final and set once, so an
 * instance describes only the tree it was bound to. A missing child makes bind throw instead of
 * returning a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.ConfettiView;

public final class ActivityKidsGameBinding implements ViewBinding {
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final View closeButton;
    @NonNull
    public final FrameLayout confettiContainer;
    @NonNull
    public final ConfettiView confettiView;
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final View overlay;
    /**
     * Holds a nested binding rather than a View. It is built by RocketGameBinding.bind from the
     * child found under the rocketView id.
     */
    @NonNull
    public final RocketGameBinding rocketView;
    @NonNull
    public final ProgressBar scoreProgress;
    /**
     * Kept private and exposed through getRoot. It is the same object bind received, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityKidsGameBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull Barrier barrier,
        @NonNull View closeButton,
        @NonNull FrameLayout confettiContainer,
        @NonNull ConfettiView confettiView,
        @NonNull FragmentContainerView fragmentContainer,
        @NonNull View overlay,
        @NonNull RocketGameBinding rocketView,
        @NonNull ProgressBar scoreProgress
    ) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.closeButton = closeButton;
        this.confettiContainer = confettiContainer;
        this.confettiView = confettiView;
        this.fragmentContainer = fragmentContainer;
        this.overlay = overlay;
        this.rocketView = rocketView;
        this.scoreProgress = scoreProgress;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityKidsGameBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent. The root gets no parent-supplied layout params and is
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityKidsGameBinding inflate(
        @NonNull LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent is passed with attachment off, so it can only shape the root's layout params.
        // Attaching is done separately below so that bind receives the inflated root rather than
        // the parent. When attachToParent is true, parent must be non-null or addView throws.
        View rootView = inflater.inflate(R.layout.activity_kids_game, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ActivityKidsGameBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup and never after a failed check. When a check fails,
        // control drops out of the nesting with id still naming the absent view. For example, if
        // barrier is found but closeButton is not, the final message names closeButton.
        int id = R.id.barrier;
        // Each cast requires the found view to be of the declared class. A view with the right id
        // but another type throws ClassCastException here rather than failing the null check.
        Barrier barrier_view = (Barrier) ViewBindings.findChildViewById(rootView, id);
        if (barrier_view != null) {
            id = R.id.closeButton;
            View closeButton_view = ViewBindings.findChildViewById(rootView, id);
            if (closeButton_view != null) {
                id = R.id.confettiContainer;
                FrameLayout confettiContainer_view = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (confettiContainer_view != null) {
                    id = R.id.confettiView;
                    ConfettiView confettiView_view = (ConfettiView) ViewBindings.findChildViewById(rootView, id);
                    if (confettiView_view != null) {
                        id = R.id.fragmentContainer;
                        FragmentContainerView fragmentContainer_view = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
                        if (fragmentContainer_view != null) {
                            id = R.id.overlay;
                            View overlay_view = ViewBindings.findChildViewById(rootView, id);
                            if (overlay_view != null) {
                                id = R.id.rocketView;
                                View rocketView_view = ViewBindings.findChildViewById(rootView, id);
                                if (rocketView_view != null) {
                                    // The nested binding is built before scoreProgress is checked.
                                    // Its bind has therefore already run when a missing
                                    // scoreProgress makes this method throw, and any exception it
                                    // raises propagates out of this method unchanged.
                                    RocketGameBinding rocketView = RocketGameBinding.bind(rocketView_view);
                                    id = R.id.scoreProgress;
                                    ProgressBar scoreProgress_view = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                    if (scoreProgress_view != null) {
                                        // Reached only when all eight lookups succeed. The root
                                        // cast assumes the layout's top element is a
                                        // ConstraintLayout.
                                        return new ActivityKidsGameBinding(
                                            (ConstraintLayout) rootView,
                                            barrier_view,
                                            closeButton_view,
                                            confettiContainer_view,
                                            confettiView_view,
                                            fragmentContainer_view,
                                            overlay_view,
                                            rocketView,
                                            scoreProgress_view
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name, so the
        // NullPointerException message identifies which view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
