/*
 * Binds renvoria items and played-game report rows into a RecyclerView item, and also serves as
 * the holder for a horizontal tag filter bar and for a loading spinner. A game row goes through
 * bindGameFull, which binds the renvoria part through bindRenvoriaInternal and then the game part
 * through bindGameDetails; the player count arrives later in a callback. For the tag bar, setTags
 * inflates TagViews, and each TagView gets a TagTouchListener. When a tag is released,
 * TagReleaseAction calls onTagClicked or reorderTag to reposition it and then onTagBound.
 * onTagBound rebuilds the filter from the pressed tags, compares it with the values read through
 * the provider functions, and reports changes through the listener and setter functions.
 * applyDecorations wraps whichever views exist in skin decorators.
 */
package cards;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.android.TextKtKt;
import app.android.TextViewKtKt;
import app.android.ViewExtensionsKtKt;
import app.api.QuizHelpersKt;
import app.badges.VerifiedStatus;
import app.challenge.dialogs.PremiumAccessHelper;
import app.device.ScreenUtils;
import app.renvoria.viewholder.BaseViewHolder;
import app.press.tags.PressSectionTag;
import app.press.tags.PressTag;
import app.skin.decorators.BlurViewSkinner;
import app.skin.decorators.DefaultCardSkinDecorator;
import app.skin.decorators.ProgressBarSkinDecorator;
import app.skin.decorators.TextColorSkinDecorator;
import app.skin.views.TagViewBinder;
import app.skin2.CardStyle;
import app.span.ScaledPillSpan;
import activityfeed.TagInfoData;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import com.renvoria.kids.R;
import discover.SearchFilterType;
import no.ixbevan.renvoria.android.common.DateTimeUtils;
import no.ixbevan.renvoria.android.common.GlideHelper;
import no.ixbevan.renvoria.android.common.NestedScrollHorizontalScrollView;
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository;
import no.ixbevan.renvoria.android.data.ValueCallback2;
import no.ixbevan.renvoria.android.data.VisibilityOption;
import no.ixbevan.renvoria.android.data.entities.Renvoria;
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame;
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController;
import no.ixbevan.renvoria.android.restapi.models.QuizMasterModel;
import no.ixbevan.renvoria.android.restapi.models.SignificantTag;
import no.ixbevan.renvoria.android.search.TagView;
import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * View holder for renvoria cards, game report rows, the horizontal tag bar and the loading spinner.
 * Each constructor fills only the views its layout has, so most fields may be null and every bind
 * path checks them first.
 */
public class RenvoriaCardHolder extends RecyclerView.ViewHolder implements TagClickListener {
    /**
     * Set by bindGameFull before the renvoria is bound, because buildTitle and
     * isCurrentUserCreator read it; it stays null for holders bound only through bindRenvoria.
     */
    private String currentUserName;
    private Renvoria renvoria;
    /**
     * The game last passed to bindGameFull. The asynchronous player-count callback compares its
     * own game against this field, so a recycled holder drops counts that belong to an earlier
     * row.
     */
    private RenvoriaGame game;
    /**
     * Visibility the sponsored label falls back to whenever the bound renvoria is not sponsored or
     * sponsored labels are hidden.
     */
    private int sponsoredVisibility = View.GONE;
    /**
     * When false, the sponsored label takes sponsoredVisibility even for sponsored renvorias.
     */
    protected boolean showSponsored = true;

    protected CardView card;
    private ProgressBar progressBar;
    private RelativeLayout imageContainer;
    private ImageView coverImage;
    TextView titleView;
    private TextView questionCountView;
    private TextView premiumLabel;
    private TextView descriptionView;
    protected ImageView creatorAvatar;
    protected TextView creatorNameView;
    protected TextView visibilityView;
    private TextView sponsoredLabel;
    private RenvoriaTextView startTimeView;
    private ImageView startTimeIcon;
    private RenvoriaTextView hostedByView;
    private RenvoriaTextView playerCountView;
    private BlurView blurView;
    /**
     * Chooses the short question-count format, the thumbnail cover URL and the draft pill, and is
     * one of the conditions for the sizing in applyLayout. The first constructor copies its flag
     * here; the list-row constructor sets it to true.
     */
    private boolean coverEnabled;
    private ViewGroup cardInfoContainer;
    private ViewGroup tagScroll;
    LinearLayout tagLayout;
    /**
     * Set only by the list-row constructor. It turns off the sizing in applyLayout and turns on
     * the expired-challenge colors in bindGameDetails.
     */
    private boolean compactMode;
    /**
     * Receives a TagInfoData from onTagBound whenever the pressed tags differ from the values
     * stored through tagValueSetter.
     */
    public Function1 filterChangedListener = null;
    /**
     * Receives the pressed states of the two section tags. onTagBound calls it only when both
     * section tags are present and sectionTagValueProvider and sectionTagValueSetter are both set.
     */
    public Function2 sectionTagsChangedListener = null;
    public Function1 sectionTagValueProvider = null;
    public Function2 sectionTagValueSetter = null;
    /**
     * Read and write the last reported filter values, keyed by PressTag constants. onTagBound does
     * nothing with the filter unless both are non-null.
     */
    public Function1 tagValueProvider = null;
    public Function2 tagValueSetter = null;

    /**
     * Holder for the card layout; itemView must contain renvoriaCardView. compactMode stays false,
     * so applyLayout sizes the card whenever the given flag is true.
     */
    public RenvoriaCardHolder(ViewGroup itemView, boolean game) {
        super(itemView);

        this.card = itemView.findViewById(R.id.renvoriaCardView);
        this.coverEnabled = game;
        bindCardViews();
    }

