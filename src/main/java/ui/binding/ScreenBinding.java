/*
 * Binds the screen layout used as a framed page. It holds header, content, footer and overlay
 * FrameLayouts, a title, a header icon, a lock icon, a bottom button with its Flow, and a Barrier,
 * all under a CoordinatorLayout root. inflate builds R.layout.screen and passes the root to bind.
 * bind walks ten lookups in a fixed order and either returns a binding with every field set or
 * throws naming the first missing ID. The one-argument inflate uses no parent and no attach.
 */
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

public final class ScreenBinding implements ViewBinding {
    /**
     * A ConstraintLayout Barrier, found through R.id.barrier like any other child.
     */
    public final Barrier barrier;
    public final FrameLayout baseFragmentFooterView;
    public final ImageView baseFragmentHeaderIcon;
    public final FrameLayout baseFragmentHeaderView;
    public final FrameLayout baseFragmentLayout;
    public final RenvoriaButton bottomButton;
    /**
     * Filled from R.id.flow, not from an ID named bottomButtonFlow.
     */
    public final Flow bottomButtonFlow;
    /**
     * Filled from R.id.secondIcon.
     */
    public final ImageView lockIcon;
    public final FrameLayout overlayHolder;
    /**
     * Typed as CoordinatorLayout, which bind casts to only after every child is found.
     */
    private final CoordinatorLayout rootView;
    public final RenvoriaTextView title;

    /**
     * There are eleven positional arguments, and several share the FrameLayout type. A swapped
     * argument at the call in bind would compile but bind the wrong view.
     */
    private ScreenBinding(CoordinatorLayout rootView, Barrier barrier, FrameLayout baseFragmentHeaderView, ImageView baseFragmentHeaderIcon, FrameLayout baseFragmentLayout, FrameLayout baseFragmentFooterView, Flow bottomButtonFlow, RenvoriaButton bottomButton, ImageView lockIcon, FrameLayout overlayHolder, RenvoriaTextView title) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.baseFragmentHeaderView = baseFragmentHeaderView;
        this.baseFragmentHeaderIcon = baseFragmentHeaderIcon;
        this.baseFragmentLayout = baseFragmentLayout;
        this.baseFragmentFooterView = baseFragmentFooterView;
        this.bottomButtonFlow = bottomButtonFlow;
        this.bottomButton = bottomButton;
        this.lockIcon = lockIcon;
        this.overlayHolder = overlayHolder;
        this.title = title;
    }

    public static ScreenBinding bind(View view) {
        // Lookups run in a fixed order. id always holds the current ID, so the error names the
        // first missing one.
        int id = R.id.barrier;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, id);
        if (barrier != null) {
            id = R.id.baseFragmentHeaderView;
            FrameLayout baseFragmentHeaderView = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (baseFragmentHeaderView != null) {
                id = R.id.baseFragmentHeaderIcon;
                ImageView baseFragmentHeaderIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                if (baseFragmentHeaderIcon != null) {
                    id = R.id.baseFragmentLayout;
                    FrameLayout baseFragmentLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                    if (baseFragmentLayout != null) {
                        id = R.id.baseFragmentFooterView;
                        FrameLayout baseFragmentFooterView = (FrameLayout) ViewBindings.findChildViewById(view, id);
                        if (baseFragmentFooterView != null) {
                            id = R.id.flow;
                            Flow bottomButtonFlow = (Flow) ViewBindings.findChildViewById(view, id);
                            if (bottomButtonFlow != null) {
                                id = R.id.bottomButton;
                                RenvoriaButton bottomButton = (RenvoriaButton) ViewBindings.findChildViewById(view, id);
                                if (bottomButton != null) {
                                    id = R.id.secondIcon;
                                    ImageView lockIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (lockIcon != null) {
                                        id = R.id.overlayHolder;
                                        // overlayHolder is the ninth of the ten lookups. A layout
                                        // change that drops it is reported only after the eight
                                        // earlier children are found.
                                        FrameLayout overlayHolder = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                        if (overlayHolder != null) {
                                            id = R.id.title;
                                            RenvoriaTextView title = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                            if (title != null) {
                                                // The cast of the root to CoordinatorLayout runs
                                                // last. A root of another type passes all ten
                                                // lookups and then throws ClassCastException.
                                                return new ScreenBinding((CoordinatorLayout) view, barrier, baseFragmentHeaderView, baseFragmentHeaderIcon, baseFragmentLayout, baseFragmentFooterView, bottomButtonFlow, bottomButton, lockIcon, overlayHolder, title);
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
        // For example, with the footer missing, the lookups stop after baseFragmentLayout, id
        // holds R.id.baseFragmentFooterView, and that full resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ScreenBinding inflate(LayoutInflater layoutInflater) {
        // A null parent means the inflater cannot build the root's layout params from a parent
        // type.
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is inflated unattached and added only when attachToParent is true. That path requires a non-null
     * parent.
     */
    public static ScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false still lets the inflater build layout params for
        // the root from the parent's type.
        View root = layoutInflater.inflate(R.layout.screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView. A screen missing a required child is already in parent when
        // this throws.
        return bind(root);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
