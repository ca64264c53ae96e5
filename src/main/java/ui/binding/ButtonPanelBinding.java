package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

/**
 * Holds the button panel. All ten views are required, and a missing one stops bind.
 */
public final class ButtonPanelBinding implements ViewBinding {
    public final RenvoriaTextView caption;
    public final Flow flow;
    public final ImageView icon;
    public final RenvoriaTextView message;
    public final RenvoriaButton primaryButton;
    public final RenvoriaButton secondaryButton;
    public final ImageView secondaryIcon;
    private final ConstraintLayout rootView;
    public final ImageView thirdIcon;
    public final RenvoriaTextView title;

    private ButtonPanelBinding(ConstraintLayout constraintLayout, RenvoriaButton renvoriaButton, RenvoriaButton renvoriaButton2, ImageView imageView, RenvoriaTextView renvoriaTextView, Flow flow, ImageView imageView2, RenvoriaTextView renvoriaTextView2, ImageView imageView3, RenvoriaTextView renvoriaTextView3) {
        this.rootView = constraintLayout;
        this.primaryButton = renvoriaButton;
        this.secondaryButton = renvoriaButton2;
        this.icon = imageView;
        this.caption = renvoriaTextView;
        this.flow = flow;
        this.secondaryIcon = imageView2;
        this.title = renvoriaTextView2;
        this.thirdIcon = imageView3;
        this.message = renvoriaTextView3;
    }

    public static ButtonPanelBinding bind(View view) {
        // Lookups run in a fixed order. Because i tracks the current ID, the error names the first
        // one that is absent.
        int i = R.id.button_panel_button;
        RenvoriaButton renvoriaButton = (RenvoriaButton) ViewBindings.findChildViewById(view, i);
        if (renvoriaButton != null) {
            i = R.id.button_panel_button_secondary;
            RenvoriaButton renvoriaButton2 = (RenvoriaButton) ViewBindings.findChildViewById(view, i);
            if (renvoriaButton2 != null) {
                i = R.id.button_panel_icon;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView != null) {
                    // The caption field comes from the button_panel_paragraph ID, and the title
                    // field comes from the title ID.
                    i = R.id.button_panel_paragraph;
                    RenvoriaTextView renvoriaTextView = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                    if (renvoriaTextView != null) {
                        i = R.id.flow;
                        Flow flow = (Flow) ViewBindings.findChildViewById(view, i);
                        if (flow != null) {
                            i = R.id.secondIcon;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (imageView2 != null) {
                                // The status ID fills the title field, while the later title ID
                                // fills message. The field names do not follow the IDs.
                                i = R.id.status;
                                RenvoriaTextView renvoriaTextView2 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                if (renvoriaTextView2 != null) {
                                    i = R.id.thirdIcon;
                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                                    if (imageView3 != null) {
                                        i = R.id.title;
                                        RenvoriaTextView renvoriaTextView3 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                        if (renvoriaTextView3 != null) {
                                            return new ButtonPanelBinding((ConstraintLayout) view, renvoriaButton, renvoriaButton2, imageView, renvoriaTextView, flow, imageView2, renvoriaTextView2, imageView3, renvoriaTextView3);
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
     * The panel is inflated without attaching. It is added to the parent only when z is true, and
     * that needs a non-null viewGroup.
     */
    public static ButtonPanelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.button_panel, viewGroup, false);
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
