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

/**
 * Binds one settings row with label, icon, badge, toggle and divider.
 */
public final class SettingsItemBinding implements ViewBinding {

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

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final FrameLayout settingIcon;

    @NonNull
    public final SwitchCompat toggle;

    private SettingsItemBinding(LinearLayout linearLayout, RenvoriaTextView renvoriaTextView, ImageView imageView, RenvoriaTextView renvoriaTextView2, View view, TextView textView, FrameLayout frameLayout, LinearLayout linearLayout2, SwitchCompat switchCompat) {
        this.root = linearLayout;
        this.explanatoryText = renvoriaTextView;
        this.image = imageView;
        this.label = renvoriaTextView2;
        this.line = view;
        this.newBadge = textView;
        this.settingIcon = frameLayout;
        // The container field and root hold the same LinearLayout, since bind passes the root for
        // both.
        this.container = linearLayout2;
        this.toggle = switchCompat;
    }

    @NonNull
    public static SettingsItemBinding bind(@NonNull View view) {
        int i = R.id.explanatoryText;
        RenvoriaTextView renvoriaTextView = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
        if (renvoriaTextView != null) {
            i = R.id.image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.label;
                RenvoriaTextView renvoriaTextView2 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                if (renvoriaTextView2 != null) {
                    i = R.id.line;
                    View lineView = ViewBindings.findChildViewById(view, i);
                    if (lineView != null) {
                        i = R.id.newBadge;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView != null) {
                            i = R.id.setting_icon;
                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                            if (frameLayout != null) {
                                // The root is cast before the toggle lookup, so a non-LinearLayout
                                // root fails with ClassCastException rather than a missing-id
                                // message.
                                LinearLayout linearLayout = (LinearLayout) view;
                                i = R.id.toggle;
                                SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, i);
                                if (switchCompat != null) {
                                    return new SettingsItemBinding(linearLayout, renvoriaTextView, imageView, renvoriaTextView2, lineView, textView, frameLayout, linearLayout, switchCompat);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Names the first required child, in lookup order, that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static SettingsItemBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, boolean z) {
        // With z true, the parent must be non-null for addView.
        View inflate = layoutInflater.inflate(R.layout.settings_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
