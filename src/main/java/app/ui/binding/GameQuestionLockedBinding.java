/*
 * Binds the game_question_locked layout. bind checks nineteen required child ids in a fixed order,
 * wraps the views found under three of them in their own binding classes, and hands the results
 * plus the root to the private constructor. The root appears twice: as the private rootView
 * returned by getRoot, and as the public rootView2. Both are the very same RelativeLayout. Both
 * inflate overloads funnel into bind. A layout lacking any listed id therefore fails at creation
 * with a NullPointerException naming that id, and a partly populated binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.CircleMaskedImageView;
import no.ixbevan.renvoria.android.readaloud.ReadAloudMediaComponent;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class GameQuestionLockedBinding implements ViewBinding {
    /**
     * bottomBar, gameBackgroundLayout and gameProgressBar are nested bindings, not Views. Each is
     * built by its own class's bind from the child found under that id.
     */
    @NonNull
    public final GameBottomBarBinding bottomBar;
    @NonNull
    public final ConstraintLayout cardTop;
    @NonNull
    public final RenvoriaButton continueButton;
    @NonNull
    public final RenvoriaButton continueLaterButton;
    /**
     * Declared as a plain View and looked up without a cast, so any view type under
     * gameAppBarMargin is accepted; gameOverlayView is handled the same way.
     */
    @NonNull
    public final View gameAppBarMargin;
    @NonNull
    public final GameBackgroundBinding gameBackgroundLayout;
    @NonNull
    public final View gameOverlayView;
    @NonNull
    public final GameProgressBinding gameProgressBar;
    @NonNull
    public final ImageView gameQuestionBackgroundView;
    @NonNull
    public final RelativeLayout gameQuestionContentView;
    @NonNull
    public final FrameLayout gameQuestionQuizView;
    @NonNull
    public final CardView lockedCardView;
    @NonNull
    public final FrameLayout lockedQuestionInfo;
    /**
     * Returned by getRoot and holds the same RelativeLayout instance as rootView2, so changes made
     * through either reference affect one view.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout rootView2;
    @NonNull
    public final CircleMaskedImageView questionImageView;
    @NonNull
    public final RelativeLayout questionMediaView;
    @NonNull
    public final FrameLayout questionTextBackground;
    @NonNull
    public final RenvoriaTextView questionTextView;
    @NonNull
    public final FrameLayout questionTextViewContainer;
    @NonNull
    public final ReadAloudMediaComponent readAloudMedia;

    /**
     * Private, so instances come only from bind after every argument was found. Several parameters
     * share a type, such as the RelativeLayout and FrameLayout slots, so swapping two arguments
     * would still compile. The argument order in bind must match these assignments.
     */
    private GameQuestionLockedBinding(
        @NonNull RelativeLayout rootView,
        @NonNull GameBottomBarBinding bottomBar,
        @NonNull ConstraintLayout cardTop,
        @NonNull RenvoriaButton continueButton,
        @NonNull RenvoriaButton continueLaterButton,
        @NonNull View gameAppBarMargin,
        @NonNull GameBackgroundBinding gameBackgroundLayout,
        @NonNull View gameOverlayView,
        @NonNull GameProgressBinding gameProgressBar,
        @NonNull ImageView gameQuestionBackgroundView,
        @NonNull RelativeLayout gameQuestionContentView,
        @NonNull FrameLayout gameQuestionQuizView,
        @NonNull CardView lockedCardView,
        @NonNull FrameLayout lockedQuestionInfo,
        @NonNull RelativeLayout rootView2,
        @NonNull CircleMaskedImageView questionImageView,
        @NonNull RelativeLayout questionMediaView,
        @NonNull FrameLayout questionTextBackground,
        @NonNull RenvoriaTextView questionTextView,
        @NonNull FrameLayout questionTextViewContainer,
        @NonNull ReadAloudMediaComponent readAloudMedia
    ) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.cardTop = cardTop;
        this.continueButton = continueButton;
        this.continueLaterButton = continueLaterButton;
        this.gameAppBarMargin = gameAppBarMargin;
        this.gameBackgroundLayout = gameBackgroundLayout;
        this.gameOverlayView = gameOverlayView;
        this.gameProgressBar = gameProgressBar;
        this.gameQuestionBackgroundView = gameQuestionBackgroundView;
        this.gameQuestionContentView = gameQuestionContentView;
        this.gameQuestionQuizView = gameQuestionQuizView;
        this.lockedCardView = lockedCardView;
        this.lockedQuestionInfo = lockedQuestionInfo;
        this.rootView2 = rootView2;
        this.questionImageView = questionImageView;
        this.questionMediaView = questionMediaView;
        this.questionTextBackground = questionTextBackground;
        this.questionTextView = questionTextView;
        this.questionTextViewContainer = questionTextViewContainer;
        this.readAloudMedia = readAloudMedia;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // Returns the private root, the same object exposed as rootView2.
        return rootView;
    }

    @NonNull
    public static GameQuestionLockedBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameQuestionLockedBinding inflate(
        @NonNull LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflated detached, with the parent used only for layout params; the optional attach
        // below keeps the inflated root, not the parent, as what bind receives.
        View rootView = inflater.inflate(R.layout.game_question_locked, parent, false);
        // parent may be null only when attachToParent is false; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static GameQuestionLockedBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so the exception at the end names the first missing
        // view. For example, if bottomBar and cardTop are found but continueButton is not, the
        // message names continueButton.
        int id = R.id.bottomBar;
        View bottomBar_view = ViewBindings.findChildViewById(rootView, id);
        if (bottomBar_view != null) {
            // The nested binding is created as soon as its child is found, before the later ids
            // are checked. Its bind therefore runs even when a later lookup makes this method
            // throw.
            GameBottomBarBinding bottomBar = GameBottomBarBinding.bind(bottomBar_view);
            id = R.id.cardTop;
            ConstraintLayout cardTop_view = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (cardTop_view != null) {
                id = R.id.continueButton;
                RenvoriaButton continueButton_view = (RenvoriaButton) ViewBindings.findChildViewById(rootView, id);
                if (continueButton_view != null) {
                    id = R.id.continueLaterButton;
                    RenvoriaButton continueLaterButton_view = (RenvoriaButton) ViewBindings.findChildViewById(rootView, id);
                    if (continueLaterButton_view != null) {
                        id = R.id.gameAppBarMargin;
                        View gameAppBarMargin_view = ViewBindings.findChildViewById(rootView, id);
                        if (gameAppBarMargin_view != null) {
                            id = R.id.gameBackgroundLayout;
                            View gameBackgroundLayout_view = ViewBindings.findChildViewById(rootView, id);
                            if (gameBackgroundLayout_view != null) {
                                // Same pattern as bottomBar: the included child is wrapped
                                // immediately, and only the wrapper is stored.
                                GameBackgroundBinding gameBackgroundLayout = GameBackgroundBinding.bind(gameBackgroundLayout_view);
                                id = R.id.gameOverlayView;
                                View gameOverlayView_view = ViewBindings.findChildViewById(rootView, id);
                                if (gameOverlayView_view != null) {
                                    id = R.id.gameProgressBar;
                                    View gameProgressBar_view = ViewBindings.findChildViewById(rootView, id);
                                    if (gameProgressBar_view != null) {
                                        GameProgressBinding gameProgressBar = GameProgressBinding.bind(gameProgressBar_view);
                                        id = R.id.gameQuestionBackgroundView;
                                        ImageView gameQuestionBackgroundView_view = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (gameQuestionBackgroundView_view != null) {
                                            id = R.id.gameQuestionContentView;
                                            RelativeLayout gameQuestionContentView_view = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (gameQuestionContentView_view != null) {
                                                id = R.id.gameQuestionQuizView;
                                                FrameLayout gameQuestionQuizView_view = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (gameQuestionQuizView_view != null) {
                                                    id = R.id.lockedCardView;
                                                    CardView lockedCardView_view = (CardView) ViewBindings.findChildViewById(rootView, id);
                                                    if (lockedCardView_view != null) {
                                                        id = R.id.lockedQuestionInfo;
                                                        FrameLayout lockedQuestionInfo_view = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (lockedQuestionInfo_view != null) {
                                                            // The root is cast here, between lookups, not at the
                                                            // start. If the root is not a RelativeLayout, the
                                                            // ClassCastException comes only after the thirteen
                                                            // earlier lookups have succeeded.
                                                            RelativeLayout rootView2 = (RelativeLayout) rootView;
                                                            id = R.id.questionImageView;
                                                            // questionImageView must be a CircleMaskedImageView.
                                                            // A different view type with this id passes the null
                                                            // check but throws on the cast.
                                                            CircleMaskedImageView questionImageView_view = (CircleMaskedImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (questionImageView_view != null) {
                                                                id = R.id.questionMediaView;
                                                                RelativeLayout questionMediaView_view = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (questionMediaView_view != null) {
                                                                    id = R.id.questionTextBackground;
                                                                    FrameLayout questionTextBackground_view = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (questionTextBackground_view != null) {
                                                                        id = R.id.questionTextView;
                                                                        RenvoriaTextView questionTextView_view = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (questionTextView_view != null) {
                                                                            id = R.id.questionTextViewContainer;
                                                                            FrameLayout questionTextViewContainer_view = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (questionTextViewContainer_view != null) {
                                                                                id = R.id.readAloudMedia;
                                                                                // readAloudMedia is the last required id. Its
                                                                                // absence is reported only after all eighteen
                                                                                // earlier views were found.
                                                                                ReadAloudMediaComponent readAloudMedia_view = (ReadAloudMediaComponent) ViewBindings.findChildViewById(rootView, id);
                                                                                if (readAloudMedia_view != null) {
                                                                                    // Reached only when all nineteen lookups succeed.
                                                                                    // The single cast root is passed for both the
                                                                                    // rootView and rootView2 parameters.
                                                                                    return new GameQuestionLockedBinding(
                                                                                        rootView2,
                                                                                        bottomBar,
                                                                                        cardTop_view,
                                                                                        continueButton_view,
                                                                                        continueLaterButton_view,
                                                                                        gameAppBarMargin_view,
                                                                                        gameBackgroundLayout,
                                                                                        gameOverlayView_view,
                                                                                        gameProgressBar,
                                                                                        gameQuestionBackgroundView_view,
                                                                                        gameQuestionContentView_view,
                                                                                        gameQuestionQuizView_view,
                                                                                        lockedCardView_view,
                                                                                        lockedQuestionInfo_view,
                                                                                        rootView2,
                                                                                        questionImageView_view,
                                                                                        questionMediaView_view,
                                                                                        questionTextBackground_view,
                                                                                        questionTextView_view,
                                                                                        questionTextViewContainer_view,
                                                                                        readAloudMedia_view
                                                                                    );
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
                        }
                    }
                }
            }
        }
        // Converts the last attempted id to its resource name for the message, so the failure
        // points at the exact view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
