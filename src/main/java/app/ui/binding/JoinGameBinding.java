/*
 * Resolves 41 descendants of a ConstraintLayout root by id and exposes them as public final
 * fields, together with the root itself and a nested GameToolbarBinding. bind walks the ids in one
 * fixed order inside nested null checks. It keeps the id of the current lookup in a local, so the
 * first missing view is the one named in the thrown NullPointerException. The toolbar child is
 * found as a plain View and handed to GameToolbarBinding.bind, whose failures propagate out of
 * this bind. The constructor is reached only when every lookup has succeeded, and getRoot returns
 * the same root that bind cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.avatars.view.ViewReactionSetSelector;
import no.ixbevan.renvoria.android.solterex.SolterexBanner;
import no.ixbevan.renvoria.android.solterex.SolterexGroup;
import no.ixbevan.renvoria.android.common.AspectRatioImageView;
import no.ixbevan.renvoria.android.common.AspectRatioRelativeLayout;
import no.ixbevan.renvoria.android.common.RenvoriaEditText;
import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * All state is in final fields set once in the constructor, so an instance keeps pointing at the
 * same views for its whole life, while the views themselves stay mutable.
 */
public final class JoinGameBinding implements ViewBinding {
    /**
     * Set from the root view after the cast in bind. Because bind casts, a root of any other class
     * makes bind throw ClassCastException rather than build a binding.
     */
    private final ConstraintLayout rootView;

    /**
     * The seven solterex-prefixed fields are looked up first in bind, in this declaration order. A
     * layout missing one of them reports it before any other missing view is considered.
     */
    public final RenvoriaCompatImageView solterex;
    /**
     * Every field here is required by bind. A layout variant that omits any one of these ids makes
     * bind throw rather than leave the field null.
     */
    public final ImageView solterexBackground;
    public final SolterexBanner solterexBanner;
    public final FrameLayout solterexBannerContainer;
    public final SolterexGroup solterexGroup;
    public final RelativeLayout solterexGroupParent;
    /**
     * Typed as plain View, so any view class under this id satisfies bind, and callers get only
     * View methods without a cast; gameOverlayView and separator are typed the same way.
     */
    public final View solterexSeparator;
    /**
     * Fields typed more narrowly than View depend on the layout's class for their id.
     * findChildViewById returns a generic type, so a mismatch shows up as ClassCastException
     * inside bind, not as the missing-view exception.
     */
    public final ConstraintLayout buttonContainer;
    /**
     * cancelButton and joinGameButton share a class, and each is bound only through its own id of
     * the same name.
     */
    public final RenvoriaButton cancelButton;
    public final CardView cardViewNickName;
    /**
     * clGameTimerLayout, gameTimerTitle and timerText are three separate lookups. The two timer
     * text views are searched for anywhere below the root, not inside this layout.
     */
    public final ConstraintLayout clGameTimerLayout;
    /**
     * content and contents are two separate views of the same class under different ids. Neither
     * is the layout root, which is held in rootView and contentRoot.
     */
    public final ConstraintLayout content;
    /**
     * A ConstraintLayout Barrier is a View subclass, so it is found by id like the visible
     * children even though it is a layout helper.
     */
    public final Barrier contentBarrier;
    public final ConstraintLayout contents;
    public final LinearLayout countContainer;
    /**
     * floor and floorGradient share a type and sit side by side in the parameter list, so their
     * relative order in the constructor call decides which image view each field gets.
     */
    public final RenvoriaCompatImageView floor;
    public final RenvoriaCompatImageView floorGradient;
    public final View gameOverlayView;
    /**
     * Not a view but the binding built from the toolbar child; callers reach the toolbar view
     * itself through gameToolbar.getRoot().
     */
    public final GameToolbarBinding gameToolbar;
    public final RenvoriaButton joinGameButton;
    public final ConstraintLayout joinGameForm;
    /**
     * bind only finds this view; it sets no blur source or other option on it.
     */
    public final BlurView joinGameHeaderThemeBackground;
    public final AspectRatioRelativeLayout joinGameMediaVideoView;
    public final FrameLayout joinGameMediaView;
    /**
     * bind attaches no listeners or input filters to the nickname field, leaving input handling to
     * the caller.
     */
    public final RenvoriaEditText joinGameNicknameField;
    /**
     * Bound from R.id.joinGamePlayerCount, not an id named playerCount, so a missing view is
     * reported as joinGamePlayerCount.
     */
    public final RenvoriaTextView playerCount;
    /**
     * Bound from R.id.joinGamePlayerList. bind only finds the RecyclerView and sets no adapter or
     * layout manager on it.
     */
    public final RecyclerView playerList;
    /**
     * Bound from R.id.joinGameQuestionCountView. Like playerCount and joinGameTextView it is a
     * text view, so only the constructor order keeps these three apart.
     */
    public final RenvoriaTextView questionCountView;
    public final RenvoriaTextView joinGameTextView;
    /**
     * Bound from R.id.joinGameTitleContainer.
     */
    public final RelativeLayout titleContainer;
    public final RenvoriaTextView liveSharingTextView;
    public final ImageView logoView;
    /**
     * Not looked up by id. It is the root itself, so it is the same object as rootView and as the
     * result of getRoot(), and it is distinct from the content and contents children.
     */
    public final ConstraintLayout contentRoot;
    /**
     * Five fields share the RelativeLayout class: solterexGroupParent, titleContainer, photoBoard,
     * videoBoard and videoContent. Each is matched to its view only by its id in bind and its
     * position in the constructor call.
     */
    public final RelativeLayout photoBoard;
    public final AspectRatioImageView questionImageView;
    public final ViewReactionSetSelector reactionSetSelector;
    public final View separator;
    /**
     * Bound from R.id.tvGameTimerTitle. The tv prefix exists only in the id, so a missing view is
     * reported under that name.
     */
    public final RenvoriaTextView gameTimerTitle;
    /**
     * Bound from R.id.tvTimerText.
     */
    public final RenvoriaTextView timerText;
    /**
     * videoBoard and videoContent come last in bind, just before videoView, the final lookup whose
     * success leads to the constructor.
     */
    public final RelativeLayout videoBoard;
    public final RelativeLayout videoContent;
    /**
     * Same class as questionImageView; the two are told apart only by their ids in bind and their
     * positions in the constructor call.
     */
    public final AspectRatioImageView videoView;

