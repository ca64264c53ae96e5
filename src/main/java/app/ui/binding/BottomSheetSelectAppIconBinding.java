/*
 * Holds typed references to the views of the bottom_sheet_select_app_icon layout: a close image, a
 * done button, a RecyclerView of icons and a title text under a FrameLayout root. inflate builds
 * the view tree from the layout resource, adds it to a parent only when asked, then hands it to
 * bind. bind looks up each child by ID in a fixed order and throws as soon as one is absent.
 * Callers read the public fields and use getRoot as the sheet's content view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class BottomSheetSelectAppIconBinding implements ViewBinding {
    /**
     * The inflated layout's top-level view; bind casts whatever view it receives to FrameLayout,
     * so a root of any other type fails with ClassCastException.
     */
    private final FrameLayout root;
    public final ImageView closeButton;
    public final RenvoriaButton doneButton;
    public final RecyclerView icons;
    public final RenvoriaTextView title;

    private BottomSheetSelectAppIconBinding(FrameLayout root, ImageView closeButton, RenvoriaButton doneButton, RecyclerView icons, RenvoriaTextView title) {
        this.root = root;
        this.closeButton = closeButton;
        this.doneButton = doneButton;
        this.icons = icons;
        this.title = title;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static BottomSheetSelectAppIconBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater use parent to build layout params without
        // adding the view; the view is added by hand below only when requested, and a null parent
        // with attachToParent true fails at addView.
        View view = inflater.inflate(R.layout.bottom_sheet_select_app_icon, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static BottomSheetSelectAppIconBinding bind(View rootView) {
        int id;
        // id always holds the ID of the lookup in progress, so when any check fails control falls
        // out of this block with id naming the first missing view; for example, if closeButton is
        // found but doneButton is not, id is still R.id.doneButton here.
        missingId: {
            id = R.id.closeButton;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton != null) {
                id = R.id.doneButton;
                RenvoriaButton doneButton = (RenvoriaButton) ViewBindings.findChildViewById(rootView, id);
                if (doneButton != null) {
                    id = R.id.icons;
                    RecyclerView icons = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (icons != null) {
                        id = R.id.title;
                        RenvoriaTextView title = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                            return new BottomSheetSelectAppIconBinding((FrameLayout) rootView, closeButton, doneButton, icons, title);
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer id into its package:type/entry form so the exception
        // message names the view readably.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
