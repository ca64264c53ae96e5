/*
 * Binds an already inflated slider value view and its two text children. There is no inflate
 * method here, so the view must come from a layout inflated elsewhere, as ControlPanelBinding does
 * with its sliderValueView child. bind checks valueText, then textProgress, and throws on the
 * first one missing.
 */
package ui.binding;

import android.view.View;

import no.ixbevan.renvoria.android.ui.components.RenvoriaStrokeTextView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.SliderValueView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

/**
 * Holds the views of a slider value layout. The root and valueBackground are the same SliderValueView
 * instance.
 */
public final class SliderValueBinding implements ViewBinding {
    private final SliderValueView rootView;
    /**
     * Filled from the root view passed to bind, not from a child lookup.
     */
    public final SliderValueView valueBackground;
    public final RenvoriaTextView valueTextView;
    public final RenvoriaStrokeTextView unitTextView;

    /**
     * Parameters are positional. The first two both take the same SliderValueView from bind.
     */
    private SliderValueBinding(SliderValueView sliderValueView, SliderValueView sliderValueView2, RenvoriaTextView renvoriaTextView, RenvoriaStrokeTextView renvoriaStrokeTextView) {
        this.rootView = sliderValueView;
        this.valueBackground = sliderValueView2;
        this.valueTextView = renvoriaTextView;
        this.unitTextView = renvoriaStrokeTextView;
    }

    public static SliderValueBinding bind(View view) {
        // The root is cast before any lookup. A view not of type SliderValueView throws
        // ClassCastException before either child is checked.
        SliderValueView sliderValueView = (SliderValueView) view;
        int i = R.id.valueText;
        RenvoriaTextView renvoriaTextView = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
        if (renvoriaTextView != null) {
            // unitTextView is looked up by the textProgress ID, not by a name matching the field.
            i = R.id.textProgress;
            RenvoriaStrokeTextView renvoriaStrokeTextView = (RenvoriaStrokeTextView) ViewBindings.findChildViewById(view, i);
            if (renvoriaStrokeTextView != null) {
                return new SliderValueBinding(sliderValueView, sliderValueView, renvoriaTextView, renvoriaStrokeTextView);
            }
        }
        // For example, with valueText present but textProgress absent, i holds R.id.textProgress,
        // and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public SliderValueView getRoot() {
        return this.rootView;
    }
}
