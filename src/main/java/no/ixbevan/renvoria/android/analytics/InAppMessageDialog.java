/*
 * Builds an in-app message dialog from a Bundle of strings, ints and booleans, with the list
 * sections (bullet points, buttons, background images) given as JSON arrays and parsed with Gson.
 * The constructor picks a theme, binds the views of the inflated layout, fills them in
 * initDialogContent and then attaches a layout listener. Each time the root view changes size,
 * updateLayout recomputes margins, padding and sizes from the screen size and system bar heights.
 * Public methods let callers add buttons, spacers, extra views or a page carousel after
 * construction. The carousel is created lazily, and its auto-scroll is turned off in onStop.
 */
package no.ixbevan.renvoria.android.analytics;

import app.android.AndroidUtilsKtKt;
import app.api.ViewExtensionsKtKt;
import app.device.ScreenUtils;
import app.ui.DeviceUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewGroupKt;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renvoria.kids.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import no.ixbevan.renvoria.android.application.RenvoriaApplication;
import no.ixbevan.renvoria.android.common.CarouselItem;
import no.ixbevan.renvoria.android.common.DialogTypeHolder;
import no.ixbevan.renvoria.android.common.GlideHelper;
import no.ixbevan.renvoria.android.common.RenvoriaDialog;
import no.ixbevan.renvoria.android.common.PagingRecyclerView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

import org.greenrobot.eventbus.EventBus;

public class InAppMessageDialog extends Dialog {

    /**
     * Keys read from the setup Bundle: fullscreen and dark are booleans, bgcolor and maxHeight are
     * ints, and bullet-points, buttons and bg-images are JSON array strings.
     */
    public static final String IN_APP_MESSAGE_FULLSCREEN = "fullscreen";
    public static final String IN_APP_MESSAGE_TITLE = "title";
    public static final String IN_APP_MESSAGE_IMAGE_URL = "image-url";
    public static final String IN_APP_MESSAGE_BULLET_POINTS = "bullet-points";
    public static final String IN_APP_MESSAGE_BUTTONS = "buttons";
    public static final String IN_APP_MESSAGE_DISMISS_BUTTON = "dismiss-button";
    public static final String IN_APP_MESSAGE_DISMISS_BUTTON_BOTTOM = "dismiss-button-bottom";
    public static final String IN_APP_MESSAGE_BGCOLOR = "bgcolor";
    public static final String IN_APP_MESSAGE_DIALOG_MAX_HEIGHT = "maxHeight";
    public static final String IN_APP_MESSAGE_BODY_TEXT = "body-text";
    public static final String IN_APP_MESSAGE_DIALOG_DARK = "dark";
    public static final String IN_APP_MESSAGE_BG_IMAGE_LIST = "bg-images";
    public static final String IN_APP_MESSAGE_DIALOG_BACKGROUND_PATTERN = "backgroundPattern";
    /**
     * In dp; updateLayout multiplies it by the display density, so at density 2 content is capped
     * at 1000 px wide.
     */
    private static final float MAX_DIALOG_WIDTH = 500;
    /**
     * Default maximum height in dp, used when the Bundle has no maxHeight.
     */
    private static final int MAX_DIALOG_HEIGHT = 750;

	/**
	 * Horizontal margin for the content rows, recomputed on every updateLayout and passed to the
	 * carousel on phones.
	 */
	private int sideMargin;
    private boolean darkTheme;
    private boolean fullscreenDialog;
    /**
     * In dp, like MAX_DIALOG_HEIGHT; converted to px only inside updateLayout.
     */
    private float maxDialogHeight;
    private ViewGroup dialogView;
    private View closeButton;
    private LinearLayout inAppDialogContainer;
    private RenvoriaTextView inAppDialogTitle;
    private ImageView inAppDialogImage;
    private RenvoriaTextView inAppDialogMessage;
    private ViewGroup bulletPointContainer;
    private ViewGroup buttonContainer;
    private RenvoriaTextView dismissButton;
    private RenvoriaTextView bottomButton;
    /**
     * Stays null until setPages is called, so every use checks for null.
     */
    private PagingRecyclerView pageRecyclerView;
    private Runnable dismissRunnable;

