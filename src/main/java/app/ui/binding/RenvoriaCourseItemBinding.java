/*
 * Binds layout_renvoria_course_item: a ConstraintLayout root with a CourseItemCard, completed and
 * locked image views and an index text view. Only the three-argument inflate exists; it inflates
 * without attaching, adds the root when asked and hands it to bind. bind looks up card, completed,
 * index and locked in that order and builds the binding only when all four exist, after which
 * rootLayout and getRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.courses.customview.CourseItemCard;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class RenvoriaCourseItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final CourseItemCard card;
    public final ImageView completed;
    public final RenvoriaTextView index;
    public final ImageView locked;
    public final ConstraintLayout rootLayout;

    private RenvoriaCourseItemBinding(ConstraintLayout rootView, CourseItemCard card,
            ImageView completed, RenvoriaTextView index, ImageView locked,
            ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.card = card;
        this.completed = completed;
        this.index = index;
        this.locked = locked;
        this.rootLayout = rootLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * There is no one-argument overload; pass a null parent with attachToParent false to inflate
     * standalone. Passing true requires a non-null parent.
     */
    public static RenvoriaCourseItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach false keeps the returned view the item root, so bind receives it and not the
        // parent.
        View root = inflater.inflate(R.layout.layout_renvoria_course_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each call builds a new binding; binding the same root twice yields two objects sharing
     * views.
     */
    public static RenvoriaCourseItemBinding bind(View rootView) {
                int id;
missingId: {
            id = R.id.card;
            CourseItemCard card = ViewBindings.findChildViewById(rootView, id);
            if (card != null) {
                id = R.id.completed;
                ImageView completed = ViewBindings.findChildViewById(rootView, id);
                if (completed != null) {
                    id = R.id.index;
                    RenvoriaTextView index = ViewBindings.findChildViewById(rootView, id);
                    if (index != null) {
                        id = R.id.locked;
                        ImageView locked = ViewBindings.findChildViewById(rootView, id);
                        if (locked != null) {
                            // The cast is taken after the four lookups, so a root of the wrong
                            // type fails with ClassCastException only when every child was found;
                            // it is the same object passed as rootView.
                            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                            return new RenvoriaCourseItemBinding((ConstraintLayout) rootView, card, completed, index, locked, rootLayout);
                        }
                    }
                }
            }
        }
        // The message names the first id not found; for example, it names locked when card,
        // completed and index exist.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
