/*
 * A full-screen dialog with a dimmed background view, a centered container and replaceable content
 * views. init() inflates title and message content; the first call binds the background and
 * container, while later calls keep the old content as previousDialogView and insert the new one
 * beside it. present() shows the window and, when old content exists, slides or fades between the
 * two while animateHeight resizes the container. TransitionEndRunnable and HeightResetRunnable
 * then remove the old view and restore wrap-content height. Callers construct, call init, add
 * buttons and then present; close() fades out and dismisses only while the activity is alive.
 */
package no.ixbevan.renvoria.android.common;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.ViewGroupKt;

import com.renvoria.kids.R;

import app.alerts.DialogBuilder;

import app.android.DimensionUtils;
import app.device.ScreenUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import dialogs.DialogPresenter;

import org.greenrobot.eventbus.EventBus;

import app.layout.Insets;

import no.ixbevan.renvoria.android.application.RenvoriaApplication;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

import kotlin.Unit;

import timber.log.Timber;

import app.android.AndroidUtilsKtKt;
import app.android.TextKtKt;
import app.android.ViewInsetsKtKt;
import app.api.LocaleUtilsKt;
import app.ui.ViewExtensionsKtKt;

public class RenvoriaDialog extends Dialog {

	/**
	 * In milliseconds; used for transitions, the close fade and height animation, and also as the
	 * numeric range the height animator counts through.
	 */
	protected static final int TRANSITION_ANIMATION_DURATION = 200;
	/**
	 * In dp; init narrows the container to this width when the screen is wider.
	 */
	public static final float MAX_DIALOG_WIDTH = 340;

	protected ViewGroup buttonContainer;
	protected ViewGroup dialogView;
	protected TextView titleView;
	protected RenvoriaTextView messageView;
	protected Runnable onCloseRunnable;
	private ViewGroup dialogContainer;
	private ViewGroup dialogBackgroundView;
	private ImageView closeButton;
	/**
	 * The content view being replaced; init sets it on every re-init and removes the one before it
	 * from the container.
	 */
	private ViewGroup previousDialogView;
	/**
	 * When true, a tap outside the container does not run onCloseRunnable; the close button and
	 * back press still close.
	 */
	private boolean modal;
	private DialogPresenter presenter;
	private Activity activity;
	private DialogType dialogType;
	/**
	 * Set by present and cleared by close immediately, even though an animated dismissal finishes
	 * later.
	 */
	private boolean visible;
	/**
	 * Drawable resource id; a value of zero or less selects the default white shape. It is read
	 * only by the first init call.
	 */
	private int containerBackground;
	/**
	 * Kept so PresentLayoutListener can remove itself through layoutChangeListenerOf.
	 */
	private View.OnLayoutChangeListener layoutChangeListener;
	private boolean showEdgeToEdge = false;

	/**
	 * setupWindow sets the content layout here, so init can find its views afterwards.
	 */
	public RenvoriaDialog(Context context) {
		super(context, R.style.RenvoriaDialogTheme);
		setupWindow(context);
	}

	public RenvoriaDialog(Context context, int themeResId) {
		// -1 selects the default dialog theme.
		super(context, themeResId == -1 ? R.style.RenvoriaDialogTheme : themeResId);
		setupWindow(context);
	}

	public static RenvoriaDialog showGeneric(final Activity activity) {
		return showGeneric(activity, null, null);
	}

	/**
	 * Shows the generic error when the device reports a network connection and the no-internet
	 * dialog otherwise. Both are modal with the close button hidden except on tablets, so only the
	 * button or back press closes them.
	 */
	public static RenvoriaDialog showGeneric(final Activity activity, final Function0 retryCallback, final Function0 confirmCallback) {
		if (RenvoriaApplication.isNetworkConnected()) {
			final RenvoriaDialog dialog = new RenvoriaDialog(activity);
			dialog.init(activity.getResources().getString(R.string.dialog_generic_title), activity.getResources().getString(R.string.dialog_generic_text), RenvoriaDialog.DialogType.GENERIC);
			dialog.setCloseButtonVisibility(View.GONE);
			dialog.setModal(true);
			dialog.setOnCloseRunnable(new Runnable() {
				@Override
				public void run() {
					dialog.close();
				}
			});
			// This button closes first and then invokes confirmCallback if it is set.
			dialog.addButton(activity.getResources().getText(R.string.dialog_generic_button), R.color.colorTextLight, R.color.green2, v -> {
				closeAndInvoke(dialog, confirmCallback, v);
			});
			// A freshly built dialog has no previous content, so this only shows the window and
			// runs the entrance animation.
			dialog.present(false);
			return dialog;
		} else {
			return RenvoriaDialog.showGenericNoInternet(activity, retryCallback, confirmCallback);
		}
	}

	public RenvoriaButton addButton(CharSequence text, int textColorId, int buttonColorId, View.OnClickListener onClickListener) {
		return addButton(text, textColorId, buttonColorId, null, onClickListener);

	}

	/**
	 * Returns null when init has not run. The button takes its layout params from buttonContainer
	 * without being attached by inflate, then is appended, so buttons appear in call order.
	 */
	public RenvoriaButton addButton(CharSequence text, int textColorId, int buttonColorId, Insets margins, View.OnClickListener onClickListener) {
		if (dialogContainer == null) return null;

		RenvoriaButton renvoriaButton = (RenvoriaButton)LayoutInflater.from(dialogContainer.getContext()).inflate(R.layout.renvoria_button, buttonContainer, false);
		renvoriaButton.setText(text);
		renvoriaButton.setTextColor(renvoriaButton.getResources().getColor(textColorId));
		renvoriaButton.setButtonColorId(buttonColorId);

		if (margins != null) {
			// Margins are applied only when given; otherwise the layout's own margins stay.
			ViewExtensionsKtKt.applyMargins(renvoriaButton, margins);
		}

		if (onClickListener != null) {
			app.api.ViewExtensionsKtKt.setSafeClickListener(renvoriaButton, onClickListener);
		}

		buttonContainer.addView(renvoriaButton);
		return renvoriaButton;
	}

