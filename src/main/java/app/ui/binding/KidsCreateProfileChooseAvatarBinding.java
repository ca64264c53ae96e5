/*
 * Binds the avatar-choice step of creating a kids profile: an avatar RecyclerView, download and
 * maybe-later buttons, a blur overlay, decorative shapes, a teaser Group, a toolbar, an
 * answer-feedback container and a nested benefits layout. inflate inflates without attaching,
 * optionally adds the root to the parent, and calls bind. bind looks up eleven IDs in a fixed
 * order and wraps the benefits include in LearningFeaturesBinding. It constructs the binding only
 * if every lookup succeeded, and otherwise throws naming the first ID that was missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.kids.views.VelnoNoHeaderView;
import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaShapeView;

public final class KidsCreateProfileChooseAvatarBinding implements ViewBinding {
    public final FrameLayout answerFeedbackContainer;
    /**
     * A ConstraintLayout found by R.id.container beneath the root; it is a different view from
     * rootView.
     */
    public final ConstraintLayout container;
    public final RenvoriaButton downloadButton;
    /**
     * Built from the view found with R.id.layout_kids_benefits. The field name differs from the
     * ID, so searching the layout for the field name will not find it.
     */
    public final LearningFeaturesBinding benefitsLayout;
    public final RenvoriaButton maybeLaterButton;
    public final BlurView overlay;
    /**
     * Looked up as R.id.rvKidsAvatar, not by its field name.
     */
    public final RecyclerView avatarRecycler;
    public final RenvoriaShapeView shapeCircle;
    public final RenvoriaShapeView shapeSquare;
    /**
     * A ConstraintLayout Group helper found like any other child. The views it references are
     * siblings in the layout, not its children.
     */
    public final Group teaserViewGroup;
    public final VelnoNoHeaderView toolbar;
    private final ConstraintLayout rootView;

    private KidsCreateProfileChooseAvatarBinding(ConstraintLayout rootView, FrameLayout answerFeedbackContainer, ConstraintLayout container, RenvoriaButton downloadButton, LearningFeaturesBinding benefitsLayout, RenvoriaButton maybeLaterButton, BlurView overlay, RecyclerView avatarRecycler, RenvoriaShapeView shapeCircle, RenvoriaShapeView shapeSquare, Group teaserViewGroup, VelnoNoHeaderView toolbar) {
        this.rootView = rootView;
        this.answerFeedbackContainer = answerFeedbackContainer;
        this.container = container;
        this.downloadButton = downloadButton;
        this.benefitsLayout = benefitsLayout;
        this.maybeLaterButton = maybeLaterButton;
        this.overlay = overlay;
        this.avatarRecycler = avatarRecycler;
        this.shapeCircle = shapeCircle;
        this.shapeSquare = shapeSquare;
        this.teaserViewGroup = teaserViewGroup;
        this.toolbar = toolbar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static KidsCreateProfileChooseAvatarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent gives the inflater layout parameters for the root. It must be non-null if
        // attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.fragment_kids_create_profile_choose_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static KidsCreateProfileChooseAvatarBinding bind(View rootView) {
        View view;
        // i always holds the ID of the current lookup, so the final error message can name the
        // view that broke the chain.
        int i = R.id.answerFeedbackContainer;
        FrameLayout answerFeedbackContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
        if (answerFeedbackContainer != null) {
            i = R.id.container;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
            if (container != null) {
                i = R.id.download_button;
                RenvoriaButton downloadButton = (RenvoriaButton) ViewBindings.findChildViewById(rootView, i);
                // R.id.layout_kids_benefits is assigned to i only after downloadButton is found,
                // so a missing download button is reported under R.id.download_button.
                if (downloadButton != null && (view = ViewBindings.findChildViewById(rootView, (i = R.id.layout_kids_benefits))) != null) {
                    LearningFeaturesBinding benefitsLayout = LearningFeaturesBinding.bind(view);
                    i = R.id.maybe_later_button;
                    RenvoriaButton maybeLaterButton = (RenvoriaButton) ViewBindings.findChildViewById(rootView, i);
                    if (maybeLaterButton != null) {
                        i = R.id.overlay;
                        BlurView overlay = (BlurView) ViewBindings.findChildViewById(rootView, i);
                        if (overlay != null) {
                            i = R.id.rvKidsAvatar;
                            RecyclerView avatarRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                            if (avatarRecycler != null) {
                                i = R.id.shape_circle;
                                RenvoriaShapeView shapeCircle = (RenvoriaShapeView) ViewBindings.findChildViewById(rootView, i);
                                if (shapeCircle != null) {
                                    i = R.id.shape_square;
                                    RenvoriaShapeView shapeSquare = (RenvoriaShapeView) ViewBindings.findChildViewById(rootView, i);
                                    if (shapeSquare != null) {
                                        i = R.id.teaser_view_group;
                                        Group teaserViewGroup = (Group) ViewBindings.findChildViewById(rootView, i);
                                        if (teaserViewGroup != null) {
                                            i = R.id.toolbar;
                                            VelnoNoHeaderView toolbar = (VelnoNoHeaderView) ViewBindings.findChildViewById(rootView, i);
                                            if (toolbar != null) {
                                                return new KidsCreateProfileChooseAvatarBinding((ConstraintLayout) rootView, answerFeedbackContainer, container, downloadButton, benefitsLayout, maybeLaterButton, overlay, avatarRecycler, shapeCircle, shapeSquare, teaserViewGroup, toolbar);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup falls through every nested if to here, carrying the last ID assigned to
        // i.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