	/**
	 * The cast holds because createButtonView always returns a RenvoriaButton. A plain click
	 * listener is used and the dialog is not dismissed, so the caller's listener decides what
	 * happens.
	 */
	public void addButton(String title, int colorId, View.OnClickListener listener) {
		TextView button = createButtonView(title);
		((RenvoriaButton) button).setButtonColorId(colorId);
        button.setOnClickListener(listener);
         
        buttonContainer.addView(button);
    }

	/**
	 * Adds the view as given, without the height and margins that createButtonView applies.
	 */
	public void addButton(View view) {
		buttonContainer.addView(view);
	}

    /**
     * Buttons with null or empty text are skipped. If a URL is set, it is opened and the dialog is
     * dismissed one second later through the button's handler; otherwise the dialog is dismissed
     * at once.
     */
    private void addButton(final InAppMessageButtonData buttonData) {
        if (TextUtils.isEmpty(buttonData.getText())) {
            return;
        }

        final RenvoriaButton buttonView = createButtonView(buttonData.getText());
        buttonView.setButtonColor(buttonData.getButtonColor());
		ViewExtensionsKtKt.setOnSafeClickListener(buttonView, new Function1<View, Unit>() {
			@Override
			public Unit invoke(View view) {
				String url = buttonData.getUrl();
				if (!TextUtils.isEmpty(url)) {
					AndroidUtilsKtKt.openUrl(getContext(), url, null);
					buttonView.getHandler().postDelayed(() -> dismiss(), 1000);
				} else {
					dismiss();
				}
				return null;
			}
		});

        buttonContainer.addView(buttonView);
    }

