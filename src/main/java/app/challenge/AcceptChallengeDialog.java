/*
 * Shows a challenge in a dialog and plays a chained intro animation: fade in, an optional
 * organisation branding sweep, a large title that shrinks into place, and a card that rises, flips
 * and slides to its laid-out spot while the info container fades in. Each phase sets state and
 * starts an animation with this dialog as listener. onAnimationEnd then calls advanceAnimation,
 * which reads state to start the next phase. Branding data arrives asynchronously from
 * PlayerIdRepository and BrandingImageListener, or from a 3 s timeout, and joins the animation
 * through advanceBranding and the shared brandingPending and brandingAvailable flags.
 * showPlayerIdInput later swaps the details for a validated player-id form, and
 * dismissWithAnimation fades out and removes the view.
 */
package app.challenge;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvoria.kids.R;

import app.android.AndroidUtilsKtKt;
import app.android.ViewExtensionsKtKt;
import app.api.ActivityDialogsKt;
import app.android.TextKtKt;
import app.playerid.PlayerIdRepository;

import no.ixbevan.renvoria.android.common.AspectRatioImageView;
import no.ixbevan.renvoria.android.common.DateTimeUtils;
import no.ixbevan.renvoria.android.common.GlideHelper;
import no.ixbevan.renvoria.android.common.RenvoriaEditText;
import no.ixbevan.renvoria.android.data.ValueCallback2;
import no.ixbevan.renvoria.android.data.entities.Renvoria;
import no.ixbevan.renvoria.android.playerid.PlayerId;
import no.ixbevan.renvoria.android.profile.SettingsPresenter;
import no.ixbevan.renvoria.android.restapi.models.ChallengeModel;
import no.ixbevan.renvoria.android.restapi.models.ParticipantIdPlaceholderType;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaSnackbar;

import kotlin.Unit;

public class AcceptChallengeDialog extends Dialog implements Animator.AnimatorListener {

    private Activity activity;
    private ViewGroup rootView;
    /**
     * Becomes true once branding content can be shown: either a logo image has loaded or the
     * organisation name has been filled in as text.
     */
    private boolean brandingAvailable;
    /**
     * True while premium branding may still arrive. advanceBranding(true) overwrites it with
     * brandingAvailable, so a lookup that ends without branding clears it. It also decides whether
     * the title starts transparent.
     */
    private boolean brandingPending;
    /**
     * Phase of the animation now running. advanceAnimation reads it on each animation end to pick
     * the next phase.
     */
    private AnimationState state;
    /**
     * Null until showPlayerIdInput inflates the form; readPlayerId and setButtonsEnabled check for
     * that.
     */
    private RenvoriaEditText playerIdField;

    public AcceptChallengeDialog(Activity activity) {
        super(activity, R.style.AcceptChallengeDialogTheme);
        this.activity = activity;
        setContentView(R.layout.accept_challenge_dialog);
        this.rootView = (ViewGroup) findViewById(R.id.acceptChallengeView);
    }

    /**
     * Returns without doing anything, not even running afterDismiss, if the activity is finishing.
     */
    public void dismissWithAnimation(boolean animate, Runnable afterDismiss) {
        if (activity.isFinishing()) {
            return;
        }
        if (animate) {
            fadeOut();
        } else {
            removeCardAndDismiss();
        }
        hideKeyboard();
        // afterDismiss runs right away, so with animate true it runs before the 300 ms fade-out
        // ends and before the dialog is actually dismissed.
        if (afterDismiss != null) {
            afterDismiss.run();
        }
    }

    /**
     * Detaches rootView from its parent before dismissing, and skips the removal when it is
     * already detached.
     */
    private void removeCardAndDismiss() {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        dismissSafely();
    }