    /**
     * Protected so a subclass can bind a different card layout. Lookups go through the card,
     * except the sponsored label, which is searched in the whole item. Any id missing from the
     * layout leaves its field null, and the bind methods skip that view.
     */
    protected void bindCardViews() {
        this.coverImage = (ImageView) card.findViewById(R.id.renvoriaCoverImageView);
        this.titleView = (TextView) card.findViewById(R.id.renvoriaTitle);
        this.questionCountView = (TextView) card.findViewById(R.id.renvoriaQuestionCount);
        this.premiumLabel = (TextView) card.findViewById(R.id.premiumLabel);
        this.descriptionView = (TextView) card.findViewById(R.id.renvoriaDescription);
        this.creatorAvatar = (ImageView) card.findViewById(R.id.renvoriaCreatorAvatar);
        this.creatorNameView = (TextView) card.findViewById(R.id.renvoriaCreatorName);
        this.visibilityView = (TextView) card.findViewById(R.id.renvoriaVisibilityView);
        this.sponsoredLabel = (TextView) itemView.findViewById(R.id.renvoriaSponsoredLabel);
        this.cardInfoContainer = (ViewGroup) card.findViewById(R.id.renvoriaCardInfoContainer);

        this.blurView = (BlurView) card.findViewById(R.id.blurView);
    }

    /**
     * Holder for a list row. The cover, question count and premium label are looked up only when
     * an image container exists. The flag named game becomes compactMode, while coverEnabled is
     * set to true whatever is passed.
     */
    public RenvoriaCardHolder(View itemView, boolean game, boolean showSponsored) {
        super(itemView);

        this.card = itemView.findViewById(R.id.renvoriaCardView);

        this.imageContainer = card.findViewById(R.id.renvoriaImageContainer);
        if (imageContainer != null) {
            this.coverImage = (ImageView) imageContainer.findViewById(R.id.renvoriaCoverImageView);
            this.questionCountView = (TextView) imageContainer.findViewById(R.id.renvoriaQuestionCount);
            this.premiumLabel = (TextView) card.findViewById(R.id.premiumLabel);
        }

        this.cardInfoContainer = card.findViewById(R.id.renvoriaCardInfoContainer);
        // The title and description ids differ from the card layout, so a layout used here must
        // contain renvoriaCardInfoContainer or this line throws.
        this.titleView = (TextView) cardInfoContainer.findViewById(R.id.renvoriaListItemTitle);
        this.descriptionView = (TextView) cardInfoContainer.findViewById(R.id.renvoriaListItemDescription);
        this.creatorAvatar = (ImageView) cardInfoContainer.findViewById(R.id.renvoriaCreatorAvatar);
        this.creatorNameView = (TextView) cardInfoContainer.findViewById(R.id.renvoriaCreatorName);
        this.visibilityView = (TextView) cardInfoContainer.findViewById(R.id.renvoriaVisibilityView);
        this.sponsoredLabel = (TextView) itemView.findViewById(R.id.renvoriaSponsoredLabel);

        this.startTimeView = (RenvoriaTextView) itemView.findViewById(R.id.reportListStartTimeTextView);
        this.startTimeIcon = (ImageView) itemView.findViewById(R.id.reportListStartTimeTextViewIcon);
        this.hostedByView = (RenvoriaTextView) itemView.findViewById(R.id.reportHostedByTextView);
        this.playerCountView = (RenvoriaTextView) itemView.findViewById(R.id.reportPlayerCountTextView);
        this.blurView = (BlurView) card.findViewById(R.id.blurView);
        this.coverEnabled = true;
        this.compactMode = game;
        this.showSponsored = showSponsored;
    }

    /**
     * The scroll view's first child must be the LinearLayout that holds the tags, as
     * createTagScrollView builds it.
     */
    public RenvoriaCardHolder(HorizontalScrollView tagScroll) {
        super(tagScroll);

        this.tagScroll = tagScroll;
        tagLayout = (LinearLayout) tagScroll.getChildAt(0);
    }

    /**
     * Binds no views. With titleView null, bindRenvoriaInternal only stores the renvoria, and
     * applyLayout does nothing.
     */
    public RenvoriaCardHolder(View itemView) {
        super(itemView);
    }

    /**
     * Loading holder. The progress bar is kept only so applyDecorations can skin it.
     */
    public RenvoriaCardHolder(View itemView, ProgressBar progressBar) {
        super(itemView);

        this.progressBar = progressBar;
    }

    public Renvoria getRenvoria() {
        return renvoria;
    }

    /**
     * Linear scan that returns the first TagView whose text equals the given text. It returns null
     * when this holder has no tag bar or no tag matches. Every child is cast to TagView.
     */
    public TagView findTagByText(String text) {
        if (tagLayout == null) {
            return null;
        }
        for (int i = 0; i < tagLayout.getChildCount(); i++) {
            TagView view = (TagView) tagLayout.getChildAt(i);
            if (view.getTagString().equals(text)) {
                return view;
            }
        }

        return null;
    }

    public boolean isCoverEnabled() {
        return coverEnabled;
    }

    /**
     * Uses the max_content_width dimension as the cap. A width of 0 makes applyLayout fall back to
     * the screen width.
     */
    public void applyMaxWidth(int maxWidth) {
        applyLayout(maxWidth, R.dimen.max_content_width);
    }