    /**
     * The fullscreen flag defaults to true both here and when it is stored below, so the theme and
     * fullscreenDialog always agree.
     */
    public InAppMessageDialog(Context context, Bundle setupData, Gson gson, boolean darkTheme,
        RenvoriaDialog.DialogType gameSessionType) {
        super(context, setupData.getBoolean(IN_APP_MESSAGE_FULLSCREEN, true)
            ? R.style.InAppMessageDialogThemeFullscreen : R.style.InAppMessageDialogTheme);
        setContentView(R.layout.in_app_message_dialog);


        // A dark value in the Bundle overrides the darkTheme argument.
        this.darkTheme = setupData.getBoolean(IN_APP_MESSAGE_DIALOG_DARK, darkTheme);
        fullscreenDialog = setupData.getBoolean(IN_APP_MESSAGE_FULLSCREEN, true);
        maxDialogHeight = setupData.getInt(IN_APP_MESSAGE_DIALOG_MAX_HEIGHT, MAX_DIALOG_HEIGHT);
        // The window fills the screen so dialogView spans it; the visible container is sized later
        // in updateLayout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialogView = findViewById(R.id.dialogView);
        closeButton = findViewById(R.id.closeButton);
        inAppDialogContainer = (LinearLayout) dialogView.findViewById(R.id.inAppDialogContainer);
        inAppDialogTitle = (RenvoriaTextView) dialogView.findViewById(R.id.inAppDialogTitle);
        inAppDialogImage = (ImageView) dialogView.findViewById(R.id.inAppDialogImage);
        inAppDialogMessage = (RenvoriaTextView) dialogView.findViewById(R.id.inAppDialogMessage);
        bulletPointContainer = (ViewGroup) dialogView.findViewById(R.id.bulletPointContainer);
        buttonContainer = (ViewGroup) dialogView.findViewById(R.id.buttonContainer);
        dismissButton = (RenvoriaTextView) dialogView.findViewById(R.id.dismissButton);
        bottomButton = (RenvoriaTextView) dialogView.findViewById(R.id.bottomButton);

        // A windowed dialog gets a rounded card tinted with the background color. A fullscreen one
        // may draw under the system bars, which is why status bar and navigation bar heights are
        // added as margins later.
        if (!fullscreenDialog) {
            inAppDialogContainer.setBackgroundResource(R.drawable.shape_rounded_corners_4dp);
            inAppDialogContainer.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorBackground)));
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        if (this.darkTheme) {
            inAppDialogTitle.setTextColor(Color.WHITE);
            inAppDialogMessage.setTextColor(Color.WHITE);
            closeButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
        }

        if (gameSessionType != null) {
            EventBus.getDefault().post(new DialogTypeHolder(gameSessionType));
        }

        // Must run after the views are bound and darkTheme and fullscreenDialog are set, because
        // bullet points read darkTheme and the bottom button margin reads fullscreenDialog.
        initDialogContent(setupData, gson);

        getWindow().setWindowAnimations(R.style.InAppMessageDialogAnimations);

        // Only size changes trigger a relayout, so moves alone are ignored. On the first layout
        // the old bounds are all zero, so the listener always runs once.
        dialogView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int oldl, int oldt, int oldr, int oldb) {
                if (((r - l) != (oldr - oldl)) || ((b - t) != (oldb - oldt))) {
                    updateLayout();
                }
            }
        });

        // Runs after initDialogContent, so the pattern is inserted at index 0 beneath any
        // background images added there.
        if (setupData.getBoolean(IN_APP_MESSAGE_DIALOG_BACKGROUND_PATTERN, false)) {
            addBackgroundPatternImage();
        }
    }

    /**
     * Sizes come in dp and are scaled by density, so 100 dp at density 3 gives 300 px. A margin of
     * -1 means unset. Top, start and end margins replace the default, while the bottom margin is
     * added to it. Each image goes to index 0, so it is drawn behind the content and behind
     * earlier images.
     */
    private void addBackgroundImage(InAppMessageImageData imageData) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);

        float density = getContext().getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (imageData.getDpWidth() * density),
            (int) (imageData.getDpHeight() * density));

        lp.gravity = imageData.getGravity();
        // Bottom-aligned images start above the navigation bar and the bottom button area, e.g. 0
        // + 152 px when windowed with a visible bottom button.
        if ((lp.gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            lp.bottomMargin = getDialogBottomMargin() + getDefaultBottomButtonHeightWithMargins();
        }

        if (imageData.dpMarginTop != -1) {
            lp.topMargin = (int) (imageData.dpMarginTop * density);
        }

        if (imageData.dpMarginBottom != -1) {
            lp.bottomMargin += (int) (imageData.dpMarginBottom * density);
        }

        if (imageData.dpMarginStart != -1) {
            lp.setMarginStart((int) (imageData.dpMarginStart * density));
        }

        if (imageData.dpMarginEnd != -1) {
            lp.setMarginEnd((int) (imageData.dpMarginEnd * density));
        }

        imageView.setLayoutParams(lp);

        if (imageData.scaleType != null) {
            imageView.setScaleType(imageData.scaleType);
        }

        GlideHelper.loadImageAnimated(imageData.getUrl(), imageView, true, -1);
        dialogView.addView(imageView, 0);
    }

    /**
     * Reuses the bullet point layout, removes its compound drawables and centers the text.
     */
    private void addBodyText(String text) {
        RenvoriaTextView message = addBulletPoint(text);
        message.setCompoundDrawables(null, null, null, null);
        message.setGravity(Gravity.CENTER);
    }

    /**
     * Inflated with the container so it gets matching layout params but is not attached yet, then
     * added by hand. The container is made visible once the first point is added.
     */
    private RenvoriaTextView addBulletPoint(String text) {
        RenvoriaTextView bulletPoint = (RenvoriaTextView) LayoutInflater.from(getContext()).inflate(R.layout.in_app_message_bulletpoint, bulletPointContainer, false);
        bulletPoint.setText(text);
        if (darkTheme) {
            bulletPoint.setTextColor(Color.WHITE);
        }
        bulletPointContainer.addView(bulletPoint);
        bulletPointContainer.setVisibility(View.VISIBLE);
        return bulletPoint;
    }

	/**
	 * A config needs a non-null Bundle plus a title and an image URL; an empty string still counts
	 * as present, and every other key is optional.
	 */
	public static boolean configIsValid(Bundle setupData) {
		if (setupData == null) {
			return false;
		}

		if (setupData.getString(IN_APP_MESSAGE_TITLE) == null) {
			return false;
		}

		if (setupData.getString(IN_APP_MESSAGE_IMAGE_URL) == null) {
			return false;
		}

		return true;
	}

    /**
     * Inflating with buttonContainer as parent gives params that are cast to
     * LinearLayout.LayoutParams. Height becomes 60 dp and each side margin 5 dp, e.g. 180 px and
     * 15 px at density 3.
     */
    private RenvoriaButton createButtonView(String text) {
        RenvoriaButton button = (RenvoriaButton) LayoutInflater.from(getContext()).inflate(R.layout.renvoria_button, buttonContainer, false);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) button.getLayoutParams();
        lp.height = (int) (60 * getContext().getResources().getDisplayMetrics().density);
        lp.leftMargin = lp.rightMargin = (int) (5 * getContext().getResources().getDisplayMetrics().density);
        button.setLayoutParams(lp);

        button.setText(text);
        button.setTextColor(Color.WHITE);

        return button;
    }

	/**
	 * Space used by the bottom button: its fixed layout height plus the vertical margin above and
	 * below it. With a 16 px margin and a 120 px height this gives 152; when the button is GONE it
	 * gives 0.
	 */
	private int getDefaultBottomButtonHeightWithMargins() {
		if (bottomButton.getVisibility() != View.GONE) {
			int margin = getContext().getResources().getDimensionPixelSize(R.dimen.in_app_message_bottom_button_vertical_margin);
			return 2 * margin + bottomButton.getLayoutParams().height;
		} else {
			return 0;
		}
	}

    /**
     * A fullscreen window draws under the navigation bar, so content is lifted by its height; a
     * windowed dialog needs no lift.
     */
    private int getDialogBottomMargin() {
        return isFullscreenDialog() ? AndroidUtilsKtKt.getNavigationBarHeight() : 0;
    }

    /**
     * Each missing string hides its view. Optional list sections are skipped silently when their
     * JSON cannot be parsed.
     */
    private void initDialogContent(Bundle data, Gson gson) {
        String title = data.getString(IN_APP_MESSAGE_TITLE);
        if (title != null) {
            inAppDialogTitle.setText(title);
        } else {
            inAppDialogTitle.setVisibility(View.GONE);
        }

        String imageUrl = data.getString(IN_APP_MESSAGE_IMAGE_URL);
        if (imageUrl != null) {
            GlideHelper.loadImageAnimated(imageUrl, inAppDialogImage, false, -1);
        } else {
            inAppDialogImage.setVisibility(View.GONE);
        }

        String bodyText = data.getString(IN_APP_MESSAGE_BODY_TEXT);
        if (bodyText != null) {
            inAppDialogMessage.setText(bodyText);
        } else {
            inAppDialogMessage.setVisibility(View.GONE);
        }

		ViewExtensionsKtKt.setOnSafeClickListener(closeButton, view -> {
			dismiss();
			return null;
		});

        // A null or empty text hides the dismiss button.
        String buttonMessage = data.getString(IN_APP_MESSAGE_DISMISS_BUTTON);
        if (!TextUtils.isEmpty(buttonMessage)) {
            dismissButton.setText(buttonMessage);
            if (darkTheme) {
                dismissButton.setTextColor(Color.WHITE);
            }
			ViewExtensionsKtKt.setOnSafeClickListener(dismissButton, view -> {
				dismiss();
				return null;
			});
        } else {
            dismissButton.setVisibility(View.GONE);
        }

        String bottomButtonMessage = data.getString(IN_APP_MESSAGE_DISMISS_BUTTON_BOTTOM);
        if (!TextUtils.isEmpty(bottomButtonMessage)) {
            bottomButton.setText(bottomButtonMessage);
			ViewExtensionsKtKt.setOnSafeClickListener(bottomButton, view -> {
				dismiss();
				return null;
			});
            // Keeps the bottom button one vertical margin above the navigation bar in fullscreen,
            // or above the bottom edge when windowed.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bottomButton.getLayoutParams();
            lp.bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.in_app_message_bottom_button_vertical_margin) + getDialogBottomMargin();
            bottomButton.setLayoutParams(lp);
        } else {
            bottomButton.setVisibility(View.GONE);
        }

        String bulletPoints = data.getString(IN_APP_MESSAGE_BULLET_POINTS);
        if (bulletPoints != null) {
            ArrayList<String> points = null;
            try {
                // Curly double quotes are turned into straight ones first, so “a” becomes "a" and
                // the array parses as JSON.
                points = gson.fromJson(bulletPoints.replace('\u201C', '\"').replace('\u201D', '\"'), new TypeToken<ArrayList<String>>() {}.getType());
            } catch (JsonSyntaxException ignored) {

            }
            if (points != null) {
                for (String point : points) {
                    addBulletPoint(point);
                }
            }
        }

        String buttons = data.getString(IN_APP_MESSAGE_BUTTONS);

        if (buttons != null) {
            Type buttonDataType = new TypeToken<ArrayList<InAppMessageButtonData>>() {}.getType();
            ArrayList<InAppMessageButtonData> buttonList = null;

            try {
                buttonList = gson.fromJson(buttons.replace('\u201C', '\"').replace('\u201D', '\"'), buttonDataType);
            } catch (JsonSyntaxException ignored) {

            }

            if (buttonList != null) {
                for (InAppMessageButtonData point : buttonList) {
                    addButton(point);
                }
            }
        }

        // A color of 0 counts as unset, so the layout's own background stays.
        int bgColor = data.getInt(IN_APP_MESSAGE_BGCOLOR, 0);
        if (bgColor != 0) {
            dialogView.setBackgroundColor(bgColor);
        }

        String bgImageList = data.getString(IN_APP_MESSAGE_BG_IMAGE_LIST);
        if(bgImageList != null) {
            Type inAppMessageImageDataType = new TypeToken<ArrayList<InAppMessageImageData>>() { }.getType();
            ArrayList<InAppMessageImageData> imageList = null;

            try {
                imageList = gson.fromJson(bgImageList.replace('\u201C', '\"').replace('\u201D', '\"'), inAppMessageImageDataType);
            } catch (JsonSyntaxException ignored) {

            }

            if(imageList != null) {
                for (InAppMessageImageData imageData : imageList) {
                    addBackgroundImage(imageData);
                }
            }
        }
    }

    /**
     * Example, fullscreen at density 2 with a 1080x2000 px parent, 50 px status bar, 100 px
     * navigation bar and no bottom button: bottomPadding 100, maxWidth 1000, maxHeight min(2000,
     * 1500) - 50 - 100 = 1350, spacing 50, sideMargin 48 + 40 = 88, close button margin 54.
     */
    private void updateLayout() {
        Resources res = RenvoriaApplication.getAppContext().getResources();
        int parentWidth = dialogView.getWidth();
        int parentHeight = dialogView.getHeight();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext().getResources());
        int bottomPadding = getDialogBottomMargin() + getDefaultBottomButtonHeightWithMargins();

        int maxWidth = (int) (MAX_DIALOG_WIDTH * res.getDisplayMetrics().density);
        // The smaller of parent height and dp maximum, minus the system bar space; the container
        // is given this height in fullscreen.
        int maxHeight = (int) Math.min(parentHeight, maxDialogHeight * res.getDisplayMetrics().density) - statusBarHeight - bottomPadding;

        boolean closeButtonVisible = closeButton.getVisibility() != View.GONE;
        int buttonHeight = closeButtonVisible ? ((int) res.getDimension(R.dimen.in_app_message_close_button_size)) : 0;
        // The close button is inset by 5% of the parent width, e.g. 54 px for a 1080 px width.
        int closeButtonMargin = closeButtonVisible ? parentWidth * 5 / 100 : 0;
        // Vertical spacing between the content rows; the side margin starts from the same value
        int spacing = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        sideMargin = spacing;

        if (fullscreenDialog) {
            // In fullscreen, row spacing becomes 5% of the capped width, replacing the 24 dp
            // value.
            spacing = Math.min(parentWidth, maxWidth) * 5 / 100;
        }

        // On wide fullscreen screens, half of the excess width is added to each side so the rows
        // stay centered within maxWidth.
        if (fullscreenDialog && parentWidth > maxWidth) {
            sideMargin += (parentWidth - maxWidth) / 2;
        }

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        // Sets only the top and right (end-side) offsets of the close button.
        ViewGroupKt.updateMargins(lp, 0, closeButtonMargin, closeButtonMargin, 0);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) inAppDialogContainer.getLayoutParams();
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) inAppDialogImage.getLayoutParams();

        int margin = 0;
        if (fullscreenDialog) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = maxHeight;
            // When the screen is shorter than the full maximum plus system bars, the container
            // sticks to the top; otherwise it is centered. In the example 2000 is not below 1500 +
            // 50 + 100, so the container is centered.
            if (parentHeight < maxDialogHeight * res.getDisplayMetrics().density + statusBarHeight + bottomPadding) {
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            } else {
                layoutParams.gravity = Gravity.CENTER;
            }

            // The image takes whatever height the other rows leave inside the fixed-height
            // container.
            imageParams.height = 0;
            imageParams.weight = 1;
        } else {
            // A windowed card is capped at maxWidth, wraps its content and keeps 16 dp from the
            // screen sides.
            layoutParams.width = parentWidth > maxWidth ? maxWidth : ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            margin = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        }

        // The status bar height is applied as the top margin and bottomPadding as the bottom
        // margin, so content clears both system bars.
        ViewGroupKt.updateMargins(layoutParams, margin, statusBarHeight, margin, bottomPadding);
        inAppDialogContainer.setLayoutParams(layoutParams);
        inAppDialogImage.setLayoutParams(imageParams);

        // Top padding must clear the close button, minus half the unused vertical space, but never
        // drops below spacing. In the example with an 80 px button: max(50, 50 + 54 + 80 - 325) =
        // 50.
        int topMargin = Math.max(spacing, spacing + closeButtonMargin + buttonHeight - Math.max(0, parentHeight - maxHeight) / 2);
        inAppDialogContainer.setPadding(0, topMargin, 0, spacing);

        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) inAppDialogTitle.getLayoutParams();
        ViewGroupKt.updateMargins(titleParams, sideMargin, 0, sideMargin, spacing);

        LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) inAppDialogMessage.getLayoutParams();
        ViewGroupKt.updateMargins(messageParams, sideMargin, 0, sideMargin, spacing);

        ViewGroupKt.updateMargins(imageParams, sideMargin, 0, sideMargin, spacing);

        LinearLayout.LayoutParams bulletPointParams = (LinearLayout.LayoutParams) bulletPointContainer.getLayoutParams();
        // The bullet container keeps its own vertical margins; only its sides change.
        ViewGroupKt.updateMargins(bulletPointParams, sideMargin, bulletPointParams.topMargin, sideMargin, bulletPointParams.bottomMargin);

        LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();
        ViewGroupKt.updateMargins(buttonParams, sideMargin, 0, sideMargin, 0);

        LinearLayout.LayoutParams dismissParams = (LinearLayout.LayoutParams) dismissButton.getLayoutParams();
        dismissParams.topMargin = spacing;

        // Phones get the new side margin as page margin. After a resize the carousel scrolls back
        // to the page its indicator shows.
        if (pageRecyclerView != null) {
            if (!DeviceUtils.isTablet(pageRecyclerView.getContext())) {
                pageRecyclerView.setPageSideMargin(sideMargin);
            }
            pageRecyclerView.scrollToCurrentIndicatorPage();
        }
    }

    /**
     * Draws a full-size, center-cropped pattern at 10% opacity behind everything else by inserting
     * it at index 0.
     */
    public void addBackgroundPatternImage() {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.inapp_dialog_background_pattern));
        imageView.setAlpha(0.1f);
        dialogView.addView(imageView, 0);
    }

    /**
     * Added last, so the view is drawn above the content.
     */
    public void addDialogView(View view) {
        dialogView.addView(view);
    }

	/**
	 * The new params replace those from createButtonView, so this button is 160x56 dp with a 16 dp
	 * top margin and no side margins.
	 */
	public void addSmallButton(String title, int colorId, View.OnClickListener listener) {
		TextView button = createButtonView(title);
		float density = button.getContext().getResources().getDisplayMetrics().density;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (160 * density), (int) (56 * density));
		params.topMargin = (int) (16 * density);
		button.setLayoutParams(params);

		((RenvoriaButton) button).setButtonColorId(colorId);
		button.setOnClickListener(listener);

		buttonContainer.addView(button);
	}

    /**
     * Adds a zero-height spacer weighted by the given value and adds that weight to the
     * container's weightSum.
     */
    public void addVerticalSpacingView(float weight) {
        View v = new View(getContext());
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        params.weight = weight;
        v.setLayoutParams(params);
        inAppDialogContainer.addView(v);
        inAppDialogContainer.setWeightSum(inAppDialogContainer.getWeightSum() + weight);
    }

    public Runnable getOnDismissRunnable() {
        return dismissRunnable;
    }

    public boolean isFullscreenDialog() {
        return fullscreenDialog;
    }

    /**
     * Stops carousel auto-scroll once the dialog is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopAutoScrollPageRecyclerView();
    }

    /**
     * Applies to every child of the bullet container, including centered body text added through
     * addBodyText.
     */
    public void setBulletPointDrawable(Drawable drawable) {
        for (int i = 0; i < bulletPointContainer.getChildCount(); i++) {
            RenvoriaTextView bulletPoint = (RenvoriaTextView) bulletPointContainer.getChildAt(i);
            bulletPoint.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    public void setCloseButtonVisibility(int visibility) {
        closeButton.setVisibility(visibility);
    }

    public void setMessageTextColor(int color) {
        inAppDialogMessage.setTextColor(color);
    }

    /**
     * Line spacing uses no extra pixels, only the multiplier.
     */
    public void setMessageTextStyle(int fontId, float extraRowSpacingMultiplier) {
        inAppDialogMessage.setFont(fontId);
        inAppDialogMessage.setLineSpacing(0, extraRowSpacingMultiplier);
    }

    /**
     * The listener reads the field when the dialog is dismissed, so a later call swaps the
     * runnable, and a null runnable makes dismissal do nothing extra.
     */
    public void setOnDismissRunnable(final Runnable onDismissRunnable) {
        this.dismissRunnable = onDismissRunnable;
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (getOnDismissRunnable() != null) {
                    getOnDismissRunnable().run();
                }
            }
        });
    }

    /**
     * The carousel is built once, with weight 1 so it fills the free height. Both views are
     * inserted at the image's index, so the order becomes carousel, indicator, image. Later calls
     * only replace the pages.
     */
    public void setPages(List<CarouselItem> pages) {
        if (pageRecyclerView == null) {
            pageRecyclerView = new PagingRecyclerView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            lp.weight = 1;
            pageRecyclerView.setLayoutParams(lp);
            pageRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            int position = inAppDialogContainer.indexOfChild(inAppDialogImage);

            inAppDialogContainer.addView(pageRecyclerView.getPagerIndicator(), position);
            inAppDialogContainer.addView(pageRecyclerView, position);
        }

        pageRecyclerView.setPages(pages, null);
    }

    /**
     * The size is in dp, so text scales with density.
     */
    public void setTitleTextSize(int textSize) {
        inAppDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    private void stopAutoScrollPageRecyclerView() {
        if (pageRecyclerView != null) {
            pageRecyclerView.setAutoScroll(false);
        }
    }
}