    /**
     * Skips dismiss while the activity is finishing and swallows the IllegalArgumentException that
     * dismiss can throw, so a late call from an animation end does not propagate it.
     */
    private void dismissSafely() {
        try {
            if (activity == null || !activity.isFinishing()) {
                dismiss();
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

    public void setAcceptListener(View.OnClickListener acceptListener) {
        View acceptButton = rootView.findViewById(R.id.acceptChallengeButton);
        bindClick(acceptButton, acceptListener);
    }

    private void bindClick(View view, View.OnClickListener listener) {
        ViewExtensionsKtKt.setSafeViewClickListener(view, listener);
    }

    /**
     * Binds all content first, then shows the dialog and starts the fade-in that drives the rest
     * of the sequence. Does nothing if the activity is finishing.
     */
    public void showChallenge(ChallengeModel challengeModel, Renvoria renvoria, String orgId, PlayerIdRepository playerIdRepository) {
        if (activity != null && activity.isFinishing()) {
            return;
        }
        bindRenvoriaCard(renvoria);
        // Premium branding needs all three: the game option switched on, a non-empty organisation
        // id and a non-empty theme id. Otherwise brandingPending stays false and the fade-in end
        // goes straight to the title.
        if (isPremiumBrandedChallenge(challengeModel, renvoria)) {
            View customDialogView = LayoutInflater.from(activity).inflate(R.layout.accept_challenge_dialog_premium_content, rootView, false);

            rootView.addView(customDialogView);
            // Set before the fetch so that a fade-in ending first knows to wait for branding.
            brandingPending = true;
            // The result may arrive before or after the fade-in ends. bindOrganisationLogo reports
            // through advanceBranding, which only starts a phase once state is
            // WAITING_FOR_BRANDING.
            playerIdRepository.fetchPlayerIdForOrg(challengeModel.getOrganisationId(), result -> bindOrganisationLogo(customDialogView, result));
            // After 3 s, advanceBranding(true) resets brandingPending to brandingAvailable, so if
            // nothing has arrived by then the title is shown instead of the sequence staying in
            // the wait.
            rootView.postDelayed(this::onBrandingTimeout, 3000);
        }
        TextView challengerNameTextView = (TextView) rootView.findViewById(R.id.acceptChallengeChallengerText);
        if (challengeModel.getQuizMaster().isYoungStudent()) {
            challengerNameTextView.setVisibility(View.GONE);
            rootView.findViewById(R.id.acceptChallengeChallengerTitle).setVisibility(View.GONE);
        } else {
            challengerNameTextView.setText(challengeModel.getQuizMaster().getUsername());
        }
        TextView durationTextView = (TextView) rootView.findViewById(R.id.acceptChallengeDurationText);
        // Only non-eternal challenges show the time until getEndTime; for eternal ones both the
        // duration label and the value are hidden.
        if (!challengeModel.isEternalChallenge()){
            durationTextView.setText(DateTimeUtils.formatTimeUntil(challengeModel.getEndTime(), false, false));
        } else {
            rootView.findViewById(R.id.acceptChallengeDurationTitle).setVisibility(View.GONE);
            durationTextView.setVisibility(View.GONE);
        }
        show();
        fadeIn();
    }

    private void fadeIn() {
        state = AnimationState.FADE_IN;
        // Starts after a 500 ms delay and runs for 500 ms, so the FADE_IN end comes about 1 s
        // after show(). The start delay stays on rootView's animator, which is why fadeOut resets
        // it to 0.
        rootView.animate().setDuration(500).setStartDelay(500).alpha(1).setListener(this);
    }

    private void bindRenvoriaCard(Renvoria renvoria) {
        View cardView = rootView.findViewById(R.id.acceptChallengeRenvoriaCard);

        TextView titleTextView = (TextView) cardView.findViewById(R.id.renvoriaTitle);
        titleTextView.setText(renvoria.getTitle());

        AspectRatioImageView coverImageView = (AspectRatioImageView) cardView.findViewById(R.id.renvoriaCoverImageView);
        GlideHelper.loadImageAnimated(renvoria.getImageUrl(), coverImageView, true, 0);
    }

    private boolean isPremiumBrandedChallenge(ChallengeModel challengeModel, Renvoria renvoria) {
        return challengeModel.getGameOptions().isPremiumBranding() &&
                !TextUtils.isEmpty(challengeModel.getOrganisationId()) &&
                !TextUtils.isEmpty(renvoria.getThemeId());
    }

    /**
     * A null result ends the wait with no branding. A logo URL loads asynchronously, and
     * BrandingImageListener reports success or failure. A name alone is shown as text at once.
     * With neither, nothing is reported and the 3 s timeout moves the sequence on. Returns the
     * Unit type that the fetch callback expects; the value is null.
     */
    private Unit bindOrganisationLogo(View customDialogView, PlayerId playerId) {
        if (playerId == null) {
            advanceBranding(true);
        } else {
            ImageView organisationLogoView = (ImageView) customDialogView.findViewById(R.id.organisationLogoView);

            if (!TextUtils.isEmpty(playerId.getOrgLogo())) {
                GlideHelper.loadImageWithOptions(playerId.getOrgLogo(),
                        organisationLogoView, true, false, false, -1, new BrandingImageListener(this));
            } else if (!TextUtils.isEmpty(playerId.getOrgName())) {
                organisationLogoView.setVisibility(View.GONE);
                RenvoriaTextView organisationNameTextView = customDialogView.findViewById(R.id.organisationName);
                organisationNameTextView.setVisibility(View.VISIBLE);
                organisationNameTextView.setText(playerId.getOrgName());
                brandingAvailable = true;
                advanceBranding(true);
            }
        }
        return null;
    }

    private void onBrandingTimeout() {
        advanceBranding(true);
    }

    /**
     * A true argument means a branding lookup has settled, so brandingPending takes the value of
     * brandingAvailable. Nothing starts until the fade-in has ended. Then: not pending leads to
     * the title; pending and available leads to the sweep; pending but not yet available keeps
     * waiting for the listener or the timeout. Example: the fade-in ends with pending true and
     * available false, so it waits; the logo then loads, both flags are true, and showBranding
     * runs.
     */
    private void advanceBranding(boolean checkisBrandingAvailable) {
        if (checkisBrandingAvailable) {
            this.brandingPending = brandingAvailable;
        }
        if (state == AnimationState.WAITING_FOR_BRANDING) {
            if (brandingPending) {
                if (brandingAvailable) {
                    showBranding();
                }
            } else {
                showTitle();
            }
        }
    }

    // Accessors used by BrandingImageListener.
    static void setBrandingAvailable(AcceptChallengeDialog dialog, boolean available) {
        dialog.brandingAvailable = available;
    }

    static void continueBranding(AcceptChallengeDialog dialog, boolean checkBrandingAvailable) {
        dialog.advanceBranding(checkBrandingAvailable);
    }

    /**
     * Runs with and without branding. After a branding sweep brandingPending is still true, so the
     * title fades in from transparent; otherwise its alpha is left as it is.
     */
    private void showTitle() {
        state = AnimationState.SHOW_TITLE;
        TextView titleTextView = (TextView) rootView.findViewById(R.id.acceptChallengeTitleTextView);
        // Moves the title so its centre sits at rootView's vertical centre. Example: root height
        // 1000, title y 100 and height 60 gives 500 - (100 + 30) = 370. moveCardUp later animates
        // this back to 0.
        titleTextView.setTranslationY(rootView.getHeight() / 2f - (titleTextView.getY() + titleTextView.getHeight() / 2f));
        titleTextView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        titleTextView.setScaleX(6);
        titleTextView.setScaleY(6);
        titleTextView.setVisibility(View.VISIBLE);
        if (brandingPending) {
            titleTextView.setAlpha(0);
        }

        // Shrinks from 6x to 0.8x, undershooting on purpose; scaleTitle then grows it to 1x, which
        // gives a small bounce.
        titleTextView.animate().setDuration(500).scaleX(0.8f).scaleY(0.8f).alpha(1).setListener(this);
    }

    /**
     * Both views start one width off-screen, the title on the left and the logo on the right. Each
     * travels 2 widths over 3000 ms and ends off the opposite edge.
     */
    private void showBranding() {
        state = AnimationState.SHOW_BRANDING;
        View brandedTitleTextView = rootView.findViewById(R.id.brandedChallengeTitleView);
        View logoView = rootView.findViewById(R.id.organisationLogo);
        float parentWidth = rootView.getWidth();
        brandedTitleTextView.setTranslationX(-parentWidth);
        logoView.setTranslationX(parentWidth);
        brandedTitleTextView.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.VISIBLE);

        TimeInterpolator interpolator = createInterpolator();
        // Only the logo's animation has this as listener, so SHOW_BRANDING is reported once. The
        // title uses the same duration and interpolator, so it finishes at the same time.
        logoView.animate().translationX(-parentWidth).setDuration(3000).setInterpolator(interpolator).setListener(this);
        // Hides both views once the sweep has carried them off-screen.
        brandedTitleTextView.animate().translationX(parentWidth).setDuration(3000).setInterpolator(interpolator).withEndAction(new Runnable() {
            @Override
            public void run() {
                brandedTitleTextView.setVisibility(View.GONE);
                logoView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Target of the 200 ms post in advanceAnimation.
     */
    private void showTitleAfterDelay() {
        showTitle();
    }

    /**
     * A piecewise linear curve that joins up at the boundaries: t=0.1 gives 0.47 from both the
     * first and middle pieces, t=0.9 gives 0.51, and t=1 gives 0.51 + 0.1 * 4.9 = 1. With
     * translation running from -W to +W, the middle 80% of the time moves only from -0.06W to
     * +0.02W, so the views pause near their laid-out position.
     */
    private TimeInterpolator createInterpolator() {
        return new TimeInterpolator() {
            @Override
            public float getInterpolation(float t) {
                if (t < 0.1f) {
                    // Move quickly through the first 10% of the animation.
                    return t * 4.7f;
                } else if (t > 0.90000004f) {
                    // Move quickly again through the last 10% of the animation.
                    return 0.51f + ((t - 0.90000004f) * 4.900002f);
                } else {
                    // Slow through the middle part.
                    // The last multiplication must add up with the part above to 1. In this case ((1 - 0.47) - 0.49 = 0.04
                    return 0.47f + ((t - 0.1f) / 0.8f) * 0.04f;
                }
            }
        };
    }

    private void scaleTitle() {
        state = AnimationState.SCALE_TITLE;
        rootView.findViewById(R.id.acceptChallengeTitleTextView).animate().setDuration(200).scaleX(1).scaleY(1).setListener(this);
    }

    private void moveCardUp() {
        state = AnimationState.MOVE_UP;

        View titleTextView = rootView.findViewById(R.id.acceptChallengeTitleTextView);
        // The title's animator still holds this as listener from the earlier phases. Clearing it
        // stops the title's end from advancing the state a second time; the card animation below
        // is the one that reports MOVE_UP.
        titleTextView.animate().setDuration(700).setStartDelay(400).translationY(0).setListener(null);

        View cardView = rootView.findViewById(R.id.acceptChallengeFlippedCard);
        // Puts the card's top at rootView's bottom edge, centred horizontally. Only translationY
        // is animated back to 0, so the centred X is kept for the flip.
        cardView.setTranslationY(rootView.getHeight() - cardView.getY());
        cardView.setTranslationX(rootView.getWidth() / 2f - (cardView.getX() + cardView.getWidth() / 2f));
        cardView.setVisibility(View.VISIBLE);
        cardView.animate().setDuration(700).setStartDelay(400).translationY(0).setListener(this);
    }

    private void flipCardAndShowButtons() {
        state = AnimationState.FLIP_CARD_AND_SHOW_BUTTONS;
        // Flip challenge card
        View cardView = rootView.findViewById(R.id.acceptChallengeFlippedCard);
        // The camera distance is scaled by density so the Y rotation keeps the same perspective
        // across screen densities.
        cardView.setCameraDistance(cardView.getResources().getDisplayMetrics().density * 3000);
        cardView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The start delay is reset because moveCardUp left 400 ms on this animator. Turning to
        // just under 90 degrees leaves the card edge-on, and at that point finishCardFlip swaps in
        // the other card.
        cardView.animate().setDuration(200).setStartDelay(0).rotationY(getCardRotation())
                .setInterpolator(new AccelerateInterpolator()).setListener(this).withEndAction(new Runnable() {
            @Override
            public void run() {
                cardView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });

        final View acceptButton = rootView.findViewById(R.id.acceptChallengeButton);
        acceptButton.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        acceptButton.setScaleX(0.2f);
        acceptButton.setScaleY(0.2f);
        acceptButton.setVisibility(View.VISIBLE);
        // No listener here, so the button's 400 ms scale runs alongside the flip without affecting
        // the state sequence.
        acceptButton.animate().setDuration(400).scaleX(1).scaleY(1);
    }

    /**
     * Second half of the flip. It hides the rising card, shows the renvoria card at -89.5 degrees
     * with the same centred X, and turns it face-on with a decelerating curve that mirrors the
     * accelerating first half.
     */
    private void finishCardFlip() {
        state = AnimationState.FLIP_CARD_FINISH;
        View cardView = rootView.findViewById(R.id.acceptChallengeFlippedCard);
        cardView.setVisibility(View.GONE);

        final View flippedCard = rootView.findViewById(R.id.acceptChallengeRenvoriaCard);
        flippedCard.setRotationY(-getCardRotation());
        flippedCard.setTranslationX(rootView.getWidth() / 2f - (flippedCard.getX() + flippedCard.getWidth() / 2f));
        flippedCard.setVisibility(View.VISIBLE);

        flippedCard.setCameraDistance(flippedCard.getResources().getDisplayMetrics().density * 3000);
        flippedCard.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        flippedCard.animate().setDuration(200).rotationY(0).setInterpolator(new DecelerateInterpolator())
                .setListener(this).withEndAction(new Runnable() {
            @Override
            public void run() {
                flippedCard.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });
    }

    /**
     * The card slides from the centre to its laid-out X, while the info container starts centred
     * and fades in as it slides to its own position. Only the card reports its end, and SLIDE_CARD
     * has no next phase, so the intro ends here.
     */
    private void slideCard() {
        state = AnimationState.SLIDE_CARD;
        final View cardView = rootView.findViewById(R.id.acceptChallengeRenvoriaCard);
        final View infoContainerView = rootView.findViewById(R.id.acceptChallengeInfoContainer);
        cardView.animate().setDuration(300).translationX(0).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(this);
        infoContainerView.setTranslationX(rootView.getWidth() / 2f - (infoContainerView.getX() + infoContainerView.getWidth() / 2f));
        infoContainerView.animate().setDuration(300).alpha(1).translationX(0);
    }

    private void fadeOut() {
        state = AnimationState.FADE_OUT;
        // setStartDelay(0) clears the 500 ms left on rootView's animator by fadeIn. The FADE_OUT
        // state makes the next reported end call removeCardAndDismiss.
        rootView.animate().setDuration(300).setStartDelay(0).alpha(0).setListener(this);
    }

    private float getCardRotation() {
        // Just short of a quarter turn; the two flip halves use it as +89.5 and -89.5.
        return 89.5f;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        advanceAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * WAITING_FOR_BRANDING and SLIDE_CARD start nothing here. While waiting, the sequence is
     * resumed from advanceBranding instead.
     */
    private void advanceAnimation() {
        switch (state) {
            case FADE_IN:
                state = AnimationState.WAITING_FOR_BRANDING;
                advanceBranding(false);
                break;
            case SHOW_BRANDING:
                // A short 200 ms pause between the branding sweep and the title.
                rootView.postDelayed(this::showTitleAfterDelay, 200);
                break;
            case SHOW_TITLE:
                scaleTitle();
                break;
            case SCALE_TITLE:
                moveCardUp();
                break;
            case MOVE_UP:
                flipCardAndShowButtons();
                break;
            case FLIP_CARD_AND_SHOW_BUTTONS:
                finishCardFlip();
                break;
            case FLIP_CARD_FINISH:
                slideCard();
                break;
            case FADE_OUT:
                removeCardAndDismiss();
                break;
            default:
                //Do nothing
                break;
        }
    }

    /**
     * A null type matches neither comparison and gets the generic player identifier string. CUSTOM
     * has no default name and is only reached when the caller gave no title.
     */
    private String getPlaceholderText(ParticipantIdPlaceholderType placeholder) {
        if (placeholder == ParticipantIdPlaceholderType.CUSTOM) {
            return "";
        } else if (placeholder == ParticipantIdPlaceholderType.INITIALS) {
            return activity.getResources().getString(R.string.player_identifier_initials);
        } else {
            return activity.getResources().getString(R.string.player_identifier);
        }
    }

    private boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Email fields need a full match of Patterns.EMAIL_ADDRESS, while other fields accept any
     * non-empty text. A null id fails both.
     */
    private boolean isValidPlayerId(String playerId, boolean isEmailField) {
        return isEmailField ? isValidEmail(playerId) : !TextUtils.isEmpty(playerId);
    }


    private String readPlayerId() {
        // Trimming makes whitespace-only input count as empty. Returns null when no field has been
        // inflated yet.
        return playerIdField != null && playerIdField.getText() != null ? playerIdField.getText().toString().trim() : null;
    }


    private void hideKeyboard() {
        AndroidUtilsKtKt.hideKeyboard(activity);
    }

    private void bindLegalText(RenvoriaTextView playerIdLegalText) {
        Resources resources = playerIdLegalText.getResources();
        String termsUrl = SettingsPresenter.getTermsUrl();
        String privacyPolicyUrl = SettingsPresenter.getPrivacyPolicyUrl();
        String termsLink = buildLink(resources.getString(R.string.terms_and_conditions), termsUrl);
        String privacyLink = buildLink(resources.getString(R.string.privacy_policy), privacyPolicyUrl);
        String legalText = TextKtKt.format2(resources.getString(R.string.challenge_player_id_legal_text), termsLink, privacyLink);
        // Html.fromHtml turns the anchors into link spans, and LinkMovementMethod makes them
        // clickable.
        playerIdLegalText.setText(Html.fromHtml(legalText));
        playerIdLegalText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private String buildLink(String text, String url) {
        // Arguments go in template order: the URL into href and the label into the link body.
        return TextKtKt.format2("<a href='%s'>%s</a>", url, text);
    }

    /**
     * Hides the soft keyboard.
     */
    public void dismissKeyboard() {
        hideKeyboard();
    }

    /**
     * Can be called whether or not the dialog is showing. It forces full opacity in case the
     * fade-in never ran or the view had faded. callback only receives the trimmed id after it
     * passes validation.
     */
    public void showPlayerIdInput(String playerIdTitle, ParticipantIdPlaceholderType type, final ValueCallback2 callback, View.OnClickListener cancelListener) {
        if (!isShowing()) {
            show();
        }
        rootView.setAlpha(1);
        final View containerView = rootView.findViewById(R.id.acceptChallengeContainer);
        final ViewGroup outerContainer = (ViewGroup) rootView.findViewById(R.id.acceptChallengeOuterContainer);
        // The LayoutTransition animates hiding the details container and adding the form.
        outerContainer.setLayoutTransition(new LayoutTransition());
        // The height is read before hiding so the form can keep at least that height and the
        // dialog does not shrink.
        int previousHeight = containerView.getHeight();
        containerView.setVisibility(View.GONE);
        final View playerIdInputPart = LayoutInflater.from(activity).inflate(R.layout.accept_challenge_dialog_playerid_content, rootView, false);
        playerIdField = playerIdInputPart.findViewById(R.id.participantIdField);
        playerIdField.setShowHintWhenFocused(true);
        String playerIdName = TextUtils.isEmpty(playerIdTitle)
                ? getPlaceholderText(type)
                : playerIdTitle;
        boolean useEmailValidation;
        // An explicit type decides email validation. Without one, a name containing "email" in any
        // case turns it on; for example, the title "School Email" uses email validation.
        if (type != null) {
            useEmailValidation = type == ParticipantIdPlaceholderType.EMAIL;
        } else {
            useEmailValidation = playerIdName.toLowerCase().contains("email");
        }
        playerIdField.setHint(TextKtKt.format2(activity.getResources().getString(R.string.enter_player_id), playerIdName));
        playerIdField.startInput("", rootView, null);
        final boolean isEmail = useEmailValidation;
        playerIdInputPart.findViewById(R.id.playerIdButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String playerId = readPlayerId();
                if (isValidPlayerId(playerId, isEmail)) {
                    callback.onValue(playerId);
                } else if (playerIdField != null) {
                    ViewExtensionsKtKt.animateSlideRight(playerIdField, null);

                    if (isEmail && !TextUtils.isEmpty(playerId) && !isValidEmail(playerId)) {
                        String tooltip = rootView.getResources().getString(R.string.email_not_valid_message);
                        RenvoriaSnackbar.make(rootView, tooltip, 0, R.color.red2).show();
                    }
                }
            }
        });
        playerIdInputPart.findViewById(R.id.cancelButton).setOnClickListener(cancelListener);
        bindLegalText((RenvoriaTextView) playerIdInputPart.findViewById(R.id.playerIdLegalText));
        playerIdInputPart.setMinimumHeight(previousHeight);
        outerContainer.addView(playerIdInputPart);
    }

    /**
     * Precondition: showPlayerIdInput has already run, since both buttons are looked up from the
     * form it adds.
     */
    public void setButtonsEnabled(boolean enabled) {
        RenvoriaButton youngStudentButton = (RenvoriaButton) rootView.findViewById(R.id.playerIdButton);
        RenvoriaButton cancelButton = (RenvoriaButton) rootView.findViewById(R.id.cancelButton);
        youngStudentButton.setEnabled(enabled);
        cancelButton.setEnabled(enabled);

        if (playerIdField != null) {
            playerIdField.setEnabled(enabled);
        }
    }

    /**
     * Declared in run order. Unbranded runs skip SHOW_BRANDING, and WAITING_FOR_BRANDING starts no
     * animation of its own.
     */
    public enum AnimationState {
        FADE_IN, WAITING_FOR_BRANDING, SHOW_BRANDING, SHOW_TITLE, SCALE_TITLE, MOVE_UP, FLIP_CARD_AND_SHOW_BUTTONS,
        FLIP_CARD_FINISH, SLIDE_CARD, FADE_OUT
    }
}
