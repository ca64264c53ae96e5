/*
 * Binds a create-menu item layout inside a ConstraintLayout root. inflate creates the tree, adds
 * it to parent only when asked, and passes it to bind. bind resolves six children in a fixed order
 * (AI container, content, description, header, upsell icon, icon) and builds the binding only when
 * all are present. A missing child ends in NullPointerException naming its resource, and a child
 * of the wrong type ends in ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * Typed references for one create renvoria menu item: header, description, icon, upsell icon, and an
 * AI assisted container.
 */
public final class ItemCreateRenvoriaMenuBinding implements ViewBinding {
    private final ConstraintLayout root;
    /**
     * Required like every other field: a layout without ai_assisted_container cannot be bound at
     * all.
     */
    public final LinearLayout aiAssistedContainer;
    public final LinearLayout content;
    public final RenvoriaTextView description;
    public final RenvoriaTextView header;
    public final ImageView icUpsell;
    public final ImageView icon;

    private ItemCreateRenvoriaMenuBinding(ConstraintLayout root, LinearLayout aiAssistedContainer, LinearLayout content,
                                        RenvoriaTextView description, RenvoriaTextView header, ImageView icUpsell, ImageView icon) {
        this.root = root;
        this.aiAssistedContainer = aiAssistedContainer;
        this.content = content;
        this.description = description;
        this.header = header;
        this.icUpsell = icUpsell;
        this.icon = icon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ItemCreateRenvoriaMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; attachment is done by hand below, and a null parent
        // with attachToParent true fails at addView.
        View view = inflater.inflate(R.layout.item_create_renvoria_menu, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemCreateRenvoriaMenuBinding bind(View rootView) {
        int id;
        // id tracks the lookup in progress; if the container, content and description resolve but
        // header does not, id is R.id.header when the block is left and the exception names it.
        missingId: {
            id = R.id.ai_assisted_container;
            LinearLayout aiAssistedContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (aiAssistedContainer != null) {
                id = R.id.content;
                LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (content != null) {
                    id = R.id.description;
                    RenvoriaTextView description = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
                    if (description != null) {
                        id = R.id.header;
                        RenvoriaTextView header = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
                        if (header != null) {
                            // ic_upsell and icon are both cast to ImageView, so swapping the two
                            // IDs in the layout would still bind without error but put each image
                            // in the other field.
                            id = R.id.ic_upsell;
                            ImageView icUpsell = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (icUpsell != null) {
                                id = R.id.icon;
                                ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (icon != null) {
                                    // The root is cast to ConstraintLayout only after all six
                                    // children are found.
                                    return new ItemCreateRenvoriaMenuBinding((ConstraintLayout) rootView, aiAssistedContainer,
                                            content, description, header, icUpsell, icon);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
