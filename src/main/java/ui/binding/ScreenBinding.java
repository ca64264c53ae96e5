package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

/**
 * Holds the base screen layout. All ten children are required, and the root must be a
 * CoordinatorLayout.
 */
public final class ScreenBinding implements ViewBinding {
    public final Barrier barrier;
    public final FrameLayout baseFragmentFooterView;
    public final ImageView baseFragmentHeaderIcon;
    public final FrameLayout baseFragmentHeaderView;
    public final FrameLayout baseFragmentLayout;
    public final RenvoriaButton bottomButton;
    public final Flow bottomButtonFlow;
    public final ImageView lockIcon;
    public final FrameLayout overlayHolder;
    private final CoordinatorLayout rootView;
    public final RenvoriaTextView title;

    private ScreenBinding(CoordinatorLayout coordinatorLayout, Barrier barrier, FrameLayout frameLayout, ImageView imageView, FrameLayout frameLayout2, FrameLayout frameLayout3, Flow flow, RenvoriaButton renvoriaButton, ImageView imageView2, FrameLayout frameLayout4, RenvoriaTextView renvoriaTextView) {
        this.rootView = coordinatorLayout;
        this.barrier = barrier;
        this.baseFragmentHeaderView = frameLayout;
        this.baseFragmentHeaderIcon = imageView;
        this.baseFragmentLayout = frameLayout2;
        this.baseFragmentFooterView = frameLayout3;
        this.bottomButtonFlow = flow;
        this.bottomButton = renvoriaButton;
        this.lockIcon = imageView2;
        this.overlayHolder = frameLayout4;
        this.title = renvoriaTextView;
    }

    public static ScreenBinding bind(View view) {
        // Lookups run in a fixed order. i always holds the current ID, so the error names the
        // first missing one.
        int i = R.id.barrier;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, i);
        if (barrier != null) {
            i = R.id.baseFragmentHeaderView;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
            if (frameLayout != null) {
                i = R.id.baseFragmentHeaderIcon;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView != null) {
                    i = R.id.baseFragmentLayout;
                    FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                    if (frameLayout2 != null) {
                        i = R.id.baseFragmentFooterView;
                        FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                        if (frameLayout3 != null) {
                            // The flow ID is also used by ButtonPanelBinding. Each bind searches
                            // only its own view tree.
                            i = R.id.flow;
                            Flow flow = (Flow) ViewBindings.findChildViewById(view, i);
                            if (flow != null) {
                                i = R.id.bottomButton;
                                RenvoriaButton renvoriaButton = (RenvoriaButton) ViewBindings.findChildViewById(view, i);
                                if (renvoriaButton != null) {
                                    // The lockIcon field is bound from the secondIcon ID, which
                                    // ButtonPanelBinding also uses for its secondaryIcon.
                                    i = R.id.secondIcon;
                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                    if (imageView2 != null) {
                                        // overlayHolder and title are looked up last. A layout
                                        // missing both reports only overlayHolder.
                                        i = R.id.overlayHolder;
                                        FrameLayout frameLayout4 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                        if (frameLayout4 != null) {
                                            i = R.id.title;
                                            RenvoriaTextView renvoriaTextView = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                            if (renvoriaTextView != null) {
                                                // The root cast comes only after every child lookup
                                                // succeeds.
                                                return new ScreenBinding((CoordinatorLayout) view, barrier, frameLayout, imageView, frameLayout2, frameLayout3, flow, renvoriaButton, imageView2, frameLayout4, renvoriaTextView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with a null parent and no attach.
     */
    public static ScreenBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is inflated unattached and added only when z is true. That path requires a non-null
     * viewGroup.
     */
    public static ScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.screen, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
