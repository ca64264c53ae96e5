/*
 * Binds the game scoreboard screen: buttons for continuing and the next question, a reaction
 * selector, the points and reactions rows, the title and logo, and two nested bindings for the
 * theme background and its overlay. inflate inflates the layout without attaching, optionally adds
 * it to the parent, then calls bind. bind resolves eleven children in a fixed order and wraps the
 * two background views in their own binding classes. It builds the instance only when every lookup
 * succeeded, and otherwise throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.avatars.view.ViewReactionSelector;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class GameScoreboardBinding implements ViewBinding {
    public final RenvoriaTextView continueLaterButton;
    public final RenvoriaButton continuePlayingButton;
    /**
     * Nested binding created by ImageBinding.bind over the view found with
     * R.id.layoutThemeBackground. Its children are reached through this object rather than as
     * fields here.
     */
    public final ImageBinding themeBackground;
    /**
     * Nested binding built by PlainViewBinding.bind over the view found with
     * R.id.layoutThemeBackgroundOverlay.
     */
    public final PlainViewBinding themeBackgroundOverlay;
    public final ImageView logoView;
    public final RenvoriaButton nextQuestionButton;
    public final ViewReactionSelector reactionButton;
    public final RelativeLayout scoreboardFrame;
    public final LinearLayout scoreboardPoints;
    public final LinearLayout scoreboardReactions;
    /**
     * Not looked up by ID: bind fills it with the root view itself, so this field and getRoot()
     * return the same RelativeLayout.
     */
    public final RelativeLayout scoreboardContainer;
    public final RenvoriaTextView scoreboardTitle;
    private final RelativeLayout rootView;

    private GameScoreboardBinding(RelativeLayout rootView, RenvoriaTextView continueLaterButton, RenvoriaButton continuePlayingButton, ImageBinding themeBackground, PlainViewBinding themeBackgroundOverlay, ImageView logoView, RenvoriaButton nextQuestionButton, ViewReactionSelector reactionButton, RelativeLayout scoreboardFrame, LinearLayout scoreboardPoints, LinearLayout scoreboardReactions, RelativeLayout scoreboardContainer, RenvoriaTextView scoreboardTitle) {
        this.rootView = rootView;
        this.continueLaterButton = continueLaterButton;
        this.continuePlayingButton = continuePlayingButton;
        this.themeBackground = themeBackground;
        this.themeBackgroundOverlay = themeBackgroundOverlay;
        this.logoView = logoView;
        this.nextQuestionButton = nextQuestionButton;
        this.reactionButton = reactionButton;
        this.scoreboardFrame = scoreboardFrame;
        this.scoreboardPoints = scoreboardPoints;
        this.scoreboardReactions = scoreboardReactions;
        this.scoreboardContainer = scoreboardContainer;
        this.scoreboardTitle = scoreboardTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static GameScoreboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is only used for layout parameters here. Attachment, if requested, is done by
        // addView below, which requires a non-null parent.
        View root = inflater.inflate(R.layout.game_scoreboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GameScoreboardBinding bind(View rootView) {
        View view;
        View themeBackgroundView;
        // i tracks the ID currently being looked up and is the value reported if the chain stops.
        int i = R.id.continueLaterButton;
        RenvoriaTextView continueLaterButton = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, i);
        if (continueLaterButton != null) {
            i = R.id.continuePlayingButton;
            RenvoriaButton continuePlayingButton = (RenvoriaButton) ViewBindings.findChildViewById(rootView, i);
            // The assignment to i sits inside the condition, so it runs only after
            // continuePlayingButton was found. Because && short-circuits, a missing
            // continuePlayingButton leaves i at R.id.continuePlayingButton, and the error names
            // that view rather than the background.
            if (continuePlayingButton != null && (themeBackgroundView = ViewBindings.findChildViewById(rootView, (i = R.id.layoutThemeBackground))) != null) {
                ImageBinding themeBackground = ImageBinding.bind(themeBackgroundView);
                i = R.id.layoutThemeBackgroundOverlay;
                View themeBackgroundOverlayView = ViewBindings.findChildViewById(rootView, i);
                if (themeBackgroundOverlayView != null) {
                    PlainViewBinding themeBackgroundOverlay = PlainViewBinding.bind(themeBackgroundOverlayView);
                    i = R.id.logoView;
                    ImageView logoView = (ImageView) ViewBindings.findChildViewById(rootView, i);
                    if (logoView != null) {
                        i = R.id.nextQuestionButton;
                        RenvoriaButton nextQuestionButton = (RenvoriaButton) ViewBindings.findChildViewById(rootView, i);
                        if (nextQuestionButton != null) {
                            i = R.id.reactionButton;
                            ViewReactionSelector reactionButton = (ViewReactionSelector) ViewBindings.findChildViewById(rootView, i);
                            if (reactionButton != null) {
                                i = R.id.scoreboardFrame;
                                RelativeLayout scoreboardFrame = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                if (scoreboardFrame != null) {
                                    i = R.id.scoreboardPoints;
                                    LinearLayout scoreboardPoints = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                    // Same pattern as above: i moves to R.id.scoreboardReactions
                                    // only once scoreboardPoints is non-null. The found view is
                                    // cast to LinearLayout on the next line.
                                    if (scoreboardPoints != null && (view = ViewBindings.findChildViewById(rootView, (i = R.id.scoreboardReactions))) != null) {
                                        LinearLayout linearLayout = (LinearLayout) view;
                                        // The root is cast again here to fill scoreboardContainer;
                                        // the cast throws ClassCastException if the root is not a
                                        // RelativeLayout.
                                        RelativeLayout relativeLayout = (RelativeLayout) rootView;
                                        i = R.id.scoreboardTitle;
                                        RenvoriaTextView scoreboardTitle = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, i);
                                        if (scoreboardTitle != null) {
                                            return new GameScoreboardBinding((RelativeLayout) rootView, continueLaterButton, continuePlayingButton, themeBackground, themeBackgroundOverlay, logoView, nextQuestionButton, reactionButton, scoreboardFrame, scoreboardPoints, linearLayout, relativeLayout, scoreboardTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message uses the full resource name of whichever ID was last assigned to i before
        // the failed lookup.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
