/*
 * Binds activity_promotion_screen to 35 typed view fields under a ConstraintLayout root, so screen
 * code can reach texts, buttons, images and containers without its own lookups. The inflate
 * overloads inflate the layout, optionally add it to a parent, and pass the root to bind. bind
 * resolves every child id in alphabetical id order and stops at the first missing one, throwing
 * with its resource name; only when all 35 are found does it call the constructor. Lookup order
 * and constructor argument order differ, so the two lists must be kept in step by name, not by
 * position.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.AspectRatioFrameLayout;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * Every public field is final and non-null once an instance exists, because the private
 * constructor is called only from bind after each lookup has succeeded.
 */
public final class PromotionScreenBinding2 implements ViewBinding {
    /**
     * The cast layout root; unlike some other bindings here, no second field aliases it.
     */
    private final ConstraintLayout rootView;

    /**
     * A Barrier is still a View, so findChildViewById can return it, and bind requires it like any
     * other child.
     */
    public final Barrier barrier;
    /**
     * Filled from the view with id ivBackground, so the field name does not match the layout id;
     * search the layout for ivBackground when changing it.
     */
    public final ImageView background;
    /**
     * btnPrimary and btnSecondary share one type, so only their ids keep them apart; the compiler
     * cannot catch the two being swapped.
     */
    public final RenvoriaButton btnPrimary;
    public final RenvoriaButton btnSecondary;
    /**
     * The eleven cl fields are ConstraintLayout containers resolved by ids of the same names; a
     * view under one of those ids with another class makes bind throw ClassCastException at the
     * assignment instead of the missing-view message.
     */
    public final ConstraintLayout clActionButtonContainer;
    public final ConstraintLayout clBottomContentContainer;
    public final ConstraintLayout clContentMainLayout;
    public final ConstraintLayout clDiscountStickerContainer;
    public final ConstraintLayout clMainContentContainer;
    public final ConstraintLayout clMediaContainer;
    public final ConstraintLayout clOfferBanner;
    public final ConstraintLayout clOfferTimerContainer;
    public final ConstraintLayout clPriceContainer;
    public final ConstraintLayout clTextContainer;
    public final ConstraintLayout clTopContentContainer;
    public final ImageView ivBannerIcon;
    public final ImageView ivClose;
    /**
     * Typed as RenvoriaCompatImageView, while ivBannerIcon, ivClose and ivMedia are plain
     * ImageView; the layout must declare that class for the assignment in bind to succeed.
     */
    public final RenvoriaCompatImageView ivDiscountSticker;
    public final ImageView ivMedia;
    /**
     * Declared after the image views but looked up first in bind, because lookups run in id order.
     */
    public final AspectRatioFrameLayout aflVideoLayout;
    public final RenvoriaTextView tvBannerText;
    /**
     * The bullet fields are declared and looked up in alphabetical order of their names (Five,
     * Four, One, Three, Two), so declaration order does not run from first to fifth.
     */
    public final RenvoriaTextView tvBulletFive;
    public final RenvoriaTextView tvBulletFour;
    public final RenvoriaTextView tvBulletOne;
    public final RenvoriaTextView tvBulletThree;
    public final RenvoriaTextView tvBulletTwo;
    public final RenvoriaTextView tvDescription;
    public final RenvoriaTextView tvDiscountStickerText;
    public final RenvoriaTextView tvFreeTrialText;
    public final RenvoriaTextView tvOfferEndsText;
    public final RenvoriaTextView tvPrice;
    public final RenvoriaTextView tvPriceNextYear;
    public final RenvoriaTextView tvTermsAndCondition;
    public final RenvoriaTextView tvTimerText;
    public final RenvoriaTextView tvTitle;