    public void applyLayout(int width, int maxWidthInRes) {

        // Sizing applies only to cover cards that are not in compact mode. It dereferences the
        // title, description, creator name and question-count views, so those must exist in the
        // layout.
        if (coverEnabled && !compactMode && card != null) {
            ScreenUtils.ScreenSize screenSize = ScreenUtils.getScreenSize(itemView.getResources());
            if (width == 0) {
                width = screenSize.getWidth();
            }
            float density = screenSize.getDensity();

            int maxContentWidth = itemView.getResources().getDimensionPixelSize(maxWidthInRes);
            // The content width is the given width capped at the resource maximum.
            int recyclerViewWidth = Math.min(maxContentWidth, width);

            int minCardHeight = (int) (94 * density);
            int maxCardHeight = (int) (162 * density);

            // The card height is 22% of the width, clamped to 94–162 dp. Example at density 2 with
            // width 1080 px and a cap above it: 1080 × 0.22 = 237, which lies between 188 and 324,
            // so the card is 237 px tall.
            int cardHeight = Math.max(minCardHeight, Math.min(maxCardHeight, (int) (recyclerViewWidth * 0.22f)));
            ViewGroup.LayoutParams cardParams = card.getLayoutParams();
            cardParams.height = cardHeight;
            card.setLayoutParams(cardParams);

            if (imageContainer != null) {
                // The text side keeps at least 200 dp and the image takes the rest. Continuing the
                // example: 3 × 237 / 2 = 355 in integer math. iconWidth = max(400, 1080 − 355) =
                // 725, so the image container is 1080 − 725 = 355 px wide.
                int iconWidth = Math.max((int) (200 * density), recyclerViewWidth - 3 * cardHeight / 2);
                int imageContainerWidth = recyclerViewWidth - iconWidth;
                imageContainer.getLayoutParams().width = imageContainerWidth;
            }

            // The title uses 16 sp when 15% of the card height reaches 16 dp, otherwise 14 sp. In
            // the example 0.15 × 237 = 35.55 ≥ 32, so the title is 16 sp.
            int textSize = 0.15f * cardHeight >= 16 * density ? 16 : 14;
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

            float scaledDensity = titleView.getResources().getDisplayMetrics().scaledDensity;
            // When the user's font scale makes scaledDensity larger than density, the title is
            // limited to one line instead of two.
            int maxLines = scaledDensity > density ? 1 : 2;
            titleView.setMaxLines(maxLines);

            // The secondary text is 14 or 12 by the same test. Description and creator name use
            // dip, so the font scale does not change them; the question count and premium label
            // use sp.
            textSize = 0.15f * cardHeight >= 16 * density ? 14 : 12;
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            creatorNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            questionCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

            if (premiumLabel != null) {
                premiumLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }

            // The title and description bottom margins are 2% of the card height, 4 px in the
            // example.
            int smallerGap = (int) (cardHeight * 0.02f);

            ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
            titleParams.bottomMargin = smallerGap;

            ViewGroup.MarginLayoutParams descriptionParams = (ViewGroup.MarginLayoutParams) descriptionView.getLayoutParams();
            descriptionParams.bottomMargin = smallerGap;
        }
    }

    /**
     * Shows no visibility text and no draft pill, because both of those flags are passed as false.
     */
    public void bindRenvoria(Renvoria renvoria, boolean showAsDraft, boolean hideModifiedTime, boolean ownKahootsList) {
        bindRenvoriaInternal(renvoria, showAsDraft, hideModifiedTime, ownKahootsList, false, false);
    }