    /**
     * Private so that instances only come from bind, which guarantees every argument has already
     * been found. Arguments are positional and many share a type, so swapping two RenvoriaTextView
     * or RelativeLayout arguments would compile and silently bind the wrong views.
     */
    private JoinGameBinding(
        ConstraintLayout rootView,
        RenvoriaCompatImageView solterex,
        ImageView solterexBackground,
        SolterexBanner solterexBanner,
        FrameLayout solterexBannerContainer,
        SolterexGroup solterexGroup,
        RelativeLayout solterexGroupParent,
        View solterexSeparator,
        ConstraintLayout buttonContainer,
        RenvoriaButton cancelButton,
        CardView cardViewNickName,
        ConstraintLayout clGameTimerLayout,
        ConstraintLayout content,
        Barrier contentBarrier,
        ConstraintLayout contents,
        LinearLayout countContainer,
        RenvoriaCompatImageView floor,
        RenvoriaCompatImageView floorGradient,
        View gameOverlayView,
        GameToolbarBinding gameToolbar,
        RenvoriaButton joinGameButton,
        ConstraintLayout joinGameForm,
        BlurView joinGameHeaderThemeBackground,
        AspectRatioRelativeLayout joinGameMediaVideoView,
        FrameLayout joinGameMediaView,
        RenvoriaEditText joinGameNicknameField,
        RenvoriaTextView playerCountView,
        RecyclerView playerListView,
        RenvoriaTextView questionCountView,
        RenvoriaTextView joinGameTextView,
        RelativeLayout titleContainerView,
        RenvoriaTextView liveSharingTextView,
        ImageView logoView,
        ConstraintLayout contentRootView,
        RelativeLayout photoBoard,
        AspectRatioImageView questionImageView,
        ViewReactionSetSelector reactionSetSelector,
        View separator,
        RenvoriaTextView gameTimerTitle,
        RenvoriaTextView timerText,
        RelativeLayout videoBoard,
        RelativeLayout videoContent,
        AspectRatioImageView videoView
    ) {
        // Each field is assigned once here, and the values come straight from bind with no null
        // checks, because bind has already rejected nulls.
        this.rootView = rootView;
        this.solterex = solterex;
        this.solterexBackground = solterexBackground;
        this.solterexBanner = solterexBanner;
        this.solterexBannerContainer = solterexBannerContainer;
        this.solterexGroup = solterexGroup;
        this.solterexGroupParent = solterexGroupParent;
        this.solterexSeparator = solterexSeparator;
        this.buttonContainer = buttonContainer;
        this.cancelButton = cancelButton;
        this.cardViewNickName = cardViewNickName;
        this.clGameTimerLayout = clGameTimerLayout;
        this.content = content;
        this.contentBarrier = contentBarrier;
        this.contents = contents;
        this.countContainer = countContainer;
        this.floor = floor;
        this.floorGradient = floorGradient;
        this.gameOverlayView = gameOverlayView;
        // Stores the nested binding object that bind created, not the toolbar view it was created
        // from.
        this.gameToolbar = gameToolbar;
        this.joinGameButton = joinGameButton;
        this.joinGameForm = joinGameForm;
        this.joinGameHeaderThemeBackground = joinGameHeaderThemeBackground;
        this.joinGameMediaVideoView = joinGameMediaVideoView;
        this.joinGameMediaView = joinGameMediaView;
        this.joinGameNicknameField = joinGameNicknameField;
        // Several parameters end in View (playerCountView, playerListView, titleContainerView,
        // contentRootView) while their fields do not; callers see only the field names.
        this.playerCount = playerCountView;
        this.playerList = playerListView;
        this.questionCountView = questionCountView;
        this.joinGameTextView = joinGameTextView;
        this.titleContainer = titleContainerView;
        this.liveSharingTextView = liveSharingTextView;
        this.logoView = logoView;
        // Receives the same root object as rootView, because bind passes contentRoot in both
        // positions.
        this.contentRoot = contentRootView;
        this.photoBoard = photoBoard;
        this.questionImageView = questionImageView;
        this.reactionSetSelector = reactionSetSelector;
        this.separator = separator;
        this.gameTimerTitle = gameTimerTitle;
        this.timerText = timerText;
        this.videoBoard = videoBoard;
        this.videoContent = videoContent;
        // There are 43 parameters matched by position. Adding a view means inserting a parameter,
        // an assignment and an argument at the same place in all three lists.
        this.videoView = videoView;
    }