    /**
     * Arguments follow field declaration order, not bind's lookup order. With 36 parameters, many
     * of them the same type, a swap such as two RenvoriaTextViews compiles silently and binds the
     * wrong view.
     */
    private PromotionScreenBinding2(ConstraintLayout rootView, Barrier barrier,
            ImageView background, RenvoriaButton btnPrimary, RenvoriaButton btnSecondary,
            ConstraintLayout clActionButtonContainer, ConstraintLayout clBottomContentContainer,
            ConstraintLayout clContentMainLayout,
            ConstraintLayout clDiscountStickerContainer,
            ConstraintLayout clMainContentContainer, ConstraintLayout clMediaContainer,
            ConstraintLayout clOfferBanner, ConstraintLayout clOfferTimerContainer,
            ConstraintLayout clPriceContainer, ConstraintLayout clTextContainer,
            ConstraintLayout clTopContentContainer,
            ImageView ivBannerIcon, ImageView ivClose,
            RenvoriaCompatImageView ivDiscountSticker, ImageView ivMedia,
            AspectRatioFrameLayout aflVideoLayout, RenvoriaTextView tvBannerText,
            RenvoriaTextView tvBulletFive, RenvoriaTextView tvBulletFour,
            RenvoriaTextView tvBulletOne, RenvoriaTextView tvBulletThree,
            RenvoriaTextView tvBulletTwo, RenvoriaTextView tvDescription,
            RenvoriaTextView tvDiscountStickerText, RenvoriaTextView tvFreeTrialText,
            RenvoriaTextView tvOfferEndsText, RenvoriaTextView tvPrice,
            RenvoriaTextView tvPriceNextYear, RenvoriaTextView tvTermsAndCondition,
            RenvoriaTextView tvTimerText, RenvoriaTextView tvTitle) {
        // Plain assignments with no checks; bind, the only caller, guarantees that none is null.
        this.rootView = rootView;
        this.barrier = barrier;
        // Receives the view bind found under ivBackground.
        this.background = background;
        this.btnPrimary = btnPrimary;
        this.btnSecondary = btnSecondary;
        this.clActionButtonContainer = clActionButtonContainer;
        this.clBottomContentContainer = clBottomContentContainer;
        this.clContentMainLayout = clContentMainLayout;
        this.clDiscountStickerContainer = clDiscountStickerContainer;
        this.clMainContentContainer = clMainContentContainer;
        this.clMediaContainer = clMediaContainer;
        this.clOfferBanner = clOfferBanner;
        this.clOfferTimerContainer = clOfferTimerContainer;
        this.clPriceContainer = clPriceContainer;
        this.clTextContainer = clTextContainer;
        this.clTopContentContainer = clTopContentContainer;
        this.ivBannerIcon = ivBannerIcon;
        this.ivClose = ivClose;
        this.ivDiscountSticker = ivDiscountSticker;
        this.ivMedia = ivMedia;
        // aflVideoLayout arrives as the 21st argument, although bind finds it first.
        this.aflVideoLayout = aflVideoLayout;
        this.tvBannerText = tvBannerText;
        this.tvBulletFive = tvBulletFive;
        this.tvBulletFour = tvBulletFour;
        this.tvBulletOne = tvBulletOne;
        this.tvBulletThree = tvBulletThree;
        this.tvBulletTwo = tvBulletTwo;
        this.tvDescription = tvDescription;
        this.tvDiscountStickerText = tvDiscountStickerText;
        this.tvFreeTrialText = tvFreeTrialText;
        this.tvOfferEndsText = tvOfferEndsText;
        this.tvPrice = tvPrice;
        this.tvPriceNextYear = tvPriceNextYear;
        this.tvTermsAndCondition = tvTermsAndCondition;
        this.tvTimerText = tvTimerText;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the same ConstraintLayout that bind cast and passed in; no lookup happens here.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PromotionScreenBinding2 inflate(LayoutInflater inflater) {
        // A null parent and no attach means the root gets no parent-derived layout params, and the
        // caller must place the returned root itself.
        return inflate(inflater, null, false);
    }

    public static PromotionScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attach false so the inflater can derive layout params from it,
        // while adding is left to the explicit addView below; this keeps the returned view the
        // layout root rather than the parent, which inflate returns when it attaches.
        View root = inflater.inflate(R.layout.activity_promotion_screen, parent, false);
        // attachToParent true with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing id fails after the view has already been added
        // to the parent.
        return bind(root);
    }

