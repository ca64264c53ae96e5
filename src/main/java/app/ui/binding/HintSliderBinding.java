/*
 * Binds a hint slider row: an icon, a divider view, a Material Slider, an upsell text and a value
 * label. It has only bind, so the caller supplies a view already inflated elsewhere. bind looks up
 * the five children in order and throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class HintSliderBinding implements ViewBinding {
    public final RenvoriaCompatImageView hintIcon;
    /**
     * Kept as a plain View, so no cast is applied to the found child and any view class with this
     * ID is accepted.
     */
    public final View line;
    public final Slider slider;
    public final RenvoriaTextView upsell;
    public final RenvoriaTextView valueTextView;
    private final LinearLayout rootView;

    private HintSliderBinding(LinearLayout rootView, RenvoriaCompatImageView hintIcon, View line, Slider slider, RenvoriaTextView upsell, RenvoriaTextView valueTextView) {
        this.rootView = rootView;
        this.hintIcon = hintIcon;
        this.line = line;
        this.slider = slider;
        this.upsell = upsell;
        this.valueTextView = valueTextView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static HintSliderBinding bind(View rootView) {
        View lineView;
        int i = R.id.hintIcon;
        RenvoriaCompatImageView hintIcon = (RenvoriaCompatImageView) ViewBindings.findChildViewById(rootView, i);
        // i is switched to R.id.line inside the condition, after hintIcon is known to be non-null.
        // A missing icon is therefore still reported under R.id.hintIcon.
        if (hintIcon != null && (lineView = ViewBindings.findChildViewById(rootView, (i = R.id.line))) != null) {
            i = R.id.slider;
            Slider slider = (Slider) ViewBindings.findChildViewById(rootView, i);
            if (slider != null) {
                i = R.id.upsell;
                RenvoriaTextView upsell = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, i);
                if (upsell != null) {
                    i = R.id.valueTextView;
                    RenvoriaTextView valueTextView = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, i);
                    if (valueTextView != null) {
                        // The root must be a LinearLayout, or this cast throws ClassCastException
                        // instead of the missing-view error.
                        return new HintSliderBinding((LinearLayout) rootView, hintIcon, lineView, slider, upsell, valueTextView);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