    /**
     * Binds a renvoria, or clears the views when renvoria is null. Views are reused by the
     * RecyclerView, so every branch sets each view it touches to avoid stale content.
     */
    public void bindRenvoriaInternal(Renvoria renvoria, boolean showAsDraft, boolean hideModifiedTime, boolean ownKahootsList, boolean showVisibility, boolean showDraftTagInList) {
        // With no renvoria, the views are cleared so a recycled holder does not keep old content.
        // Execution then continues and stores null, and every branch below is skipped.
        if (renvoria == null) {
            if (questionCountView != null) {
                questionCountView.setVisibility(View.INVISIBLE);
            }
            if (titleView != null) {
                titleView.setText("");
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            if (creatorAvatar != null) {
                creatorAvatar.setVisibility(View.GONE);
            }
            if (creatorNameView != null) {
                creatorNameView.setText("");
                TextViewKtKt.clearCompoundDrawables(creatorNameView);
            }

            if (sponsoredLabel != null) {
                sponsoredLabel.setVisibility(sponsoredVisibility);
            }

            if (coverImage != null) {
                GlideHelper.setPlaceholderImage(coverImage, 0);
            }
        }

        // Stored before the views are filled, because loadCover and isCurrentUserCreator read the
        // field.
        this.renvoria = renvoria;

        // All content binding depends on titleView. A layout without a title gets only the stored
        // renvoria.
        if (titleView != null && renvoria != null) {
            titleView.setText(buildTitle(renvoria, showDraftTagInList));
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            if (coverImage != null) {
                loadCover();
            }

            // The leading space lets the text follow a bare count, for example 12 + questionsText.
            String questionsText = " " + itemView.getContext().getString(R.string.renvoria_number_of_questions);
            if (questionCountView != null) {
                if (!showAsDraft) {
                    // Cover cards format the count into the short questions string. Other cards
                    // append questionsText to the raw count.
                    if (coverEnabled) {
                        questionCountView.setText(TextKtKt.format(questionCountView.getContext().getString(R.string.questions_short), renvoria.getQuestionCount()));
                    } else {
                        questionCountView.setText(renvoria.getQuestionCount() + questionsText);
                    }
                } else {
                    // Drafts show an empty count but keep the view visible, so the layout does not
                    // shift.
                    questionCountView.setText("");
                }
                questionCountView.setVisibility(View.VISIBLE);
            }

            if (premiumLabel != null) {
                // The premium label is shown only for linked renvorias, and its text is derived
                // from the access feature list.
                ViewExtensionsKtKt.setShown(premiumLabel, QuizHelpersKt.isLinked(renvoria));
                premiumLabel.setText(PremiumAccessHelper.INSTANCE.getTagForItems(renvoria.getAccessFeatureList()));
            }

            // Example: the title "Space" with 12 questions is read as "Space. 12" followed by
            // questionsText.
            itemView.setContentDescription(renvoria.getTitle() + ". " + renvoria.getQuestionCount() + questionsText);

            if (descriptionView != null) {
                // Reset possibly set lock icon
                descriptionView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                // Lock text replaces the description only in the user's own list, when the renvoria
                // is locked or another user is editing it.
                if (ownKahootsList && (renvoria.isWriteProtection() || (renvoria.hasLockHolder() && !isCurrentUserCreator()))) {
                    Resources r = descriptionView.getResources();
                    descriptionView.setCompoundDrawablesWithIntrinsicBounds(r.getDrawable(R.drawable.ic_locked), null, null, null);

                    // Write protection takes precedence: the generic locked text is shown and the
                    // lock holder's name is not.
                    String lockHolder = renvoria.isWriteProtection() ? r.getString(R.string.locked) :
                            TextKtKt.format(r.getString(R.string.being_edited_by), renvoria.getLockHolderName());

                    descriptionView.setText(lockHolder);
                } else {
                    // The possible results are "<time ago>", "<time ago> • <plays>", "<plays>"
                    // when the time is hidden or empty, or an empty text when neither part
                    // applies.
                    CharSequence descText = hideModifiedTime ? "" : subtitleText(renvoria);

                    // The plays part is appended only when the renvoria has been played or has a
                    // play time. The bullet is added only when a modified time comes before it.
                    if (renvoria.getLastPlayedTime() > 0 || renvoria.getPlays() > 0) {
                        if (descText.length() > 0) {
                            descText = descText + " \u2022 ";
                        }
                        descText = "" + descText + playsText(renvoria);
                    }

                    descriptionView.setText(descText);
                }
            }

            if (creatorAvatar != null) {
                // The avatar is hidden when the URL is empty. The load request is still made in
                // both cases.
                if (TextUtils.isEmpty(renvoria.getCreatorAvatarUrl())) {
                    creatorAvatar.setVisibility(View.GONE);
                } else {
                    creatorAvatar.setVisibility(View.VISIBLE);
                }

                GlideHelper.loadImageDefault(renvoria.getCreatorAvatarUrl(), creatorAvatar);
            }

            if (creatorNameView != null) {
                creatorNameView.setText(renvoria.getCreatorUsername());

                List badges = renvoria.getCreatorBadgesList();
                // The verified icon is shown when any creator badge is a verified status.
                // Otherwise the drawables are cleared, so a recycled row loses its old icon.
                if (VerifiedStatus.Companion.containsAnyVerifiedStatus(badges)) {
                    TextViewKtKt.setStartDrawableResource(creatorNameView, R.drawable.ic_verified);
                } else {
                    TextViewKtKt.clearCompoundDrawables(creatorNameView);
                }
            }

            if (visibilityView != null) {
                Resources r = visibilityView.getResources();

                int iconResource = 0;
                int stringResource = 0;

                // The checks run in order: organisation, then private with a known creator, then
                // unlisted, then public. When visibility is off or a draft exists, both ids stay
                // 0. That clears the icon and the text left by an earlier row.
                if (showVisibility && !renvoria.isDraftExists()) {
                    if (renvoria.isOrganisation()) {
                        iconResource = R.drawable.ic_visibletoorganization;
                        stringResource = R.string.visibility_team_space;
                    } else if (!renvoria.isPublic() && renvoria.getCreatorUsername() != null && !renvoria.getCreatorUsername().isEmpty()) {
                        iconResource = R.drawable.ic_visibletome;
                        stringResource = R.string.visibility_private;
                    } else if (renvoria.getVisibility() == VisibilityOption.UNLISTED.getVisibility()) {
                        iconResource = R.drawable.ic_visibility_unlisted;
                        stringResource = R.string.visibility_unlisted;
                    } else {
                        iconResource = R.drawable.ic_visibletoeveryone;
                        stringResource = R.string.visibility_public;
                    }
                }

                // setCompoundDrawables uses the bounds it is given, so the bounds are set
                // explicitly to 70% of the intrinsic size. Example: a 24×24 icon is drawn at
                // 16×16, since 24 × 0.7 = 16.8 truncates to 16.
                Drawable d = iconResource > 0 ? r.getDrawable(iconResource) : null;

                if (d != null) {
                    double scale = 0.7; // 70%
                    d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * scale), (int) (d.getIntrinsicHeight() * scale));
                }
                visibilityView.setCompoundDrawables(d, null, null, null);
                visibilityView.setText(stringResource > 0 ? r.getString(stringResource) : "");
            }

            if (sponsoredLabel != null) {
                // The label is visible only for a sponsored renvoria while showSponsored is true.
                // Every other case falls back to sponsoredVisibility.
                if (showSponsored) {
                    sponsoredLabel.setVisibility(renvoria.isSponsored() ? View.VISIBLE : sponsoredVisibility);
                } else {
                    sponsoredLabel.setVisibility(sponsoredVisibility);
                }
            }
        }
    }

    /**
     * Shows the end time when one is set (greater than 0), otherwise the start time.
     */
    private CharSequence formatStartTime(RenvoriaGame game) {
        long date = game.getEndTime() > 0 ? game.getEndTime() : game.getStartTime();

        return DateTimeUtils.formatDateTime(date);
    }

    /**
     * The cases are checked in order. An explicit originalHostedBy wins. Practice games show
     * nothing. A game hosted by the current user shows the hosted-by-me text. Otherwise the host's
     * name is shown, unless it is empty, equals "anonymous", belongs to a stub user or is a young
     * student.
     */
    private String hostedByText(RenvoriaGame game, String originalHostedBy) {
        if (originalHostedBy != null) {
            return originalHostedBy;
        }
        if (game.isPracticeGame()) {
            return "";
        }
        if (!TextUtils.isEmpty(game.getQuizMasterUsername()) && game.getQuizMasterUsername().equals(currentUserName)) {
            return itemView.getResources().getString(R.string.hosted_by_me);
        } else {
            String hostedBy = game.getQuizMasterUsername();
            if (!TextUtils.isEmpty(hostedBy) && !hostedBy.equals("anonymous") && !game.isStubUser()
                    && !QuizMasterModel.Companion.isYoungStudent(hostedBy)) {
                return TextKtKt.format(itemView.getResources()
                        .getString(R.string.hosted_by_subject), hostedBy);
            } else {
                return "";
            }
        }
    }

    /**
     * The singular unit is used when the play count is not 0 and at most 1. For example, 1 play
     * uses the singular unit, while 0 and 5 plays use the plural.
     */
    private CharSequence playsText(Renvoria renvoria) {
        int resourceId = (renvoria.getPlays() <= 1) && (renvoria.getPlays() != 0)
                ? R.string.number_of_plays_unit :
                R.string.number_of_plays_units;
        String playsTemplate = itemView.getResources().getString(resourceId);
        String playCount = DateTimeUtils.formatCount(renvoria.getPlays());

        return TextKtKt.format(playsTemplate, playCount);
    }

    private CharSequence subtitleText(Renvoria renvoria) {
        return DateTimeUtils.formatTimeAgo(renvoria.getModified());
    }

    /**
     * The icon is chosen in priority order: group-accessible, then challenge, then live, and
     * practice otherwise.
     */
    private void bindGameDetails(RenvoriaGame game, String currentUserName, String originalHostedBy) {
        int iconRes;
        if (game.isGroupAccessible()) {
            iconRes = R.drawable.ic_study_groups;
        } else if (game.isChallenge()) {
            iconRes = R.drawable.ic_report_challenge;
        } else if (!game.isPracticeGame()) {
            iconRes = R.drawable.ic_report_host_live;
        } else {
            iconRes = R.drawable.ic_report_practice;
        }

        if (startTimeView != null) {
            if (startTimeIcon != null) {
                startTimeIcon.setImageDrawable(ResourcesCompat.getDrawable(startTimeIcon.getResources(), iconRes, null));
            }
            startTimeView.setText(formatStartTime(game));
        }

        if (hostedByView != null) {
            hostedByView.setText(hostedByText(game, originalHostedBy));
        }

        if (playerCountView != null) {
            // The old count is cleared at once because the new count arrives later through the
            // repository callback.
            playerCountView.setText("");
            RenvoriaGameRepository.loadPlayerCount(game, new ValueCallback2() {
                @Override
                public void onValue(Object value) {
                    updatePlayerCount((Integer) value);
                }

                public void updatePlayerCount(Integer count) {
                    // A recycled holder may be bound to another game by the time the value
                    // arrives, so the count is written only when this game is still the bound one.
                    if (playerCountView != null && game == RenvoriaCardHolder.this.game) {
                        playerCountView.setText(TextKtKt.format("%d", count));
                    }
                }
            });
        }

        // In compact mode, an expired challenge hosted by the current user gets a green card with
        // light text. Both branches set the same views, so a recycled row loses colors from an
        // earlier game. These lines dereference the list-row views without null checks.
        if (compactMode && game.isChallenge() && game.isExpired() && currentUserName != null && currentUserName.equals(game.getQuizMasterUsername())) {
            card.setCardBackgroundColor(cardInfoContainer.getResources().getColor(R.color.green2));
            startTimeView.setTextColor(startTimeView.getResources().getColor(R.color.colorTextLight));
            titleView.setTextColor(titleView.getResources().getColor(R.color.colorTextLight));
            TextViewKtKt.tintCompoundDrawables(playerCountView, playerCountView.getResources().getColor(R.color.white));
            playerCountView.setTextColor(playerCountView.getResources().getColor(R.color.colorTextLight));
            hostedByView.setTextColor(playerCountView.getResources().getColor(R.color.colorTextLight));
        } else {
            card.setCardBackgroundColor(cardInfoContainer.getResources().getColor(R.color.colorBackground));
            startTimeView.setTextColor(startTimeView.getResources().getColor(R.color.colorText2));
            titleView.setTextColor(titleView.getResources().getColor(R.color.colorText1));
            TextViewKtKt.tintCompoundDrawables(playerCountView, playerCountView.getResources().getColor(R.color.colorText1));
            playerCountView.setTextColor(playerCountView.getResources().getColor(R.color.colorText1));
            hostedByView.setTextColor(playerCountView.getResources().getColor(R.color.colorText2));
        }
    }

    public void bindGame(Renvoria renvoria, RenvoriaGame game, boolean showCurrentUserDrafts, String currentUserName) {
        bindGameFull(renvoria, game, showCurrentUserDrafts, currentUserName, null);
    }

    public void bindGameFull(Renvoria renvoria, RenvoriaGame game, boolean showCurrentUserDrafts, String currentUserName, String originalHostedBy) {
        // The game is assigned after bindRenvoria, so the renvoria views are bound first.
        this.currentUserName = currentUserName;
        // currentUserName is assigned first because buildTitle, called from here, reads it.
        bindRenvoria(renvoria, showCurrentUserDrafts, false, false);
        // Assigned even when null, so a pending player-count callback from an earlier game no
        // longer matches.
        this.game = game;
        if (game != null) {
            bindGameDetails(game, currentUserName, originalHostedBy);
        }
    }

    /**
     * Returns false when no user name is set. Otherwise it compares the user name with the lock
     * holder id.
     */
    private boolean isCurrentUserCreator() {
        return !(currentUserName == null || currentUserName.isEmpty()) && currentUserName.equals(renvoria.getLockHolderId());
    }

    /**
     * Produces a red "draft" pill, two spaces and then the title. The pill needs coverEnabled and
     * showOwnDraftLabel as well as one of the conditions below. A null title leaves only the pill,
     * or an empty text.
     */
    private Spannable buildTitle(Renvoria renvoria, boolean showOwnDraftLabel) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // The draft pill appears for a draft of a published renvoria owned by the current user, for
        // a never-published draft, or for a draft copy whose owner is the user or unknown. The
        // in-review flag (stored as "renvoriaExists") tells that a published version exists.
        boolean currentUserIsCreator = renvoria.isDraft() && renvoria.isInReview() &&
                currentUserName != null && currentUserName.equals(renvoria.getCreatorUsername());

        boolean shouldReportAsDraft = renvoria.isDraft() && !renvoria.isInReview();

        boolean renvoriaIsLocked = renvoria.isDraftExists() &&
                (currentUserName == null || renvoria.getLockHolderName() == null || currentUserName.equals(renvoria.getLockHolderName()));

        if (coverEnabled && showOwnDraftLabel && (currentUserIsCreator || shouldReportAsDraft || renvoriaIsLocked)) {
            SpannableString iss = new SpannableString(itemView.getResources().getString(R.string.draft));

            int redColor = itemView.getResources().getColor(R.color.red1);
            // The pill text uses the light text color, and 0.8f is passed as the span's scale.
            ScaledPillSpan pillSpan = new ScaledPillSpan(redColor, ContextCompat.getColor(itemView.getContext(), R.color.colorTextLight), 0.8f);

            iss.setSpan(pillSpan, 0, iss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssb.append(iss);
            ssb.append("  ");
        }

        if (renvoria.getTitle() != null) {
            ssb.append(renvoria.getTitle());
        }

        return ssb;
    }

    private void loadCover() {
        String url = renvoria.getImageUrl();

        // Cover cards load the thumbnail variant by replacing every "_opt" with "_thumb". Example:
        // "pic_opt.jpg" becomes "pic_thumb.jpg". Null or empty URLs are passed through unchanged.
        if (url != null && !url.isEmpty() && isCoverEnabled()) {
            url = url.replace("_opt", "_thumb");
        }

        GlideHelper.loadImageWithOptions(url, coverImage, false, false, !isCoverEnabled(), 0, null);
    }

    /**
     * A label that is currently visible is left alone. The new value takes effect when the label
     * is next hidden, for example on the next bind.
     */
    public void setSponsoredVisibility(int visibility) {
        sponsoredVisibility = visibility;

        if (sponsoredLabel != null && sponsoredLabel.getVisibility() != View.VISIBLE) {
            sponsoredLabel.setVisibility(visibility);
        }
    }

    /**
     * Needs a tag-bar holder, because tagLayout is used directly. Tags are added in this order:
     * selected tags, pressed; language and grade groups, pressed, when shown as selected; the two
     * section labels unless already selected; unpressed language and grade option tags; and
     * finally the significant tags not already selected, so none of those appears twice.
     */
    public void setTags(List<SignificantTag> tags, List<String> selectedTags,
                        List languageTags, List gradeTags,
                        boolean showGradeTags, boolean showLanguageTags, boolean showGradesTag,
                        SkinDecoratorController decoratorController) {

        tagLayout.removeAllViews();

        for (int i = 0; i < selectedTags.size(); i++) {
            addTagFromText(tagLayout, decoratorController, selectedTags.get(i), true, null);
        }

        if (showLanguageTags) {
            addTagsFromList(tagLayout, decoratorController, languageTags, true, SearchFilterType.NONE, null);
        }
        if (showGradesTag) {
            addTagsFromList(tagLayout, decoratorController, gradeTags, true, SearchFilterType.NONE, null);
        }

        if (!selectedTags.contains(kahootsTabLabel())) {
            addTagFromText(tagLayout, decoratorController, kahootsTabLabel(), false, null);
        }

        if (!selectedTags.contains(coursesLabel())) {
            addTagFromText(tagLayout, decoratorController, coursesLabel(), false, null);
        }

        if (!showLanguageTags) {
            addTagsFromList(tagLayout, decoratorController, languageTags, false, SearchFilterType.LANGUAGE, null);
        }
        if (showGradeTags && !showGradesTag) {
            addTagsFromList(tagLayout, decoratorController, gradeTags, false, SearchFilterType.GRADE, null);
        }

        for (int i = 0; i < tags.size(); i++) {
            if (!selectedTags.contains(tags.get(i).getString())) {
                addTagFromText(tagLayout, decoratorController, tags.get(i).getString(), false, null);
            }
        }

        // The scroll position is reset so a rebuilt bar starts at its first tag.
        tagScroll.scrollTo(0, 0);
    }

    public void setDescriptionVisible(boolean visible) {
        if (descriptionView == null) {
            return;
        }

        descriptionView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private String kahootsTabLabel() {
        return itemView.getContext().getString(R.string.brandpage_tab_kahoots);
    }

    private String coursesLabel() {
        return itemView.getContext().getString(R.string.courses);
    }

    /**
     * A whole list becomes one TagView whose option type follows the filter type. Null or empty
     * lists add nothing. The pressed look is applied after the view is added to the layout.
     */
    private void addTagsFromList(LinearLayout tagLayout, SkinDecoratorController skinDecoratorController, List tags, boolean pressed, SearchFilterType searchFilterType, Function2 listener) {
        if (tags == null || tags.isEmpty()) {
            return;
        }

        TagView tv = (TagView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.tag_view, tagLayout, false);

        if (skinDecoratorController != null) {
            skinDecoratorController.applyDecorators(new TagViewBinder(tv));
        }

        ViewExtensionsKtKt.setHorizontalMarginDp(tv, 8);

        TagView.OptionType displaySelectionOptions;
        switch (searchFilterType) {
            case GRADE:
                displaySelectionOptions = TagView.OptionType.GRADE;
                break;

            case LANGUAGE:
                displaySelectionOptions = TagView.OptionType.LANGUAGE;
                break;

            case HOSTED_BY:
                displaySelectionOptions = TagView.OptionType.HOSTED_BY;
                break;

            case GAME_MODE:
                displaySelectionOptions = TagView.OptionType.GAME_MODE;
                break;

            case PLAYED_GAMES:
                displaySelectionOptions = TagView.OptionType.PLAYED_GAMES;
                break;

            default:
                displaySelectionOptions = TagView.OptionType.NONE;
                break;
        }

        tv.bind(this, null, tags, searchFilterType, displaySelectionOptions, pressed, listener);

        attachTouchListener(tv, listener);

        tagLayout.addView(tv);

        if (pressed) {
            tv.showPressedState();
        }
    }

    /**
     * Adds one plain text tag with the TAG filter type and no options.
     */
    private void addTagFromText(LinearLayout tagLayout, SkinDecoratorController skinDecoratorController, String tagText, boolean pressed, Function2 listener) {
        TagView tv = (TagView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.tag_view, tagLayout, false);

        if (skinDecoratorController != null) {
            skinDecoratorController.applyDecorators(new TagViewBinder(tv));
        }

        ViewExtensionsKtKt.setHorizontalMarginDp(tv, 8);
        tv.bind(this, tagText, null, SearchFilterType.TAG, TagView.OptionType.NONE, pressed, listener);

        attachTouchListener(tv, listener);

        tagLayout.addView(tv);

        if (pressed) {
            tv.showPressedState();
        }
    }

    /**
     * Any earlier touch listener is cleared first. The new listener handles the press animation
     * and starts TagReleaseAction on release.
     */
    private void attachTouchListener(TagView tv, Function2 listener) {
        app.ui.ViewExtensionsKtKt.clearTouchListener(tv);
        tv.setOnTouchListener(new TagTouchListener(this, listener));
    }

    /**
     * Moves a newly pressed tag to the end of the run of pressed tags, and never moves the first
     * tag. Example: with [A pressed, B, C, D] and a click on C, the pressed count is 1. B and D
     * fade out, C moves to index 1, and the tags from index 1 fade back in.
     */
    @Override
    public void onTagClicked(TagView view) {
        if (tagLayout == null) {
            return;
        }

        if (tagLayout.getChildAt(0) == view) {
            return;
        }

        // Find out, how many tags have already been pressed
        int pressedIndex = 0;
        for (int i = 0; i < tagLayout.indexOfChild(view); i++) {
            if (tagLayout.getChildAt(i).isPressed()) {
                pressedIndex++;
            }
        }
        // All tags before the clicked one are pressed, so it is already in place
        if (pressedIndex == tagLayout.indexOfChild(view)) {
            return;
        }

        int animationsToFinish = pressedIndex;
        int targetIndex = pressedIndex;

        int clickedIndex = tagLayout.indexOfChild(view);

        // Every tag after the pressed run except the clicked one fades out. Each fade's end action
        // runs the move, so the check inside keeps only the first one effective.
        for (int i = animationsToFinish; i < tagLayout.getChildCount(); i++) {
            if (i == clickedIndex) {
                continue;
            }
            tagLayout.getChildAt(i).animate().alpha(0).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator())
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // Make sure the view is still in the layout and not yet moved
                            if (tagLayout.indexOfChild(view) == -1 || tagLayout.indexOfChild(view) == animationsToFinish) {
                                return;
                            }

                            tagLayout.removeView(view);
                            tagLayout.addView(view, targetIndex);

                            for (int i = targetIndex; i < tagLayout.getChildCount(); i++) {
                                tagLayout.getChildAt(i).animate().alpha(1).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator());
                                // Scroll to the beginning
                                itemView.scrollTo(0, 0);
                            }
                        }
                    });
        }
    }

    /**
     * Rebuilds the filter from the pressed tags. Pressed tags without options are joined with
     * spaces: pressing "math" and "science" gives "math science". A pressed option tag whose text
     * starts with "grade" becomes the grade; any other pressed option tag becomes the value tag.
     * Section labels are matched by contains and handled separately.
     */
    @Override
    public void onTagBound(SearchFilterType searchFilterType, int position) {
        String selectedTags = "";
        String selectedValueTag = "";
        String selectedGradeTag = null;
        TagView kahootsTabTag = null;
        TagView coursesTabTag = null;

        for (int i = 0; i < tagLayout.getChildCount(); i++) {
            TagView tagView = (TagView) tagLayout.getChildAt(i);
            String child = tagView.getTagString();

            boolean kahootsTabSelected = child.contains(kahootsTabLabel());
            boolean coursesTabSelected = child.contains(coursesLabel());

            if (kahootsTabSelected && sectionTagsChangedListener != null) {
                kahootsTabTag = tagView;
            }

            if (coursesTabSelected && sectionTagsChangedListener != null) {
                coursesTabTag = tagView;
            }

            if (kahootsTabSelected || coursesTabSelected) {
                continue;
            }

            if (tagView.isPressed() && !tagView.hasOptions()) {
                if (selectedTags.isEmpty()) {
                    selectedTags = child + selectedTags;
                } else {
                    selectedTags = selectedTags + " " + child;
                }
            } else {
                if (tagView.isPressed()) {
                    if (child.startsWith("grade")) {
                        selectedGradeTag = child;
                    } else {
                        selectedValueTag = child;
                    }
                }

            }
        }

        // Section states are reported only when they differ from the stored ones, and they are
        // stored right after reporting.
        if (sectionTagsChangedListener != null && kahootsTabTag != null && coursesTabTag != null) {
            if (sectionTagValueProvider != null && sectionTagValueSetter != null) {
                if (sectionTagValueProvider.invoke(PressSectionTag.PRESS_KAHOOTS_SECTION_TAG) == null || !sectionTagValueProvider.invoke(PressSectionTag.PRESS_KAHOOTS_SECTION_TAG).equals(kahootsTabTag.isPressed())
                        || !sectionTagValueProvider.invoke(PressSectionTag.PRESS_COURSES_SECTION_TAG).equals(coursesTabTag.isPressed())) {
                    sectionTagsChangedListener.invoke(kahootsTabTag.isPressed(), coursesTabTag.isPressed());
                    sectionTagValueSetter.invoke(PressSectionTag.PRESS_KAHOOTS_SECTION_TAG, kahootsTabTag.isPressed());
                    sectionTagValueSetter.invoke(PressSectionTag.PRESS_COURSES_SECTION_TAG, coursesTabTag.isPressed());
                }
            }
        }

        if (tagValueProvider != null && tagValueSetter != null) {
            Object pressedTag = tagValueProvider.invoke(PressTag.PRESS_TAG);
            Object pressedLanguage = tagValueProvider.invoke(PressTag.PRESS_LANGUAGE);
            Object pressedGrade = tagValueProvider.invoke(PressTag.PRESS_GRADE);
            if (filterChangedListener != null) {
                // Reports only when the tag string, value tag or grade differs from the stored
                // value, counting null versus non-empty as a change. The new values are then
                // stored, so a repeated call with the same pressed tags reports nothing.
                if (((pressedTag == null && !selectedTags.isEmpty())
                        || (pressedTag != null && !selectedTags.equals(pressedTag))
                        || (pressedLanguage == null && !selectedValueTag.isEmpty())
                        || (pressedLanguage != null && !selectedValueTag.equals(pressedLanguage))
                        || (pressedGrade == null && selectedGradeTag != null && !selectedGradeTag.isEmpty())
                        || (pressedGrade != null && (selectedGradeTag == null || !selectedGradeTag.equals(pressedGrade))))) {
                    filterChangedListener.invoke(new TagInfoData(selectedTags, selectedValueTag, selectedGradeTag, searchFilterType, position));
                    tagValueSetter.invoke(PressTag.PRESS_TAG, selectedTags);
                    tagValueSetter.invoke(PressTag.PRESS_LANGUAGE, selectedValueTag);
                    tagValueSetter.invoke(PressTag.PRESS_GRADE, selectedGradeTag);
                }
            }
        }
    }

    /**
     * Walks forward from the tag while children are pressed or are the tag itself, then moves the
     * tag to the last such index. Example: with [A pressed, X, B pressed, C] and X just unpressed,
     * X moves to index 2, giving [A, B, X, C]. A tag not in the layout gives −1 for both indexes,
     * so nothing moves.
     */
    void reorderTag(TagView tagView, LinearLayout tagLayout) {
        int insertIndex = tagLayout.indexOfChild(tagView);

        int index = insertIndex;

        for (; index < tagLayout.getChildCount(); index++) {
            TagView t = (TagView) tagLayout.getChildAt(index);
            if (t == null || !t.isPressed() && t != tagView) {
                break;
            } else {
                insertIndex = index;
            }
        }

        if (insertIndex != index) {
            tagLayout.removeView(tagView);
            tagLayout.addView(tagView, insertIndex);
        }
    }

    /**
     * Only the views this holder actually has are wrapped. A null controller skips all skinning.
     */
    public void applyDecorations(SkinDecoratorController controller) {
        if (controller == null) {
            return;
        }
        BaseViewHolder[] holders = Arrays.stream(new BaseViewHolder[]{
                titleHolder(),
                creatorHolder(),
                descriptionHolder(),
                blurHolder(),
                cardHolder(),
                progressHolder()
        }).filter(Objects::nonNull).toArray(RenvoriaCardHolder::newHolderArray);
        controller.applyDecorators(holders);
    }

    /**
     * Array generator for Stream.toArray, so the result is typed as BaseViewHolder[].
     */
    private static BaseViewHolder[] newHolderArray(int size) {
        return new BaseViewHolder[size];
    }

    private TextColorSkinDecorator titleHolder() {
        return titleView != null ? new TextColorSkinDecorator(CardStyle.CARD, titleView, true) : null;
    }

    private TextColorSkinDecorator creatorHolder() {
        return creatorNameView != null ? new TextColorSkinDecorator(CardStyle.CARD, creatorNameView, true) : null;
    }

    private BlurViewSkinner blurHolder() {
        return blurView != null ? new BlurViewSkinner(CardStyle.CARD, blurView) : null;
    }

    private DefaultCardSkinDecorator cardHolder() {
        return card != null ? new DefaultCardSkinDecorator(card) : null;
    }

    private TextColorSkinDecorator descriptionHolder() {
        return descriptionView != null ? new TextColorSkinDecorator(CardStyle.CARD, descriptionView, false) : null;
    }

    private ProgressBarSkinDecorator progressHolder() {
        return progressBar != null ? new ProgressBarSkinDecorator(CardStyle.CARD, progressBar) : null;
    }

    /**
     * Builds a container 120 dp high that spans the full width, or a 120 dp wide column that spans
     * the full height when largeView is set. Example: at density 3 that is 360 px. The spinner is
     * the container's only child.
     */
    public static View createLoadingView(Context context, boolean largeView) {
        final int PROGRESS_HEIGHT = 120;
        RelativeLayout relativeLayout = new RelativeLayout(context);

        float density = context.getResources().getDisplayMetrics().density;
        int height = (int) (PROGRESS_HEIGHT * density);
        int width = largeView ? height : RecyclerView.LayoutParams.MATCH_PARENT;
        int differentHeight = largeView ? RecyclerView.LayoutParams.MATCH_PARENT : height;
        relativeLayout.setLayoutParams(new RecyclerView.LayoutParams(width, differentHeight));
        relativeLayout.setGravity(Gravity.CENTER);
        relativeLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);

        ProgressBar spinner = new ProgressBar(context);
        spinner.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        spinner.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        relativeLayout.addView(spinner);

        return relativeLayout;
    }

    /**
     * Creates a view with a progress bar
     *
     * @param parent    The view group whose context is used for the view
     * @param largeView Whether the view needs to be maximum size.
     * @return New RenvoriaCardHolder containing a progress bar
     */
    public static RenvoriaCardHolder createLoadingHolder(ViewGroup parent, boolean largeView) {
        View relativeLayout = createLoadingView(parent.getContext(), largeView);
        // Relies on createLoadingView adding the spinner as child 0.
        ProgressBar spinner = (ProgressBar) ((ViewGroup) relativeLayout).getChildAt(0);
        RenvoriaCardHolder loadingHolder = new RenvoriaCardHolder(relativeLayout, spinner);
        return loadingHolder;
    }

    /**
     * Builds the scroll view with a single LinearLayout child, which the tag-bar constructor
     * reads. The tags get 8 dp padding above and 2 dp below (8 − 6). Clipping is off on both views
     * so tags can draw past their bounds, for example while the overshoot scale animation runs.
     */
    private static HorizontalScrollView createTagScrollView(ViewGroup parent) {
        final int EXTRA_MARGIN = 6, VERTICAL_MARGIN = 8;
        NestedScrollHorizontalScrollView horizontalScrollView = new NestedScrollHorizontalScrollView(parent.getContext());
        horizontalScrollView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        horizontalScrollView.setClipChildren(false);
        horizontalScrollView.setClipToPadding(false);

        LinearLayout linearLayout = new LinearLayout(parent.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        float density = parent.getResources().getDisplayMetrics().density;
        linearLayout.setPadding(0, (int) (VERTICAL_MARGIN * density), 0, (int) ((VERTICAL_MARGIN - EXTRA_MARGIN) * density));
        linearLayout.setLayoutParams(params);

        horizontalScrollView.addView(linearLayout);

        linearLayout.setClipChildren(false);
        linearLayout.setClipToPadding(false);
        return horizontalScrollView;
    }


    /**
     * Creates a view with a horizontal tag bar
     *
     * @param parent The view group whose context is used for the view
     * @return New RenvoriaCardHolder containing a tag bar
     */
    public static RenvoriaCardHolder createTagHolder(ViewGroup parent) {
        HorizontalScrollView tagScrollView = createTagScrollView(parent);
        return new RenvoriaCardHolder(tagScrollView);
    }
}