    /**
     * Each call creates a new binding, so two calls on one root give two objects over the same
     * views; each of the 35 children must exist with its declared type.
     */
    public static PromotionScreenBinding2 bind(View rootView) {
                // Updated before each lookup, so at the throw it holds the id of the first view
                // not found. If everything up to tvDescription is present and tvDescription is
                // absent, the message names tvDescription and later ids are never searched.
                int id;
// A labeled block with no break: every failed check falls out of the nesting to the throw after
// it, and success leaves only through the return.
missingId: {
            // First lookup; findChildViewById returns null when rootView is not a ViewGroup, so
            // such a root is reported as missing aflVideoLayout.
            id = R.id.aflVideoLayout;
            AspectRatioFrameLayout aflVideoLayout = ViewBindings.findChildViewById(rootView, id);
            if (aflVideoLayout != null) {
                // Required like any other child; its absence stops binding here.
                id = R.id.barrier;
                Barrier barrier = ViewBindings.findChildViewById(rootView, id);
                if (barrier != null) {
                    // Both buttons are resolved in id order, so btnPrimary is reported when both
                    // are missing.
                    id = R.id.btnPrimary;
                    RenvoriaButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
                    if (btnPrimary != null) {
                        id = R.id.btnSecondary;
                        RenvoriaButton btnSecondary = ViewBindings.findChildViewById(rootView, id);
                        if (btnSecondary != null) {
                            // The eleven container lookups follow in alphabetical id order, from
                            // clActionButtonContainer to clTopContentContainer.
                            id = R.id.clActionButtonContainer;
                            ConstraintLayout clActionButtonContainer = ViewBindings.findChildViewById(rootView, id);
                            if (clActionButtonContainer != null) {
                                id = R.id.clBottomContentContainer;
                                ConstraintLayout clBottomContentContainer = ViewBindings.findChildViewById(rootView, id);
                                if (clBottomContentContainer != null) {
                                    id = R.id.clContentMainLayout;
                                    // clContentMainLayout and clMainContentContainer are separate
                                    // ids despite similar names, and both must exist.
                                    ConstraintLayout clContentMainLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (clContentMainLayout != null) {
                                        id = R.id.clDiscountStickerContainer;
                                        ConstraintLayout clDiscountStickerContainer = ViewBindings.findChildViewById(rootView, id);
                                        if (clDiscountStickerContainer != null) {
                                            id = R.id.clMainContentContainer;
                                            ConstraintLayout clMainContentContainer = ViewBindings.findChildViewById(rootView, id);
                                            if (clMainContentContainer != null) {
                                                id = R.id.clMediaContainer;
                                                ConstraintLayout clMediaContainer = ViewBindings.findChildViewById(rootView, id);
                                                if (clMediaContainer != null) {
                                                    id = R.id.clOfferBanner;
                                                    ConstraintLayout clOfferBanner = ViewBindings.findChildViewById(rootView, id);
                                                    if (clOfferBanner != null) {
                                                        id = R.id.clOfferTimerContainer;
                                                        ConstraintLayout clOfferTimerContainer = ViewBindings.findChildViewById(rootView, id);
                                                        if (clOfferTimerContainer != null) {
                                                            id = R.id.clPriceContainer;
                                                            ConstraintLayout clPriceContainer = ViewBindings.findChildViewById(rootView, id);
                                                            if (clPriceContainer != null) {
                                                                id = R.id.clTextContainer;
                                                                ConstraintLayout clTextContainer = ViewBindings.findChildViewById(rootView, id);
                                                                if (clTextContainer != null) {
                                                                    id = R.id.clTopContentContainer;
                                                                    ConstraintLayout clTopContentContainer = ViewBindings.findChildViewById(rootView, id);
                                                                    if (clTopContentContainer != null) {
                                                                        // Looked up under ivBackground but stored in the
                                                                        // background field.
                                                                        id = R.id.ivBackground;
                                                                        ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
                                                                        if (ivBackground != null) {
                                                                            id = R.id.ivBannerIcon;
                                                                            ImageView ivBannerIcon = ViewBindings.findChildViewById(rootView, id);
                                                                            if (ivBannerIcon != null) {
                                                                                id = R.id.ivClose;
                                                                                ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
                                                                                if (ivClose != null) {
                                                                                    id = R.id.ivDiscountSticker;
                                                                                    // The generic lookup returns whatever view has this
                                                                                    // id; if it is not a RenvoriaCompatImageView, the
                                                                                    // assignment throws ClassCastException instead of
                                                                                    // the missing-view message.
                                                                                    RenvoriaCompatImageView ivDiscountSticker = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (ivDiscountSticker != null) {
                                                                                        id = R.id.ivMedia;
                                                                                        ImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (ivMedia != null) {
                                                                                            // The fifteen text views follow, from tvBannerText
                                                                                            // to tvTitle; a failure at any of them leaves id
                                                                                            // holding that view's id.
                                                                                            id = R.id.tvBannerText;
                                                                                            RenvoriaTextView tvBannerText = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (tvBannerText != null) {
                                                                                                id = R.id.tvBulletFive;
                                                                                                RenvoriaTextView tvBulletFive = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvBulletFive != null) {
                                                                                                    id = R.id.tvBulletFour;
                                                                                                    RenvoriaTextView tvBulletFour = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (tvBulletFour != null) {
                                                                                                        id = R.id.tvBulletOne;
                                                                                                        RenvoriaTextView tvBulletOne = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (tvBulletOne != null) {
                                                                                                            id = R.id.tvBulletThree;
                                                                                                            RenvoriaTextView tvBulletThree = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (tvBulletThree != null) {
                                                                                                                id = R.id.tvBulletTwo;
                                                                                                                RenvoriaTextView tvBulletTwo = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (tvBulletTwo != null) {
                                                                                                                    id = R.id.tvDescription;
                                                                                                                    RenvoriaTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (tvDescription != null) {
                                                                                                                        id = R.id.tvDiscountStickerText;
                                                                                                                        RenvoriaTextView tvDiscountStickerText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (tvDiscountStickerText != null) {
                                                                                                                            id = R.id.tvFreeTrialText;
                                                                                                                            RenvoriaTextView tvFreeTrialText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (tvFreeTrialText != null) {
                                                                                                                                id = R.id.tvOfferEndsText;
                                                                                                                                RenvoriaTextView tvOfferEndsText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (tvOfferEndsText != null) {
                                                                                                                                    // tvPrice and tvPriceNextYear are separate ids;
                                                                                                                                    // tvPrice is checked first, so a layout missing both
                                                                                                                                    // reports tvPrice.
                                                                                                                                    id = R.id.tvPrice;
                                                                                                                                    RenvoriaTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (tvPrice != null) {
                                                                                                                                        id = R.id.tvPriceNextYear;
                                                                                                                                        RenvoriaTextView tvPriceNextYear = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (tvPriceNextYear != null) {
                                                                                                                                            id = R.id.tvTermsAndCondition;
                                                                                                                                            RenvoriaTextView tvTermsAndCondition = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (tvTermsAndCondition != null) {
                                                                                                                                                id = R.id.tvTimerText;
                                                                                                                                                RenvoriaTextView tvTimerText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (tvTimerText != null) {
                                                                                                                                                    // Last lookup; construction happens only when
                                                                                                                                                    // tvTitle is also found.
                                                                                                                                                    id = R.id.tvTitle;
                                                                                                                                                    RenvoriaTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (tvTitle != null) {
                                                                                                                                                        // The root is cast here, after all lookups, so a
                                                                                                                                                        // ViewGroup root of another class throws
                                                                                                                                                        // ClassCastException only when every child was
                                                                                                                                                        // found. ivBackground fills the background slot, and
                                                                                                                                                        // aflVideoLayout moves from first found to 21st
                                                                                                                                                        // argument.
                                                                                                                                                        return new PromotionScreenBinding2((ConstraintLayout) rootView, barrier, ivBackground, btnPrimary, btnSecondary, clActionButtonContainer, clBottomContentContainer, clContentMainLayout, clDiscountStickerContainer, clMainContentContainer, clMediaContainer, clOfferBanner, clOfferTimerContainer, clPriceContainer, clTextContainer, clTopContentContainer, ivBannerIcon, ivClose, ivDiscountSticker, ivMedia, aflVideoLayout, tvBannerText, tvBulletFive, tvBulletFour, tvBulletOne, tvBulletThree, tvBulletTwo, tvDescription, tvDiscountStickerText, tvFreeTrialText, tvOfferEndsText, tvPrice, tvPriceNextYear, tvTermsAndCondition, tvTimerText, tvTitle);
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
        // getResourceName turns the numeric id back into its package:type/entry name for the
        // message; NullPointerException is the type a caller must catch to handle a missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
