/*
 * Binds the ten views of the button_panel layout to typed public fields so callers do not repeat
 * lookups. inflate builds R.layout.button_panel, optionally adds it to a parent, and hands the
 * root to bind; bind can also be called on a view inflated elsewhere. bind either returns a
 * binding whose fields are all non-null or throws, so a binding never holds a missing view. The
 * root stays private and is read through getRoot.
 */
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

public final class ButtonPanelBinding implements ViewBinding {
    /**
     * Filled from R.id.button_panel_paragraph, not from an ID named caption.
     */
    public final RenvoriaTextView caption;
    public final Flow flow;
    public final ImageView icon;
    /**
     * message is filled from R.id.title, while the title field below is filled from R.id.status.
     * Go by the ID, not the field name, when editing the layout.
     */
    public final RenvoriaTextView message;
    public final RenvoriaButton primaryButton;
    public final RenvoriaButton secondaryButton;
    public final ImageView secondaryIcon;
    private final ConstraintLayout rootView;
    public final ImageView thirdIcon;
    public final RenvoriaTextView title;

    /**
     * The parameter order differs from the field order, and bind passes its arguments by position.
     * Any change to this parameter list must be matched at the call in bind.
     */
    private ButtonPanelBinding(ConstraintLayout rootView, RenvoriaButton primaryButton, RenvoriaButton secondaryButton, ImageView icon, RenvoriaTextView caption, Flow flow, ImageView secondaryIcon, RenvoriaTextView title, ImageView thirdIcon, RenvoriaTextView message) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.icon = icon;
        this.caption = caption;
        this.flow = flow;
        this.secondaryIcon = secondaryIcon;
        this.title = title;
        this.thirdIcon = thirdIcon;
        this.message = message;
    }

    /**
     * Each of the nine child lookups must succeed before the next one runs. The root is cast to
     * ConstraintLayout only after all of them are found. A root of another type therefore passes
     * every lookup and then fails with ClassCastException.
     */
    public static ButtonPanelBinding bind(View view) {
        // Lookups run in a fixed order. Because id tracks the current ID, the error names the first
        // one that is absent.
        int id = R.id.button_panel_button;
        RenvoriaButton primaryButton = (RenvoriaButton) ViewBindings.findChildViewById(view, id);
        if (primaryButton != null) {
            id = R.id.button_panel_button_secondary;
            RenvoriaButton secondaryButton = (RenvoriaButton) ViewBindings.findChildViewById(view, id);
            if (secondaryButton != null) {
                id = R.id.button_panel_icon;
                ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
                if (icon != null) {
                    id = R.id.button_panel_paragraph;
                    RenvoriaTextView caption = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                    if (caption != null) {
                        id = R.id.flow;
                        Flow flow = (Flow) ViewBindings.findChildViewById(view, id);
                        if (flow != null) {
                            id = R.id.secondIcon;
                            ImageView secondaryIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (secondaryIcon != null) {
                                id = R.id.status;
                                RenvoriaTextView title = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                if (title != null) {
                                    id = R.id.thirdIcon;
                                    ImageView thirdIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (thirdIcon != null) {
                                        id = R.id.title;
                                        RenvoriaTextView message = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                        if (message != null) {
                                            return new ButtonPanelBinding((ConstraintLayout) view, primaryButton, secondaryButton, icon, caption, flow, secondaryIcon, title, thirdIcon, message);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup. For example, if the icon is missing, id still holds
        // R.id.button_panel_icon, and the message carries that ID's full resource name from
        // getResourceName. The failure is thrown as a NullPointerException, so any caller that
        // handles it must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The panel is inflated without attaching. It is added to the parent only when attachToParent is true, and
     * that needs a non-null parent.
     */
    public static ButtonPanelBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root from the parent's type. The actual add is left to the explicit addView below.
        View root = layoutInflater.inflate(R.layout.button_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView. A layout missing a required child throws here even though
        // the view may already sit in parent.
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        // The covariant return type gives callers the ConstraintLayout without a cast.
        return this.rootView;
    }
}