	public void addBottomButton(String text, View.OnClickListener onClickListener) {
		if (dialogContainer == null) return;

		// The button layout is reused here as a plain text row, so the cast relies on that
		// layout's root being a RenvoriaTextView.
		RenvoriaTextView renvoriaTextView = (RenvoriaTextView)LayoutInflater.from(dialogContainer.getContext()).inflate(R.layout.renvoria_button, dialogView, false);
		renvoriaTextView.setText(text);
		renvoriaTextView.setTextColor(renvoriaTextView.getResources().getColor(R.color.gray5));
		renvoriaTextView.setBackground(null);
		// The id lets removeButtons find this row; if the method is called twice, only one
		// matching row is found there.
		renvoriaTextView.setId(R.id.bottomButton);
		// These params come from inflating against dialogView and are edited in place, which takes
		// effect when addView runs below.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)renvoriaTextView.getLayoutParams();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.bottomMargin = (int)DimensionUtils.dpToPx(8);

		if (onClickListener != null) {
			ViewExtensionsKtKt.setBounceTouchFeedback(renvoriaTextView);
			app.api.ViewExtensionsKtKt.setSafeClickListener(renvoriaTextView, onClickListener);
		}

		// Appended at the end of dialogView, so it sits after the button container.
		dialogView.addView(renvoriaTextView);
	}

	public void addContentView(View view) {
		// Inserts content just before the button container so it appears above the buttons; if the
		// container is absent, index -1 appends at the end.
		addContentView(view, dialogView.indexOfChild(buttonContainer));
	}

	public void addContentView(View view, int index) {
		dialogView.addView(view, index);
	}

	public void close() {
		close(true);
	}

	/**
	 * An animated close needs init to have bound the background, otherwise it does nothing; a
	 * non-animated close dismisses straight away.
	 */
	public void close(boolean animated) {
		if (dialogBackgroundView == null && animated) return;

		if (animated) {
			// The background fade's end action dismisses the dialog, so dismissal waits for the
			// 200 ms fade.
			dialogBackgroundView.animate().setDuration(TRANSITION_ANIMATION_DURATION).setStartDelay(0).alpha(0).withEndAction(new Runnable() {
				@Override
				public void run() {
					onCloseAnimationEnd(RenvoriaDialog.this);
				}
			});

			if (dialogContainer != null) {
				// The container shrinks slightly while the background fades; no duration is set
				// here, so the animator's default applies.
				dialogContainer
						.animate()
						.scaleX(0.95f)
						.scaleY(0.95f)
						.setInterpolator(new AccelerateDecelerateInterpolator())
						.start();
			}

		} else {
			dismissSafely();
		}

		visible = false;
	}

	public void present() {
		present(false);
	}

	public void present(boolean reversed) {
		present(reversed, false);
	}

	public void showWithPresenter(DialogPresenter dialogPresenter) {
		showWithPresenter(dialogPresenter, true);
	}

	/**
	 * presenter.onCreate runs before showing; onDetachedFromWindow pairs it with onDestroy. The
	 * one-argument overload passes reversed = true, which means a slide.
	 */
	public void showWithPresenter(DialogPresenter dialogPresenter, boolean reversed) {
		presenter = dialogPresenter;
		presenter.onCreate();
		present(reversed);
	}

	/**
	 * Always slides; the second flag only flips the horizontal direction.
	 */
	public void showWithPresenterWithReversedAnimation(DialogPresenter dialogPresenter, boolean reversed) {
		presenter = dialogPresenter;
		presenter.onCreate();
		present(true, reversed);
	}

	/**
	 * The first flag chooses slide (true) or fade (false) when content is replaced; the second
	 * inverts the locale-based direction.
	 */
	public void present(boolean useReversedSlideAnimation, boolean useReverseRtlAnimation) {
		if (dialogContainer == null || dialogView == null) return;
		// activity is set only when the constructor received an Activity, so dialogs built from
		// any other Context never show.
		if (activity == null || activity.isFinishing()) return;

		// Whether the new content should slide in from the left side
		boolean useRTLAnimation = (useReverseRtlAnimation && LocaleUtilsKt.isNotArabic()) || (!useReverseRtlAnimation && LocaleUtilsKt.isArabic());

		// Window edge-to-edge and fullscreen settings are applied before super.show() so the
		// window appears already configured.
		applyEdgeToEdge();
		applyWindowFlags();
		// Calls Dialog.show directly, bypassing the overridden show() that would call present
		// again.
		super.show();
		visible = true;

		// Only a second init leaves previous content, so a first presentation just shows the
		// window.
		if (previousDialogView != null) {

			if (useReversedSlideAnimation) {
				// The slide starts the new content one old-content width to the right; a fade
				// starts it fully transparent.
				dialogView.setTranslationX(previousDialogView.getWidth());
			} else {
				dialogView.setAlpha(0.0f);
			}

			// A positive height means the new content is already laid out; otherwise the
			// transition waits for the first layout pass, because it needs measured heights.
			if (dialogView.getHeight() > 0) {
				animateTransition(useReversedSlideAnimation, previousDialogView, useRTLAnimation);
			} else {
				layoutChangeListener = new PresentLayoutListener(this, useReversedSlideAnimation, previousDialogView, useRTLAnimation);
				dialogView.addOnLayoutChangeListener(layoutChangeListener);
			}
		}
	}

