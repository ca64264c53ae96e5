/*
 * Gives typed access to the views of the bottom_sheet_test_yourself_failed layout. inflate builds
 * the tree from that layout, optionally adds it to a parent, and hands the root to bind. bind
 * resolves fourteen required child views by id and stores them with the root in one instance's
 * final fields. The public fields take descriptive names, while the layout ids use short prefixes
 * such as btn, iv, tv, cl and cv. Any missing id makes bind throw an exception naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.studygroups.component.AnswerResultShapeView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class BottomSheetTestYourselfFailedBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * The three button fields are filled from btnMaybeLater, btnStart and btnTryAgain, in that
     * order.
     */
    public final RenvoriaButton maybeLaterButton;
    public final RenvoriaButton startButton;
    public final RenvoriaButton tryAgainButton;
    /**
     * Filled from the clContentLayout id.
     */
    public final ConstraintLayout contentLayout;
    public final CardView practiceGameModeCard;
    public final ImageView practiceGameModeIcon;
    /**
     * The star fields are declared and looked up in the order one, three, two, which matches the
     * ids ivStarOne, ivStarThree and ivStarTwo rather than numeric order.
     */
    public final ImageView starOneImage;
    public final ImageView starThreeImage;
    public final ImageView starTwoImage;
    public final ProgressBar progressBar;
    /**
     * Filled from the topArch id. The view with that id must be an AnswerResultShapeView, or the
     * cast in bind throws ClassCastException.
     */
    public final AnswerResultShapeView topArch;
    public final RenvoriaTextView practiceGameModeTitle;
    public final RenvoriaTextView studyCardTitle;
    public final RenvoriaTextView titleView;

    /**
     * Only bind calls this, after all fourteen lookups succeeded, so no field is null. The
     * arguments are positional, and three RenvoriaButtons, four ImageViews and three
     * RenvoriaTextViews share types, so swapping two of the same type compiles but binds the wrong
     * views.
     */
    private BottomSheetTestYourselfFailedBinding(ConstraintLayout rootView, RenvoriaButton maybeLaterButton,
            RenvoriaButton startButton, RenvoriaButton tryAgainButton, ConstraintLayout contentLayout,
            CardView practiceGameModeCard, ImageView practiceGameModeIcon, ImageView starOneImage,
            ImageView starThreeImage, ImageView starTwoImage, ProgressBar progressBar, AnswerResultShapeView topArch,
            RenvoriaTextView practiceGameModeTitle, RenvoriaTextView studyCardTitle, RenvoriaTextView titleView) {
        this.rootView = rootView;
        this.maybeLaterButton = maybeLaterButton;
        this.startButton = startButton;
        this.tryAgainButton = tryAgainButton;
        this.contentLayout = contentLayout;
        this.practiceGameModeCard = practiceGameModeCard;
        this.practiceGameModeIcon = practiceGameModeIcon;
        this.starOneImage = starOneImage;
        this.starThreeImage = starThreeImage;
        this.starTwoImage = starTwoImage;
        this.progressBar = progressBar;
        this.topArch = topArch;
        this.practiceGameModeTitle = practiceGameModeTitle;
        this.studyCardTitle = studyCardTitle;
        this.titleView = titleView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Unlike the other bindings, this one has no parent-less overload. Passing parent with
     * attachToRoot set to false gives the root layout parameters for that parent, while attaching
     * is done only by the addView below. parent must not be null when attachToParent is true.
     */
    public static BottomSheetTestYourselfFailedBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.bottom_sheet_test_yourself_failed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if the layout lacks a required view, the root is already
        // attached to parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Checks each id below rootView in a fixed order, with the null checks nested so that the
     * first missing view ends the search. The local id keeps the last id tried, so the error
     * message names exactly that view.
     */
    public static BottomSheetTestYourselfFailedBinding bind(View rootView) {
        int id;
        id = R.id.btnMaybeLater;
        RenvoriaButton btnMaybeLater = (RenvoriaButton)ViewBindings.findChildViewById(rootView, id);
        if (btnMaybeLater != null) {
            id = R.id.btnStart;
            RenvoriaButton btnStart = (RenvoriaButton)ViewBindings.findChildViewById(rootView, id);
            if (btnStart != null) {
                id = R.id.btnTryAgain;
                RenvoriaButton btnTryAgain = (RenvoriaButton)ViewBindings.findChildViewById(rootView, id);
                if (btnTryAgain != null) {
                    id = R.id.clContentLayout;
                    ConstraintLayout clContentLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                    if (clContentLayout != null) {
                        id = R.id.cvPracticeGameMode;
                        CardView cvPracticeGameMode = (CardView)ViewBindings.findChildViewById(rootView, id);
                        if (cvPracticeGameMode != null) {
                            id = R.id.ivPracticeGameModeIcon;
                            ImageView ivPracticeGameModeIcon = (ImageView)ViewBindings.findChildViewById(rootView, id);
                            if (ivPracticeGameModeIcon != null) {
                                id = R.id.ivStarOne;
                                ImageView ivStarOne = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                if (ivStarOne != null) {
                                    id = R.id.ivStarThree;
                                    ImageView ivStarThree = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                    if (ivStarThree != null) {
                                        id = R.id.ivStarTwo;
                                        ImageView ivStarTwo = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                        if (ivStarTwo != null) {
                                            id = R.id.progressBar;
                                            ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(rootView, id);
                                            if (progressBar != null) {
                                                id = R.id.topArch;
                                                AnswerResultShapeView topArch = (AnswerResultShapeView)ViewBindings.findChildViewById(rootView, id);
                                                if (topArch != null) {
                                                    id = R.id.tvPracticeGameModeTitle;
                                                    RenvoriaTextView tvPracticeGameModeTitle = (RenvoriaTextView)ViewBindings.findChildViewById(rootView, id);
                                                    if (tvPracticeGameModeTitle != null) {
                                                        id = R.id.tvStudyCardTitle;
                                                        RenvoriaTextView tvStudyCardTitle = (RenvoriaTextView)ViewBindings.findChildViewById(rootView, id);
                                                        if (tvStudyCardTitle != null) {
                                                            id = R.id.tvTitle;
                                                            RenvoriaTextView tvTitle = (RenvoriaTextView)ViewBindings.findChildViewById(rootView, id);
                                                            if (tvTitle != null) {
                                                                // The cast throws ClassCastException if rootView is
                                                                // not a ConstraintLayout, even when every child was
                                                                // found.
                                                                return new BottomSheetTestYourselfFailedBinding((ConstraintLayout) rootView, btnMaybeLater, btnStart,
                                                                        btnTryAgain, clContentLayout, cvPracticeGameMode, ivPracticeGameModeIcon, ivStarOne,
                                                                        ivStarThree, ivStarTwo, progressBar, topArch, tvPracticeGameModeTitle, tvStudyCardTitle,
                                                                        tvTitle);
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
                    }
                }
            }
        }
        // Reached only after a null lookup. For example, if btnTryAgain is missing, id is still
        // R.id.btnTryAgain, the later lookups never run, and the message ends with that id's
        // resource name.
        String resourceError = "Missing required view with ID: ";
        resourceError = resourceError.concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(resourceError);
    }
}
