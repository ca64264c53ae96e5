/*
 * Binds the control_panel layout: a ruler inside a lockable horizontal scroll view, two pointer
 * texts, marker views, and a nested slider value layout. bind looks up each child in order. For
 * the slider it delegates to SliderValueBinding.bind, so this panel relies on that class to
 * validate the sliderValueView subtree. The result is either a binding with every field set or a
 * NullPointerException naming the missing ID.
 */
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

public final class ControlPanelBinding implements ViewBinding {
    /**
     * Filled from R.id.anchor as a plain View, so any view type under that ID is accepted.
     */
    public final View activeRulerMark;
    public final FrameLayout sliderContent;
    /**
     * startValuePointerView comes from R.id.textView, and endValuePointerView from
     * R.id.components_slider_ruler_view_title.
     */
    public final RenvoriaTextView startValuePointerView;
    /**
     * Filled from R.id.imageView and must be a RulerView, or the cast in bind fails.
     */
    public final RulerView ruler;
    private final ConstraintLayout rootView;
    public final LockableHorizontalScrollView scrollView;
    public final SliderValueBinding slider;
    /**
     * Filled from R.id.topSpace as a plain View.
     */
    public final View footer;
    public final RenvoriaTextView endValuePointerView;

    /**
     * Arguments are matched by position, and the parameter order differs from the field order.
     * Keep the call in bind in step with this list.
     */
    private ControlPanelBinding(ConstraintLayout rootView, View activeRulerMark, RenvoriaTextView endValuePointerView, RulerView ruler, FrameLayout sliderContent, LockableHorizontalScrollView scrollView, SliderValueBinding slider, RenvoriaTextView startValuePointerView, View footer) {
        this.rootView = rootView;
        this.activeRulerMark = activeRulerMark;
        this.endValuePointerView = endValuePointerView;
        this.ruler = ruler;
        this.sliderContent = sliderContent;
        this.scrollView = scrollView;
        this.slider = slider;
        this.startValuePointerView = startValuePointerView;
        this.footer = footer;
    }

    public static ControlPanelBinding bind(View view) {
        // id is reassigned before every lookup, so the thrown message names the first ID not found.
        int id = R.id.anchor;
        View anchorView = ViewBindings.findChildViewById(view, id);
        if (anchorView != null) {
            id = R.id.components_slider_ruler_view_title;
            RenvoriaTextView endValuePointerView = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
            if (endValuePointerView != null) {
                id = R.id.imageView;
                RulerView ruler = (RulerView) ViewBindings.findChildViewById(view, id);
                if (ruler != null) {
                    id = R.id.rulerContainer;
                    FrameLayout sliderContent = (FrameLayout) ViewBindings.findChildViewById(view, id);
                    if (sliderContent != null) {
                        id = R.id.scrollView;
                        LockableHorizontalScrollView scrollView = (LockableHorizontalScrollView) ViewBindings.findChildViewById(view, id);
                        if (scrollView != null) {
                            id = R.id.sliderValueView;
                            View sliderView = ViewBindings.findChildViewById(view, id);
                            if (sliderView != null) {
                                // The nested bind runs before the textView lookup and throws its
                                // own error naming valueText or textProgress. A missing view
                                // inside the slider is therefore reported ahead of any later
                                // missing panel view. It also casts sliderView to SliderValueView,
                                // so a view of another type under that ID throws
                                // ClassCastException.
                                SliderValueBinding slider = SliderValueBinding.bind(sliderView);
                                id = R.id.textView;
                                RenvoriaTextView startValuePointerView = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                if (startValuePointerView != null) {
                                    id = R.id.topSpace;
                                    View spaceView = ViewBindings.findChildViewById(view, id);
                                    if (spaceView != null) {
                                        return new ControlPanelBinding((ConstraintLayout) view, anchorView, endValuePointerView, ruler, sliderContent, scrollView, slider, startValuePointerView, spaceView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, with the scroll view absent, id holds R.id.scrollView when the chain falls
        // through, and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The panel is added to parent only when attachToParent is true, by addView after an
     * unattached inflate. A null parent with a true attachToParent fails on addView.
     */
    public static ControlPanelBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.control_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
