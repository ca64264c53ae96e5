/*
 * Binds the kids_pin_answer layout: a ConstraintLayout root holding a DraggableView pin, its
 * VectorImageView icon, a RelativeLayout container, a ShapesEditorView and a
 * KidsQuestionReadAloudView. Only the three-argument inflate exists, so callers must pick a parent
 * and attachment explicitly. inflate creates the tree detached, optionally attaches it, and hands
 * the root to bind. bind checks the five ids in order, throws naming the first one absent, and
 * casts the root only once all five are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.creator.shapeseditor.ShapesEditorView;
import no.ixbevan.renvoria.android.kids.feature.game.components.KidsQuestionReadAloudView;
import no.ixbevan.renvoria.android.ui.components.DraggableView;
import no.ixbevan.renvoria.android.ui.components.VectorImageView;

public final class KidsPinAnswerBinding implements ViewBinding {
    @NonNull
    public final DraggableView pin;
    @NonNull
    public final VectorImageView pinIcon;
    @NonNull
    public final RelativeLayout pinItContainerView;
    /**
     * Typed as ShapesEditorView, so the view under questionImageView must be of that class or a
     * subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final ShapesEditorView questionImageView;
    /**
     * Likewise typed as KidsQuestionReadAloudView; the cast in bind enforces that type for the
     * view under questionTextView.
     */
    @NonNull
    public final KidsQuestionReadAloudView questionTextView;
    @NonNull
    private final ConstraintLayout rootView;

    private KidsPinAnswerBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull DraggableView pin,
        @NonNull VectorImageView pinIcon,
        @NonNull RelativeLayout pinItContainerView,
        @NonNull ShapesEditorView questionImageView,
        @NonNull KidsQuestionReadAloudView questionTextView
    ) {
        this.rootView = rootView;
        this.pin = pin;
        this.pinIcon = pinIcon;
        this.pinItContainerView = pinItContainerView;
        this.questionImageView = questionImageView;
        this.questionTextView = questionTextView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KidsPinAnswerBinding inflate(
        @NonNull LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflated with attachment off so the inflated root, not the parent, is returned and
        // bound. parent may be null only when attachToParent is false; otherwise addView throws
        // NullPointerException.
        View rootView = inflater.inflate(R.layout.kids_pin_answer, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static KidsPinAnswerBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup so the failure message names the view that stopped
        // the chain. For example, if pin is found but pinIcon is not, the message names pinIcon
        // and no later ids are checked.
        int id = R.id.pin;
        DraggableView pin_view = (DraggableView) ViewBindings.findChildViewById(rootView, id);
        if (pin_view != null) {
            id = R.id.pinIcon;
            VectorImageView pinIcon_view = (VectorImageView) ViewBindings.findChildViewById(rootView, id);
            if (pinIcon_view != null) {
                id = R.id.pinItContainerView;
                RelativeLayout pinItContainerView_view = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                if (pinItContainerView_view != null) {
                    id = R.id.questionImageView;
                    ShapesEditorView questionImageView_view = (ShapesEditorView) ViewBindings.findChildViewById(rootView, id);
                    if (questionImageView_view != null) {
                        id = R.id.questionTextView;
                        KidsQuestionReadAloudView questionTextView_view = (KidsQuestionReadAloudView) ViewBindings.findChildViewById(rootView, id);
                        if (questionTextView_view != null) {
                            // The root is cast only here, after all five lookups. A root that is
                            // not a ConstraintLayout throws ClassCastException only once every
                            // child has been found.
                            return new KidsPinAnswerBinding(
                                (ConstraintLayout) rootView,
                                pin_view,
                                pinIcon_view,
                                pinItContainerView_view,
                                questionImageView_view,
                                questionTextView_view
                            );
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; id still holds that lookup's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
