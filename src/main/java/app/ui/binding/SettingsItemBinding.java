/*
 * Binds one settings row whose LinearLayout root holds a label, an explanatory text, an image
 * inside an icon frame, a new badge, a toggle switch and a line view. The root is also exposed
 * publicly as container, so one object sits behind both container and getRoot. bind checks seven
 * child ids in a fixed order and throws naming the first one that is missing. inflate inflates
 * settings_item without attaching it, optionally adds it to the parent, then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class SettingsItemBinding implements ViewBinding {

    /**
     * Filled with the root LinearLayout itself rather than a child lookup.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RenvoriaTextView explanatoryText;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RenvoriaTextView label;

    @NonNull
    public final View line;

    @NonNull
    public final TextView newBadge;

    /**
     * Same instance as container; bind passes one cast view for both.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final FrameLayout settingIcon;

    @NonNull
    public final SwitchCompat toggle;

    /**
     * root and container are separate parameters, but bind passes the same LinearLayout for both.
     */
    private SettingsItemBinding(LinearLayout root, RenvoriaTextView explanatoryText, ImageView image, RenvoriaTextView label, View line, TextView newBadge, FrameLayout settingIcon, LinearLayout container, SwitchCompat toggle) {
        this.root = root;
        this.explanatoryText = explanatoryText;
        this.image = image;
        this.label = label;
        this.line = line;
        this.newBadge = newBadge;
        this.settingIcon = settingIcon;
        this.container = container;
        this.toggle = toggle;
    }

    @NonNull
    public static SettingsItemBinding bind(@NonNull View view) {
        // id is reassigned before each lookup. If newBadge is missing, the first four lookups
        // pass, id becomes R.id.newBadge, and the message names it.
        int id = R.id.explanatoryText;
        RenvoriaTextView explanatoryText = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
        if (explanatoryText != null) {
            id = R.id.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
            if (image != null) {
                id = R.id.label;
                RenvoriaTextView label = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                if (label != null) {
                    id = R.id.line;
                    // The line view is bound as plain View with no cast, so any view type with
                    // that id is accepted.
                    View lineView = ViewBindings.findChildViewById(view, id);
                    if (lineView != null) {
                        id = R.id.newBadge;
                        TextView newBadge = (TextView) ViewBindings.findChildViewById(view, id);
                        if (newBadge != null) {
                            id = R.id.setting_icon;
                            FrameLayout settingIcon = (FrameLayout) ViewBindings.findChildViewById(view, id);
                            if (settingIcon != null) {
                                // The root is cast after six children are found and before the
                                // toggle lookup, so a non-LinearLayout root throws
                                // ClassCastException here even when toggle is also missing.
                                LinearLayout container = (LinearLayout) view;
                                id = R.id.toggle;
                                SwitchCompat toggle = (SwitchCompat) ViewBindings.findChildViewById(view, id);
                                if (toggle != null) {
                                    // container fills both the root and the container parameters.
                                    return new SettingsItemBinding(container, explanatoryText, image, label, lineView, newBadge, settingIcon, container, toggle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only the first missing id is reported, because every failed check exits the nested
        // blocks at once.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static SettingsItemBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the parent must be non-null for addView.
        View root = layoutInflater.inflate(R.layout.settings_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout held in container.
        return this.root;
    }
}
