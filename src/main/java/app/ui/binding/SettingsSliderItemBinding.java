/*
 * Binds the settings_item_slider layout, a LinearLayout root with a label, a line view, a Material
 * Slider, an upsell text and a value text. bind looks these five up by id in order and keeps them
 * in final fields. It also stores the root as container, and throws naming the first missing id.
 * inflate creates the tree and passes its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class SettingsSliderItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Same object as rootView, exposed publicly as container.
     */
    public final LinearLayout container;

    public final RenvoriaTextView label;

    public final View line;

    public final Slider slider;

    public final RenvoriaTextView upsell;

    public final RenvoriaTextView valueText;

    /**
     * Constructor order (label, line, container, slider, ...) follows the lookup order in bind,
     * not the field declaration order.
     */
    private SettingsSliderItemBinding(LinearLayout rootView, RenvoriaTextView label, View line, LinearLayout container,
            Slider slider, RenvoriaTextView upsell, RenvoriaTextView valueText) {
        this.rootView = rootView;
        this.label = label;
        this.line = line;
        this.container = container;
        this.slider = slider;
        this.upsell = upsell;
        this.valueText = valueText;
    }

    @NonNull
    public static SettingsSliderItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.label;
            RenvoriaTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            // Placed between lookups but needs no id. The cast fails with ClassCastException if
            // the root is not a LinearLayout, before slider is looked up.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.slider;
            Slider slider = ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }

            id = R.id.upsell;
            RenvoriaTextView upsell = ViewBindings.findChildViewById(rootView, id);
            if (upsell == null) {
                break missingId;
            }

            // The id is valueTextView while the field is valueText, so an error message for this
            // view names valueTextView.
            id = R.id.valueTextView;
            RenvoriaTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            return new SettingsSliderItemBinding((LinearLayout) rootView, label, line, container, slider, upsell,
                    valueText);
        }
        // id is the last id assigned before the break. For example, a missing slider leaves
        // R.id.slider here, because container has no id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SettingsSliderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, parent only supplies layout params. attachToParent true with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.settings_item_slider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