    /**
     * Looks up 41 children below view in one fixed order. Each lookup sits inside the previous
     * one's null check, so the first null skips all later lookups and drops to the exception at
     * the end. For example, if everything through cancelButton is found but cardViewNickName is
     * missing, id holds R.id.cardViewNickName and the message ends in id/cardViewNickName.
     */
    public static JoinGameBinding bind(View view) {
        // Seeding id with the first id covers the case where the very first lookup fails, since no
        // later assignment runs.
        int id = R.id.solterex;
        // findChildViewById searches the children of view and their subtrees, not view itself. Its
        // generic result is cast to the declared local type, so the wrong class under an id throws
        // ClassCastException here rather than reaching the message below.
        RenvoriaCompatImageView solterex = ViewBindings.findChildViewById(view, R.id.solterex);
        if (solterex != null) {
            // Every step follows the same pattern: set id to the next id, look it up, and nest the
            // rest inside its null check. A new required view needs all three steps, plus a field,
            // a parameter and an argument in matching positions.
            id = R.id.solterexBackground;
            ImageView solterexBackground = ViewBindings.findChildViewById(view, R.id.solterexBackground);
            if (solterexBackground != null) {
                id = R.id.solterexBanner;
                // The locals for the banner and group views (banner, bannerContainer, group,
                // groupParent) have shorter names than their fields; they map to the fields by
                // position in the constructor call.
                SolterexBanner banner = ViewBindings.findChildViewById(view, R.id.solterexBanner);
                if (banner != null) {
                    id = R.id.solterexBannerContainer;
                    FrameLayout bannerContainer = ViewBindings.findChildViewById(view, R.id.solterexBannerContainer);
                    if (bannerContainer != null) {
                        id = R.id.solterexGroup;
                        SolterexGroup group = ViewBindings.findChildViewById(view, R.id.solterexGroup);
                        if (group != null) {
                            id = R.id.solterexGroupParent;
                            RelativeLayout groupParent = ViewBindings.findChildViewById(view, R.id.solterexGroupParent);
                            if (groupParent != null) {
                                id = R.id.solterexSeparator;
                                // Typed as View, so this lookup fails only when no descendant
                                // carries the id; any view class is accepted.
                                View solterexSeparator = ViewBindings.findChildViewById(view, R.id.solterexSeparator);
                                if (solterexSeparator != null) {
                                    id = R.id.buttonContainer;
                                    ConstraintLayout buttonContainer = ViewBindings.findChildViewById(view, R.id.buttonContainer);
                                    if (buttonContainer != null) {
                                        id = R.id.cancelButton;
                                        RenvoriaButton cancelButton = ViewBindings.findChildViewById(view, R.id.cancelButton);
                                        if (cancelButton != null) {
                                            id = R.id.cardViewNickName;
                                            CardView cardViewNickName = ViewBindings.findChildViewById(view, R.id.cardViewNickName);
                                            if (cardViewNickName != null) {
                                                id = R.id.clGameTimerLayout;
                                                ConstraintLayout clGameTimerLayout = ViewBindings.findChildViewById(view, R.id.clGameTimerLayout);
                                                if (clGameTimerLayout != null) {
                                                    id = R.id.content;
                                                    ConstraintLayout content = ViewBindings.findChildViewById(view, R.id.content);
                                                    if (content != null) {
                                                        id = R.id.contentBarrier;
                                                        // Barrier extends View, so findChildViewById returns
                                                        // it like any other descendant.
                                                        Barrier contentBarrier = ViewBindings.findChildViewById(view, R.id.contentBarrier);
                                                        if (contentBarrier != null) {
                                                            id = R.id.contents;
                                                            ConstraintLayout contents = ViewBindings.findChildViewById(view, R.id.contents);
                                                            if (contents != null) {
                                                                id = R.id.countContainer;
                                                                LinearLayout countContainer = ViewBindings.findChildViewById(view, R.id.countContainer);
                                                                if (countContainer != null) {
                                                                    id = R.id.floor;
                                                                    RenvoriaCompatImageView floor = ViewBindings.findChildViewById(view, R.id.floor);
                                                                    if (floor != null) {
                                                                        id = R.id.floorGradient;
                                                                        RenvoriaCompatImageView floorGradient = ViewBindings.findChildViewById(view, R.id.floorGradient);
                                                                        if (floorGradient != null) {
                                                                            id = R.id.gameOverlayView;
                                                                            View gameOverlayView = ViewBindings.findChildViewById(view, R.id.gameOverlayView);
                                                                            if (gameOverlayView != null) {
                                                                                id = R.id.gameToolbar;
                                                                                // The toolbar child is fetched as a plain View
                                                                                // because it is passed to another binding rather
                                                                                // than stored directly.
                                                                                View gameToolbarView = ViewBindings.findChildViewById(view, R.id.gameToolbar);
                                                                                if (gameToolbarView != null) {
                                                                                    // This nested bind runs before any later outer
                                                                                    // lookup. A failure inside it propagates out of this
                                                                                    // method before joinGameButton or any later view is
                                                                                    // checked. On that path id still holds
                                                                                    // R.id.gameToolbar, but it is never read.
                                                                                    GameToolbarBinding gameToolbar = GameToolbarBinding.bind(gameToolbarView);
                                                                                    // id is updated only after the nested bind returns,
                                                                                    // so the outer error path never names a toolbar
                                                                                    // child.
                                                                                    id = R.id.joinGameButton;
                                                                                    RenvoriaButton joinGameButton = ViewBindings.findChildViewById(view, R.id.joinGameButton);
                                                                                    if (joinGameButton != null) {
                                                                                        id = R.id.joinGameForm;
                                                                                        ConstraintLayout joinGameForm = ViewBindings.findChildViewById(view, R.id.joinGameForm);
                                                                                        if (joinGameForm != null) {
                                                                                            id = R.id.joinGameHeaderThemeBackground;
                                                                                            BlurView joinGameHeaderThemeBackground = ViewBindings.findChildViewById(view, R.id.joinGameHeaderThemeBackground);
                                                                                            if (joinGameHeaderThemeBackground != null) {
                                                                                                id = R.id.joinGameMediaVideoView;
                                                                                                AspectRatioRelativeLayout joinGameMediaVideoView = ViewBindings.findChildViewById(view, R.id.joinGameMediaVideoView);
                                                                                                if (joinGameMediaVideoView != null) {
                                                                                                    id = R.id.joinGameMediaView;
                                                                                                    FrameLayout joinGameMediaView = ViewBindings.findChildViewById(view, R.id.joinGameMediaView);
                                                                                                    if (joinGameMediaView != null) {
                                                                                                        id = R.id.joinGameNicknameField;
                                                                                                        RenvoriaEditText joinGameNicknameField = ViewBindings.findChildViewById(view, R.id.joinGameNicknameField);
                                                                                                        if (joinGameNicknameField != null) {
                                                                                                            // The id is joinGamePlayerCount while the local and
                                                                                                            // field are playerCount, so the exception carries
                                                                                                            // the id's name.
                                                                                                            id = R.id.joinGamePlayerCount;
                                                                                                            RenvoriaTextView playerCount = ViewBindings.findChildViewById(view, R.id.joinGamePlayerCount);
                                                                                                            if (playerCount != null) {
                                                                                                                id = R.id.joinGamePlayerList;
                                                                                                                RecyclerView playerList = ViewBindings.findChildViewById(view, R.id.joinGamePlayerList);
                                                                                                                if (playerList != null) {
                                                                                                                    id = R.id.joinGameQuestionCountView;
                                                                                                                    RenvoriaTextView questionCountView = ViewBindings.findChildViewById(view, R.id.joinGameQuestionCountView);
                                                                                                                    if (questionCountView != null) {
                                                                                                                        id = R.id.joinGameTextView;
                                                                                                                        RenvoriaTextView joinGameTextView = ViewBindings.findChildViewById(view, R.id.joinGameTextView);
                                                                                                                        if (joinGameTextView != null) {
                                                                                                                            id = R.id.joinGameTitleContainer;
                                                                                                                            RelativeLayout titleContainer = ViewBindings.findChildViewById(view, R.id.joinGameTitleContainer);
                                                                                                                            if (titleContainer != null) {
                                                                                                                                id = R.id.liveSharingTextView;
                                                                                                                                RenvoriaTextView liveSharingTextView = ViewBindings.findChildViewById(view, R.id.liveSharingTextView);
                                                                                                                                if (liveSharingTextView != null) {
                                                                                                                                    id = R.id.logoView;
                                                                                                                                    ImageView logoView = ViewBindings.findChildViewById(view, R.id.logoView);
                                                                                                                                    if (logoView != null) {
                                                                                                                                        // The root is cast here, after logoView and before
                                                                                                                                        // photoBoard. A root that is not a ConstraintLayout
                                                                                                                                        // therefore throws ClassCastException once the first
                                                                                                                                        // 32 lookups succeed, before the remaining nine are
                                                                                                                                        // tried.
                                                                                                                                        ConstraintLayout contentRoot = (ConstraintLayout) view;
                                                                                                                                        id = R.id.photoBoard;
                                                                                                                                        RelativeLayout photoBoard = ViewBindings.findChildViewById(view, R.id.photoBoard);
                                                                                                                                        if (photoBoard != null) {
                                                                                                                                            id = R.id.questionImageView;
                                                                                                                                            AspectRatioImageView questionImageView = ViewBindings.findChildViewById(view, R.id.questionImageView);
                                                                                                                                            if (questionImageView != null) {
                                                                                                                                                id = R.id.reactionSetSelector;
                                                                                                                                                ViewReactionSetSelector reactionSetSelector = ViewBindings.findChildViewById(view, R.id.reactionSetSelector);
                                                                                                                                                if (reactionSetSelector != null) {
                                                                                                                                                    id = R.id.separator;
                                                                                                                                                    // separator is a plain View distinct from
                                                                                                                                                    // solterexSeparator, and both ids are required.
                                                                                                                                                    View separator = ViewBindings.findChildViewById(view, R.id.separator);
                                                                                                                                                    if (separator != null) {
                                                                                                                                                        id = R.id.tvGameTimerTitle;
                                                                                                                                                        RenvoriaTextView gameTimerTitle = ViewBindings.findChildViewById(view, R.id.tvGameTimerTitle);
                                                                                                                                                        if (gameTimerTitle != null) {
                                                                                                                                                            id = R.id.tvTimerText;
                                                                                                                                                            RenvoriaTextView timerText = ViewBindings.findChildViewById(view, R.id.tvTimerText);
                                                                                                                                                            if (timerText != null) {
                                                                                                                                                                id = R.id.videoBoard;
                                                                                                                                                                // The last three lookups, videoBoard, videoContent
                                                                                                                                                                // and videoView, run only after the root cast above
                                                                                                                                                                // has succeeded.
                                                                                                                                                                RelativeLayout videoBoard = ViewBindings.findChildViewById(view, R.id.videoBoard);
                                                                                                                                                                if (videoBoard != null) {
                                                                                                                                                                    id = R.id.videoContent;
                                                                                                                                                                    RelativeLayout videoContent = ViewBindings.findChildViewById(view, R.id.videoContent);
                                                                                                                                                                    if (videoContent != null) {
                                                                                                                                                                        id = R.id.videoView;
                                                                                                                                                                        // videoView is the final lookup. Only when it is
                                                                                                                                                                        // non-null does control reach the constructor, and
                                                                                                                                                                        // id is not read after that.
                                                                                                                                                                        AspectRatioImageView videoView = ViewBindings.findChildViewById(view, R.id.videoView);
                                                                                                                                                                        if (videoView != null) {
                                                                                                                                                                            // Passes 43 arguments in the constructor's parameter
                                                                                                                                                                            // order. contentRoot appears twice, first as the
                                                                                                                                                                            // root and again in the contentRootView slot, so the
                                                                                                                                                                            // binding holds one root object under two fields.
                                                                                                                                                                            return new JoinGameBinding(
                                                                                                                                                                                contentRoot,
                                                                                                                                                                                solterex,
                                                                                                                                                                                solterexBackground,
                                                                                                                                                                                banner,
                                                                                                                                                                                bannerContainer,
                                                                                                                                                                                group,
                                                                                                                                                                                groupParent,
                                                                                                                                                                                solterexSeparator,
                                                                                                                                                                                buttonContainer,
                                                                                                                                                                                cancelButton,
                                                                                                                                                                                cardViewNickName,
                                                                                                                                                                                clGameTimerLayout,
                                                                                                                                                                                content,
                                                                                                                                                                                contentBarrier,
                                                                                                                                                                                contents,
                                                                                                                                                                                countContainer,
                                                                                                                                                                                floor,
                                                                                                                                                                                floorGradient,
                                                                                                                                                                                gameOverlayView,
                                                                                                                                                                                gameToolbar,
                                                                                                                                                                                joinGameButton,
                                                                                                                                                                                joinGameForm,
                                                                                                                                                                                joinGameHeaderThemeBackground,
                                                                                                                                                                                joinGameMediaVideoView,
                                                                                                                                                                                joinGameMediaView,
                                                                                                                                                                                joinGameNicknameField,
                                                                                                                                                                                playerCount,
                                                                                                                                                                                playerList,
                                                                                                                                                                                questionCountView,
                                                                                                                                                                                joinGameTextView,
                                                                                                                                                                                titleContainer,
                                                                                                                                                                                liveSharingTextView,
                                                                                                                                                                                logoView,
                                                                                                                                                                                contentRoot,
                                                                                                                                                                                photoBoard,
                                                                                                                                                                                questionImageView,
                                                                                                                                                                                reactionSetSelector,
                                                                                                                                                                                separator,
                                                                                                                                                                                gameTimerTitle,
                                                                                                                                                                                timerText,
                                                                                                                                                                                videoBoard,
                                                                                                                                                                                videoContent,
                                                                                                                                                                                videoView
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
                }
            }
        }
        // Reached from any failed null check. Control leaves every enclosing if and lands here
        // with id set to the lookup that returned null. For example, if views through photoBoard
        // exist but questionImageView does not, the message ends in id/questionImageView.
        String resourceName = view.getResources().getResourceName(id);
        // bind throws instead of returning null, so callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
