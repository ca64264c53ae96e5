package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.LockableHorizontalScrollView;
import no.ixbevan.renvoria.android.ui.components.RulerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

/**
 * Holds the slider control panel. Each lookup is required, and any missing view makes bind throw.
 */
public final class ControlPanelBinding implements ViewBinding {
    public final View activeRulerMark;
    public final FrameLayout sliderContent;
    public final RenvoriaTextView startValuePointerView;
    public final RulerView ruler;
    private final ConstraintLayout rootView;
    public final LockableHorizontalScrollView scrollView;
    public final SliderValueBinding slider;
    public final View footer;
    public final RenvoriaTextView endValuePointerView;

    private ControlPanelBinding(ConstraintLayout constraintLayout, View view, RenvoriaTextView renvoriaTextView, RulerView rulerView, FrameLayout frameLayout, LockableHorizontalScrollView lockableHorizontalScrollView, SliderValueBinding sliderValueBinding, RenvoriaTextView renvoriaTextView2, View view2) {
        this.rootView = constraintLayout;
        this.activeRulerMark = view;
        this.endValuePointerView = renvoriaTextView;
        this.ruler = rulerView;
        this.sliderContent = frameLayout;
        this.scrollView = lockableHorizontalScrollView;
        this.slider = sliderValueBinding;
        this.startValuePointerView = renvoriaTextView2;
        this.footer = view2;
    }

    public static ControlPanelBinding bind(View view) {
        // i is reassigned before every lookup, so the thrown message names the first ID not found.
        int i = R.id.anchor;
        View anchorView = ViewBindings.findChildViewById(view, i);
        if (anchorView != null) {
            i = R.id.components_slider_ruler_view_title;
            RenvoriaTextView renvoriaTextView = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
            if (renvoriaTextView != null) {
                // The RulerView is found under the imageView ID.
                i = R.id.imageView;
                RulerView rulerView = (RulerView) ViewBindings.findChildViewById(view, i);
                if (rulerView != null) {
                    i = R.id.rulerContainer;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                    if (frameLayout != null) {
                        i = R.id.scrollView;
                        LockableHorizontalScrollView lockableHorizontalScrollView = (LockableHorizontalScrollView) ViewBindings.findChildViewById(view, i);
                        if (lockableHorizontalScrollView != null) {
                            i = R.id.sliderValueView;
                            // The slider child is bound by a nested SliderValueBinding. That call
                            // throws its own exception, naming its own missing IDs, before the
                            // textView lookup runs.
                            View sliderView = ViewBindings.findChildViewById(view, i);
                            if (sliderView != null) {
                                SliderValueBinding bind = SliderValueBinding.bind(sliderView);
                                i = R.id.textView;
                                RenvoriaTextView renvoriaTextView2 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                if (renvoriaTextView2 != null) {
                                    i = R.id.topSpace;
                                    View spaceView = ViewBindings.findChildViewById(view, i);
                                    if (spaceView != null) {
                                        // The root cast assumes the view passed in is a
                                        // ConstraintLayout.
                                        return new ControlPanelBinding((ConstraintLayout) view, anchorView, renvoriaTextView, rulerView, frameLayout, lockableHorizontalScrollView, bind, renvoriaTextView2, spaceView);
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
     * The panel is inflated unattached so bind runs before any optional addView. Passing true with
     * a null parent throws.
     */
    public static ControlPanelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.control_panel, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