	/**
	 * Counts from 0 to 200 over 200 ms and linearly maps that progress onto the container height.
	 * For example, start 300, end 500 and progress 100 give 300 + 200 * 100 / 200 = 400 px. Both
	 * views must use RelativeLayout params.
	 */
	public void animateHeight(View simultaneousView, final int startHeight, final int endHeight) {
		final RelativeLayout.LayoutParams dialogContainerParams = (RelativeLayout.LayoutParams)dialogContainer.getLayoutParams();
		final int marginDiff = endHeight - startHeight;
		ValueAnimator animator = ValueAnimator.ofInt(0, TRANSITION_ANIMATION_DURATION);
		final View finalSimultaneousView = simultaneousView;
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int progressValue = (Integer)animation.getAnimatedValue();
				// Multiplying before dividing keeps integer precision; dividing first would
				// truncate the fraction to 0.
				dialogContainerParams.height = startHeight + marginDiff * progressValue / TRANSITION_ANIMATION_DURATION;
				dialogContainerOf(RenvoriaDialog.this).setLayoutParams(dialogContainerParams);

				if (finalSimultaneousView != null) {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)finalSimultaneousView.getLayoutParams();
					// The moving view's bottom margin is minus half the current height, for
					// example -200 at height 400.
					layoutParams.bottomMargin = -(startHeight + (marginDiff * progressValue / TRANSITION_ANIMATION_DURATION)) / 2;
					finalSimultaneousView.setLayoutParams(layoutParams);
				}
			}
		});
		animator.setDuration(TRANSITION_ANIMATION_DURATION);
		animator.start();
	}

	public Activity getActivity() {
		return activity;
	}

	public ViewGroup getBackgroundView() {
		return dialogBackgroundView;
	}

	protected Drawable getContainerBackground() {
		Context context = dialogContainer.getContext();
		// A stored resource id above zero wins; otherwise the default white shape is used.
		return androidx.appcompat.content.res.AppCompatResources.getDrawable(context,
			containerBackground > 0 ? containerBackground : R.drawable.white_container_bg_shape);
	}

	public ViewGroup getDialogContainer() {
		return dialogContainer;
	}

	public DialogType getDialogType() {
		return dialogType;
	}

	public ViewGroup getDialogView() {
		return dialogView;
	}

	/**
	 * An explicit pixel height, such as the one init freezes, is returned as is. Otherwise the
	 * content is measured at the container's exact width with unlimited height and capped at the
	 * background height; for example, a measured 900 with a background of 800 gives 800.
	 */
	public int getMeasuredDialogHeight() {
		if (dialogView.getLayoutParams().height > 0) {
			return dialogView.getLayoutParams().height;
		}
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(dialogContainer.getWidth(), View.MeasureSpec.EXACTLY);
		int heightMeasureSpec = View.MeasureSpec.UNSPECIFIED;
		dialogView.measure(widthMeasureSpec, heightMeasureSpec);

		return Math.min(dialogView.getMeasuredHeight(), dialogBackgroundView.getHeight());
	}

	public int getMessageViewIndex() {
		return dialogView.indexOfChild(messageView);
	}

	public Runnable getOnCloseRunnable() {
		return onCloseRunnable;
	}

	public DialogPresenter getPresenter() {
		return presenter;
	}

	public ViewGroup getRootView() {
		return dialogBackgroundView;
	}

	public void init(CharSequence title, CharSequence message, DialogType type) {
		dialogType = type;
		// Every call, including a re-init, posts the type on the default EventBus.
		EventBus.getDefault().post(new DialogTypeHolder(type));

		// True on the second and later calls, when views are already bound and the content is
		// being replaced.
		final boolean isChanging = dialogBackgroundView != null && dialogView != null;
		if (isChanging) {
			if (previousDialogView != null) {
				// Only one old content view is kept; one left over from an earlier unfinished
				// transition is dropped here.
				dialogContainer.removeView(previousDialogView);
			}
			previousDialogView = dialogView;
			// Freezes the container at its current pixel height so it does not jump to the new
			// content's size before animateHeight runs.
			dialogContainer.getLayoutParams().height = dialogContainer.getHeight();
		} else {
			// These lookups succeed because setupWindow already set the dialog layout as the
			// content view.
			dialogBackgroundView = (ViewGroup)findViewById(R.id.dialogBackgroundView);
			dialogContainer = (ViewGroup)dialogBackgroundView.findViewById(R.id.renvoriaDialogContainer);
			dialogContainer.setBackground(getContainerBackground());
		}

		dialogView = (ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.renvoria_dialog_content, dialogContainer, false);
		// Index 0 makes the new content the first child, so it is drawn beneath the container's
		// other children, such as the close button.
		dialogContainer.addView(dialogView, 0);
		buttonContainer = (ViewGroup)dialogView.findViewById(R.id.dialogButtonContainer);
		final View titleParent = dialogView.findViewById(R.id.titleParent);
		titleView = (TextView)dialogView.findViewById(R.id.dialogTitle);
		messageView = (RenvoriaTextView)dialogView.findViewById(R.id.dialogMessage);

		// A null title hides both the title row and the view, and a null message hides the message
		// view; an empty string stays visible.
		titleParent.setVisibility((title != null) ? View.VISIBLE : View.GONE);
		titleView.setText(title);
		titleView.setVisibility((title != null) ? View.VISIBLE : View.GONE);
		messageView.setText(message);
		messageView.setVisibility((message != null) ? View.VISIBLE : View.GONE);

		// On re-init, listeners and the width clamp from the first call are already in place.
		if (isChanging) {
			return;
		}

		// Returning true consumes every touch on the background. Only a finger lift outside the
		// container runs onCloseRunnable, and only for non-modal dialogs.
		dialogBackgroundView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (RenvoriaDialog.this.isTouchOutside(RenvoriaDialog.this, dialogContainerOf(RenvoriaDialog.this), event)) {
						if (onCloseRunnable != null && !RenvoriaDialog.this.isModalOf(RenvoriaDialog.this)) {
							onCloseRunnable.run();
						}
					}
				}
				return true;
			}
		});

		View mCloseButton = dialogContainer.findViewById(R.id.dialogCloseButton);
		// The instanceof check also skips wiring when the layout has no close button, leaving
		// closeButton null.
		if (mCloseButton instanceof ImageView) {
			closeButton = (ImageView)mCloseButton;
			app.api.ViewExtensionsKtKt.setOnSafeClickListener(mCloseButton, new Function1() {
				public Unit onCloseClicked(View closeButton) {
					if (onCloseRunnable != null) {
						onCloseRunnable.run();
					}
					// Returns null in place of Unit for the Function1 contract.
					return null;
				}

				@Override
				public Object invoke(Object view) {
					return onCloseClicked((View)view);
				}
			});
		}

		ScreenUtils.ScreenSize screenSize = ScreenUtils.getScreenSize(getContext().getResources());
		// Pixel width divided by density gives dp. For example, 1440 px at density 3.5 is about
		// 411 dp, which is over 340, so the width becomes 340 * 3.5 = 1190 px.
		if (screenSize.getWidth() / screenSize.getDensity() > MAX_DIALOG_WIDTH) {
			RelativeLayout.LayoutParams containerLayoutParams =
					(RelativeLayout.LayoutParams)dialogContainer.getLayoutParams();
			containerLayoutParams.width = (int)(MAX_DIALOG_WIDTH * screenSize.getDensity());
			dialogContainer.setLayoutParams(containerLayoutParams);
		}
	}

	public boolean isVisible() {
		return visible;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs the scale and fade entrance each time the window attaches.
		animateIn();
	}

	@Override
	public void onBackPressed() {
		// Back press closes with animation even for modal dialogs.
		close();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (presenter != null) {
			presenter.onDestroy();
		}
	}

	protected void removeButtons() {
		// Clears the button row and, if present, the row added by addBottomButton; only the first
		// view with that id is removed.
		buttonContainer.removeAllViews();
		View bottomButton = dialogView.findViewById(R.id.bottomButton);
		if (bottomButton != null) {
			dialogView.removeView(bottomButton);
		}
	}

	public void setButtonsBottomMargin(int margin) {
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)buttonContainer.getLayoutParams();
		lp.bottomMargin = margin;
		buttonContainer.setLayoutParams(lp);
	}

	public void setButtonsSideMargin(int margin) {
		setHorizontalMargins(buttonContainer, margin);
	}

	public void setButtonsTopMargin(int margin) {
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)buttonContainer.getLayoutParams();
		lp.topMargin = margin;
		buttonContainer.setLayoutParams(lp);
	}

	public void setCloseButtonVisibility(int visibility) {
		if (closeButton != null) {
			try {
				// Tablets always keep the close button visible; if the tablet check throws, the
				// requested visibility is kept.
				visibility = RenvoriaApplication.isTabletDevice() ? View.VISIBLE : visibility;
			} catch (Exception ignored) { }

			closeButton.setVisibility(visibility);
		}
	}

	public void setContainerBackground(int drawableRes) {
		// Takes effect only if set before the first init, which is the only place the background
		// is applied.
		containerBackground = drawableRes;
	}

	public void setMessageGravity(int gravity) {
		messageView.setGravity(gravity);
	}

	public void setMessageTextFont(int fontRes) {
		messageView.setFont(fontRes);
	}

	public void setMessageTextHtml(String htmlText) {
		// Makes the message visible even when init received a null message.
		messageView.setText(Html.fromHtml(htmlText));
		messageView.setVisibility(View.VISIBLE);
	}

	public void setMessageTopMarin(int margin) {
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)messageView.getLayoutParams();
		lp.topMargin = margin;
		messageView.setLayoutParams(lp);
	}

	public void setMessageViewSideMargin(int margin) {
		setHorizontalMargins(messageView, margin);
	}

	public void setModal(boolean isModal) {
		modal = isModal;
	}

	public void setOnCloseRunnable(Runnable runnable) {
		onCloseRunnable = runnable;
	}

	public void setShowEdgeToEdge(boolean showEdgeToEdge) {
		this.showEdgeToEdge = showEdgeToEdge;
	}

	public void setSubtitle(String text) {
		// The content layout must contain this subtitle view; it starts hidden and is shown here.
		TextView subtitleView = (TextView)dialogView.findViewById(R.id.dialogSubtitle);
		subtitleView.setVisibility(View.VISIBLE);
		subtitleView.setText(text);
	}

	@Override
	public void show() {
		// Routes Dialog.show() through present so the guards and the slide transition apply.
		present(true);
	}

	/**
	 * Package-level static accessors let the helper Runnables and listener reach private state.
	 */
	static ViewGroup dialogContainerOf(RenvoriaDialog renvoriaDialog) {
		return renvoriaDialog.dialogContainer;
	}

	static View.OnLayoutChangeListener layoutChangeListenerOf(RenvoriaDialog renvoriaDialog) {
		return renvoriaDialog.layoutChangeListener;
	}

	static boolean isModalOf(RenvoriaDialog renvoriaDialog) {
		return renvoriaDialog.modal;
	}

	public static ViewGroup getActivityContentView(Activity activity) {
		ViewGroup viewGroup = getActivityRootView(activity);
		if (viewGroup == null) return null;

		// Returns the first child of the content frame, which is the activity's own root layout,
		// or null when there is no activity or no content view.
		return (ViewGroup)viewGroup.getChildAt(0);
	}

	public static ViewGroup getActivityRootView(Activity activity) {
		if (activity == null) return null;

		ViewGroup viewGroup = (ViewGroup)activity.findViewById(android.R.id.content);
		if (viewGroup == null) {
			// Falls back to searching the decor view when the activity lookup returns null.
			viewGroup = (ViewGroup)activity.getWindow().getDecorView().findViewById(android.R.id.content);
		}

		if (viewGroup == null) return null;

		return viewGroup;
	}

	static boolean isTouchOutside(RenvoriaDialog renvoriaDialog, View view, MotionEvent motionEvent) {
		return renvoriaDialog.isEventOutside(view, motionEvent);
	}

	static void onCloseAnimationEnd(RenvoriaDialog renvoriaDialog) {
		renvoriaDialog.dismissSafely();
	}

	static void animatePreviousTransition(RenvoriaDialog renvoriaDialog, boolean showReverseAnimation, View view, boolean fromLeftAnimation) {
		renvoriaDialog.animateTransition(showReverseAnimation, view, fromLeftAnimation);
	}

	private void animateIn() {
		if (dialogContainer == null || dialogView == null) return;

		dialogBackgroundView.setAlpha(0f);
		dialogBackgroundView.animate().alpha(1f).setDuration(100).start();
		dialogContainer.setScaleX(0.8f);
		dialogContainer.setScaleY(0.8f);
		dialogContainer.animate().scaleX(1f).scaleY(1f).setDuration(TRANSITION_ANIMATION_DURATION).setInterpolator(new OvershootInterpolator(2.0f)).start();
	}

	/**
	 * Compares raw screen coordinates with the view's on-screen bounds, and points exactly on an
	 * edge count as inside. For example, with a view at (100, 200) sized 300x400, a raw y of 650
	 * exceeds 600, so the touch is outside.
	 */
	private boolean isEventOutside(View view, MotionEvent event) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);

		float y = event.getRawY();
		float x = event.getRawX();

		return y > location[1] + view.getHeight()
				|| y < location[1]
				|| x > location[0] + view.getWidth()
				|| x < location[0];
	}

	private void dismissSafely() {
		try {

			// Skips dismissal when the activity is destroyed or finishing; a null activity still
			// dismisses.
			if (activity != null && (activity.isDestroyed() || activity.isFinishing())) return;

			dismiss();
		} catch (IllegalArgumentException ex) {
			// An IllegalArgumentException from dismiss is logged instead of propagating.
			Timber.e("Dismissing the dialog was not possible, e: %s", ex.getMessage());
		}
	}

	private Unit openLink(String url, View view) {
		AndroidUtilsKtKt.openUrl(activity, url, null);
		return null;
	}

	/**
	 * Closes before invoking, so the callback runs while the close animation is still playing.
	 */
	private static void closeAndInvoke(RenvoriaDialog renvoriaDialog, Function0 voidCallback, View view) {
		renvoriaDialog.close();
		if (voidCallback != null) {
			voidCallback.invoke();
		}
	}

	/**
	 * The callback must be non-null; it runs before the close starts.
	 */
	private static void invokeAndClose(Function0 voidCallback, RenvoriaDialog renvoriaDialog, View view) {
		voidCallback.invoke();
		renvoriaDialog.close();
	}

	private static void invokeIfSetAndClose(Function0 voidCallback, RenvoriaDialog renvoriaDialog, View view) {
		if (voidCallback != null) {
			voidCallback.invoke();
		}
		renvoriaDialog.close();
	}

	private void setupWindow(Context context) {
		setContentView(R.layout.renvoria_dialog);
		// Full-screen window size lets the background view cover the whole screen and catch
		// outside taps.
		if (getWindow() != null) getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// An Activity passed in through a ContextWrapper does not match here, so activity stays
		// null.
		if (context instanceof Activity) {
			activity = (Activity)context;
		}
	}

	private void setHorizontalMargins(View view, int margin) {
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
		lp.leftMargin = margin;
		lp.rightMargin = margin;
		view.setLayoutParams(lp);
	}

	public static void showGenericErrorDialog(AppCompatActivity badge, String message) {
		// The message is inserted into the localized format string; colors are white text on blue.
		DialogBuilder.show(badge, badge.getString(R.string.generic_error_dialog_title),
				TextKtKt.format(badge.getString(R.string.generic_error_dialog_message), message),
				badge.getString(R.string.generic_error_dialog_ok_button_text),
				R.color.white, R.color.blue2);
	}

	public static RenvoriaDialog showGenericNoInternet(final Activity activity, final Function0 retryCallback, final Function0 confirmCallback) {
		final RenvoriaDialog dialog = new RenvoriaDialog(activity);
		dialog.init(activity.getResources().getString(R.string.default_error_title),
				activity.getResources().getString(R.string.dialog_generic_no_internet_title),
				RenvoriaDialog.DialogType.GENERIC);
		dialog.setCloseButtonVisibility(View.GONE);
		dialog.setModal(true);
		dialog.setOnCloseRunnable(new Runnable() {
			@Override
			public void run() {
				dialog.close();
			}
		});
		// With a retry callback there are two buttons: Cancel runs confirmCallback and closes, and
		// Try again runs retry and closes. Without one, a single button runs confirm if set and
		// closes. Unlike showGeneric, callbacks here run before the close.
		if (retryCallback != null) {
			dialog.addButton(activity.getResources().getText(R.string.cancel), R.color.gray5, R.color.gray1,
					new View.OnClickListener() {
						@Override
						public void onClick(View dialogButton) {
							if (confirmCallback != null)
								confirmCallback.invoke();
							dialog.close();
						}
					});
			dialog.addButton(activity.getResources().getText(R.string.try_again), R.color.colorTextLight, R.color.green2,
					v-> invokeAndClose(retryCallback, dialog, v));
		} else {
			dialog.addButton(activity.getResources().getText(R.string.dialog_generic_button), R.color.colorTextLight, R.color.green2,
					v-> invokeIfSetAndClose(confirmCallback, dialog, v));
		}
		dialog.present();
		return dialog;
	}

	/**
	 * Same as addButton but uses the medium button layout and takes no margins.
	 */
	public RenvoriaButton addButtonMedium(CharSequence charSequence, int resId, int resId2, View.OnClickListener onClickListener) {
		if (dialogContainer == null) return null;

		RenvoriaButton renvoriaButton = (RenvoriaButton) LayoutInflater.from(dialogContainer.getContext()).inflate(R.layout.renvoria_button_medium, buttonContainer, false);
		renvoriaButton.setText(charSequence);
		renvoriaButton.setTextColor(renvoriaButton.getResources().getColor(resId));
		renvoriaButton.setButtonColorId(resId2);
		if (onClickListener != null) {
			app.api.ViewExtensionsKtKt.setSafeClickListener(renvoriaButton, onClickListener);
		}
		buttonContainer.addView(renvoriaButton);
		return renvoriaButton;
	}

	public RenvoriaButton addCancelButton(View.OnClickListener onClickListener) {
		return addButton(getContext().getResources().getString(R.string.cancel), R.color.gray5, R.color.gray1, onClickListener);
	}

	public RenvoriaButton addCloseButton(View.OnClickListener onClickListener) {
		return addButton(getContext().getResources().getString(R.string.close), R.color.colorTextLight, R.color.blue2, onClickListener);
	}

	public void addLinkMessage(String linkText, String url, int gravity) {
		// A null linkText adds nothing. A missing or invalid url gives plain text; a valid one
		// gives underlined text that opens the url on click.
		if (linkText != null) {
			// Uses activity as the Context, so this needs the dialog to have been built from an
			// Activity.
			RenvoriaTextView renvoriaTextView = new RenvoriaTextView(activity, R.string.renvoriaFont);
			renvoriaTextView.setTextColor(activity.getResources().getColor(R.color.gray4));
			renvoriaTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
			if (url == null || !URLUtil.isValidUrl(url)) {
				renvoriaTextView.setText(linkText);
			} else {
				// linkText is concatenated into HTML, so any markup it contains is interpreted.
				renvoriaTextView.setText(HtmlCompat.fromHtml("<u>" + linkText + "</u>",0));
				app.api.ViewExtensionsKtKt.setOnSafeClickListener(renvoriaTextView, new Function1() {
					@Override
					public Object invoke(Object view) {
						return openLinkFromView(RenvoriaDialog.this, url, (View)view);
					}
				});
			}

			// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the margins are 24 dp on
			// each side and 12 dp at the bottom.
			ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(-1, -2);
			int dpToPxRounded = DimensionUtils.dpToPxRounded(24);
			ViewGroupKt.updateMargins(marginParams, dpToPxRounded, 0, dpToPxRounded, (int) DimensionUtils.dpToPx(12));
			renvoriaTextView.setLayoutParams(marginParams);
			addContentView(renvoriaTextView);
		}
	}

	public RenvoriaButton addOkButton(View.OnClickListener onClickListener) {
		return addButton(getContext().getResources().getString(R.string.ok), R.color.colorTextLight, R.color.blue2, onClickListener);
	}

	public static Unit openLinkFromView(RenvoriaDialog renvoriaDialog, String url, View view) {
		return renvoriaDialog.openLink(url, view);
	}

	private void applyEdgeToEdge() {
		if (showEdgeToEdge) {
			// The content draws behind the system bars, which are made transparent; present() has
			// already checked that dialogView is non-null.
			WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
			ViewInsetsKtKt.setStatusBarColor(dialogView, getWindow(), android.R.color.transparent, false, false);
			ViewInsetsKtKt.setNavigationBarColor(dialogView, getWindow(), android.R.color.transparent, false, false);
		}
	}

	private void applyWindowFlags() {
		if (activity == null || getWindow() == null) {
			return;
		}

		// Masking keeps only the fullscreen bit of the activity window, which is either the flag
		// itself or 0. Passing the flag as the mask means this sets or clears just that bit on the
		// dialog window to match the activity.
		int fullscreenFlags = activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN;

		getWindow().setFlags(fullscreenFlags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	private void animateTransition(boolean showReverseAnimation, View previousDialogView, boolean fromLeftAnimation) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)dialogContainer.getLayoutParams();
		View simultaneousView = null;
		// The old content's laid-out height is the start, and the measured new content is the end
		// of the height animation.
		int contentHeight = previousDialogView.getHeight();
		int newContentHeight = getMeasuredDialogHeight();
		if (showReverseAnimation) {
			// For a slide, the taller of the two views gets the moving bottom margin; equal
			// heights leave it null, and fades never set it.
			if (newContentHeight > contentHeight) {
				simultaneousView = dialogView;
			} else if (newContentHeight < contentHeight) {
				simultaneousView = previousDialogView;
			}
		}

		if (fromLeftAnimation && showReverseAnimation) {
			// In RTL mode a slide starts the new content one width to the left, overriding the
			// start offset set in present().
			dialogView.setTranslationX(-dialogView.getWidth());
		}

		ViewPropertyAnimator dialogViewAnimator = dialogView.animate().setDuration(TRANSITION_ANIMATION_DURATION);
		ViewPropertyAnimator previousDialogViewAnimator = previousDialogView.animate().setDuration(TRANSITION_ANIMATION_DURATION);
		if (showReverseAnimation) {
			dialogViewAnimator.translationX(0);
			// In RTL the old content leaves to the right by the new width; otherwise it leaves to
			// the left by its own width.
			previousDialogViewAnimator.translationX(fromLeftAnimation ? dialogView.getWidth() : -previousDialogView.getWidth());
		} else {
			dialogViewAnimator.alpha(1);
			previousDialogViewAnimator.alpha(0);
		}

		// The cleanup runs when the old content's animation ends; both view animators and the
		// height animator last 200 ms.
		previousDialogViewAnimator.withEndAction(new TransitionEndRunnable(this, previousDialogView, layoutParams, simultaneousView));
		animateHeight(simultaneousView, contentHeight, newContentHeight);
	}

	/**
	 * Each constant carries a label that toString returns, while name() still gives the constant
	 * name; init posts the value through EventBus.
	 */
	public enum DialogType {
		ACCOUNT_AUTO_SIGN_OUT("AccountAutoSignOut"),
		CHALLENGE_END_OF_LIVE_GAME("Challenge at the end of a game"),
		INFO("Info"),
		SIGN_IN("SignIn"),
		STUB_USER_GET_STARTED("Stub user - Get Started"),
		STUB_USER_SIGN_UP("Stub User - Sign up"),
		IN_APP_MESSAGING("InAppMessaging"),
		CREATE_CHALLENGE("CreateChallenge"),
		CREATING_CHALLENGE_PROGRESS("ChallengeProgress"),
		CHALLENGE_PLAYER_LIMIT("ChallengePlayerLimit"),
		PLAYER_ID_TERMS("PlayerIdTerms"),
		ERROR_STUB_USER("ErrorStubUser"),
		SHARE_CHALLENGE("ShareChallenge"),
		SHARE_RENVORIA("ShareRenvoria"),
		SHARE_CHANNEL("ShareChannel"),
		DUPLICATE_RENVORIA_ERROR("DuplicateError"),
		DELETE_RENVORIA_ERROR("DeleteError"),
		DISCARD_RENVORIA_ERROR("DiscardError"),
		UPLOAD_ERROR("UploadError"),
		STORE_IMAGE_ERROR("StoreImageError"),
		RENVORIA_QUALITY("RenvoriaQuality"),
		QUESTION_QUALITY("QuestionQuality"),
		TOPIC_SELECTION("TopicSelection"),
		LOCK_ERROR_DIALOG("LockErrorDialog"),
		LOCK_PROGRESS_DIALOG("LockProgressDialog"),
		DISCARD_DRAFT("DiscardDraft"),
		DELETE_RENVORIA("DeleteRenvoria"),
		DELETE_QUESTION("DeleteQuestion"),
		DISCARD_CHANGES("DiscardChanges"),
		CREATOR_NO_POINTS_AWARDED_CHANGE("NoPointsAwarded"),
		GAME_MODE("GameMode"),
		GAME_MODE_HELP("GameModeHelp"),
		RENVORIA_SETTINGS("RenvoriaSettings"),
		APP_UPDATE_NEEDED("UpdateNeeded"),
		PLAY_CHALLENGE_ON_WEB("PlayChallengeOnWeb"),
		PERSONAL_ACCOUNT_REQUIRED("PersonalAccountRequired"),
		PARTICIPANT_ID_EXISTS("ParticipantIdExists"),
		CHALLENGE_NOT_SUPPORTED("ChallengeNotSupported"),
		RENVORIA_NOT_SUPPORTED("RenvoriaNotSupported"),
		USE_CHROMECAST("UseChromeCast"),
		UPGRADE_ACCOUNT("UpgradeAccount"),
		OPEN_YOUTUBE_ERROR("OpenYoutubeError"),
		ADD_IMAGE_FROM_LIBRARY("AddImageFromLibrary"),
		CREATE_ACCOUNT("Create Account"),
		VERIFY_PURCHASE("VerifyPurchase"),
		VERIFY_PURCHASE_SUCCESS("VerifyPurchaseSuccess"),
		VERIFY_PURCHASE_ERROR("VerifyPurchaseError"),
		RESTORE_PURCHASE("RestorePurchase"),
		CONTENT_SUBSCRIPTION_PURCHASED("ContentSubscriptionPurchased"),
		COURSE_PURCHASED("CoursePurchased"),
		CREATE_ACCOUNT_PURCHASE_COURSE("CreateAccountPurchaseCourse"),
		COURSE_OWNED("CourseOwned"),
		SUBSCRIPTION_OWNED("SubscriptionOwned"),
		NEW_FOLDER("NewFolder"),
		RENAME_FOLDER("RenameFolder"),
		DELETE_FOLDER("DeleteFolder"),
		CREATING_FOLDER("CreatingFolder"),
		RENAMING_FOLDER("RenamingFolder"),
		DELETING_FOLDER("DeletingFolder"),
		ERROR_CREATING_FOLDER("ErrorCreatingFolder"),
		ERROR_RENAMING_FOLDER("ErrorRenamingFolder"),
		ERROR_DELETING_FOLDER("ErrorDeletingFolder"),
		MOVING_RENVORIA_ERROR("MovingRenvoriaError"),
		MOVING_RENVORIA_TEAMSPACE_WARNING("MovingTeamspaceWarning"),
		ACTIVATE_ACCESS_PASS("ActivateAccessPass"),
		LOCKED_MASTERY("LockedMastery"),
		AVATAR_CHAT("AvatarChat"),
		MASTERY_NO_INTERNET("MasteryNoInternet"),
		ERROR_CREATING_MASTERY("ErrorCreatingMastery"),
		GENERIC("Generic"),
		ERROR_EMOTES_ALREADY_COLLECTED("ErrorEmotesAlreadyCollected"),
		PROMOTION_PAGE("PromoPage"),
		EDIT_PROFILE_NAME("EditProfileName"),
		EDIT_PROFILE_NAME_ERROR("EditProfileNameError"),
		HOST_YOUR_RENVORIA_NO_KAHOOTS_DIALOG("HostYourRenvoriaNoKahoots"),
		LOADING_GENERIC("LoadingGeneric"),
		CREATOR_NEW_QUESTION_TYPE("CreatorNewQuestionType"),
		CREATOR_ADJACENT_CONTENT_BLOCK_ERROR("CreatorAdjacentContentBlock"),
		CREATOR_PREMIUM_FEATURE_DEFAULT("CreatorPremiumFeature"),
		CREATOR_PREMIUM_FEATURE_QUESTION_POINTS("QuestionPoints"),
		CREATOR_PREMIUM_FEATURE_SLIDE("Slide"),
		CREATOR_PREMIUM_FEATURE_POLL("Poll"),
		CREATOR_PREMIUM_FEATURE_PUZZLE("Puzzle"),
		CREATOR_PREMIUM_FEATURE_WORDCLOUD("Word Cloud"),
		CREATOR_PREMIUM_FEATURE_OPEN_ENDED("Open-ended"),
		PLAYER_ID_STORED("PlayerIdStored"),
		REMOVE_PLAYER_ID("RemovePlayerId"),
		REMOVE_ACADEMY("RemoveAcademy"),
		ANSWER_LIST("AnswerList"),
		CHANGE_POINTS("ChangePoints"),
		CHANGE_BACKGROUND_COLOR("ChangeBackgroundColor"),
		CREATE_RENVORIA_FREE_BUSINESS("CreateRenvoriaFreeBusiness"),
		SAVE_RENVORIA_FREE_BUSINESS("SaveRenvoriaFreeBusiness"),
		MULTI_SELECT("MultiSelect"),
		BRAINSTORM_IDEAS("BrainstormIdeas"),
		FLAG_RENVORIA("FlagRenvoria"),
		FLAG_USER("FlagUser"),
		REMOVE_CHALLENGE_PLAYER("RemoveChallengePlayer"),
		REMOVING_CHALLENGE_PLAYER("RemovingChallengePlayer"),
		JOINING_LIVE_SHARING_CHALLENGE("JoiningLiveSharingChallenge"),
		REJOIN_MEET_LIVE_SHARING("RejoinGoogleMeetLiveSharing"),
		SKIP_LIVE_SHARING_QUESTION("SkipLiveSharingQuestion"),
		START_LIVE_SHARING("StartLiveSharing"),
		LIVE_SHARING_INSTALL_ADDON("LiveSharingInstallAddon"),
		FLAG_RENVORIA_ERROR("FlagRenvoriaError"),
		FLAG_USER_ERROR("FlagUserError"),
		OPENING_USER_PROFILE("OpeningUserProfile"),
		CREATE_STUDY_GROUP("CreateStudyGroup"),
		CREATING_STUDY_GROUP("CreatingStudyGroup"),
		SHARE_STUDY_GROUP("ShareStudyGroup"),
		CREATE_ACCOUNT_STUDY_GROUP("CreateAccountStudyGroup"),
		CREATE_ACCOUNT_HOST_GAME("CreateAccountHostGame"),
		STUDENT_ACCOUNT_REQUIRED_STUDY_GROUP("StudentAccountRequiredStudyGroup"),
		STUDENT_ACCOUNT_REQUIRED_GROUP("StudentAccountRequiredGroup"),
		DELETE_STUDY_GROUP("DeleteStudyGroup"),
		DELETING_STUDY_GROUP("DeletingStudyGroup"),
		JOINING_STUDY_GROUP("JoiningStudyGroup"),
		JOINING_GROUP("JoiningGroup"),
		LEAVE_STUDY_GROUP("LeaveStudyGroup"),
		LEAVE_GROUP("LeaveGroup"),
		LEAVE_STUDY_GROUP_ADMIN("LeaveStudyGroupAdmin"),
		LEAVING_STUDY_GROUP("LeavingStudyGroup"),
		REMOVE_LEAGUE_MEMBER("RemoveStudyGroupMember"),
		REMOVE_GROUP_MEMBER("RemoveGroupMember"),
		REMOVING_STUDY_GROUP_MEMBER("RemovingStudyGroupMember"),
		CHANGE_LEAGUE_ADMIN("ChangeLeagueAdmin"),
		CHANGE_GROUP_ADMIN("ChangeGroupAdmin"),
		INVALID_GROUP_LINK("InvalidGroupLink"),
		RESET_LEAGUE_LINK("ResetLeagueLink"),
		SELECT_STUDY_GROUP("SelectStudyGroup"),
		CREATING_STUDY_GROUP_CHALLENGE_PROGRESS("CreatingStudyGroupChallenge"),
		RESET_STUDY_GROUP_LINK_PROGRESS("ResettingStudyLink"),
		DELETING_STUDY_GROUP_GAME("DeletingStudyGroupGame"),
		ENDING_STUDY_GROUP_GAME("EndingStudyGroupGame"),
		STUDY_GROUP_FULL("StudyGroupFull"),
		ENABLE_PUSH_NOTIFICATIONS("EnablePushNotifications"),
		ADD_PROFILE_PICTURE_SUGGESTION("AddProfilePictureSuggestion"),
		CANT_EDIT_RENVORIA_BUT_DUPLICATE("CantEditRenvoriaButDuplicate"),
		END_CHALLENGE("EndChallenge"),
		ENDING_CHALLENGE("EndingChallenge"),
		RESTART_GAME("RestartGame"),
		QUIT_GAME("QuitGame"),
		FOLLOW_LOGIN("FollowLogin"),
		UNFOLLOW("Unfollow"),
		CHALLENGE_CHANGING_DEADLINE("ChallengeChangingDeadline"),
		DRAFT_CONFLICT("DraftConflict"),
		REMOTE_DRAFT_DELETED("RemoteDraftDeleted"),
		CREATE_SOLTEREX("CreateSolterex"),
		SOLTEREX_TERMS_AND_CONDITIONS("SolterexTermsAndConditions"),
		COMPLETE_PROFILE("CompleteProfile"),
		UPDATING_PROFILE("UpdatingProfile"),
		UPDATING_LOGO("UpdatingLogo"),
		UPDATE_RENVORIA_READ_ALOUD("UpdateRenvoriaReadAloud"),
		UNABLE_TO_PREVIEW_READ_ALOUD("UnablePreviewReadAloud"),
		COURSES_UNKNOWN_CONTENT("CoursesUnknownContent"),
		SHARING_AFTER_GAME_DIALOG("SharingAfterGameSnapLens"),
		LOCKED_QUESTION_INFO("LockedQuestionInfo"),
		PROFILE_EDIT("ProfileEdit"),
		REPLACE_WEEKLY_GOAL("ReplaceWeeklyGoal"),
		STUDENT_PASS_STUDENT_NOT_SIGNED_WITH_SAME_ACCOUNT("StudentSignedWithDiffAccount"),
		THREE_SIXTY_360_PRO_TEST_DRIVE("360ProTestDrive"),
		DEBUG_UPDATE_LEARNING_PATH("DebugUpdateLearningPath"),
		LEARNING_PATH_TUTORIAL("LearningPathTutorial"),
		LOG_IN_FOR_EASY_ACCESS("LogInForEasyAccess"),
		RENVORIA_SELECT_CHANNEL("RenvoriaSelectChannel"),
		CROP_IMAGE_WITH_SHAPES("CropImageWithShapes"),
		GAME_REWARD_UPSELL("GameRewardUpsell"),
		GAME_REWARD_UNLOCK("GameRewardUnlock"),
		DELETE_COMMENT("DeleteComment");

		private final String type;

		DialogType(String type) {
			this.type = type;
		}

		@Override
		public String toString() {
			return type;
		}
	}
}
