/*
 * Inflates a floating text bubble into a given parent and places it centred on a target view,
 * above it or, with the arrow on top, below the target's top edge. The arrow drawn in its layered
 * background is slid toward a separate anchor view. Construction adds the bubble invisibly, and a
 * one-shot global layout pass then positions it, attaches the anchor, plays a grow-in animation
 * and announces the text for accessibility. Layout-change listeners on the target and the anchor
 * reposition the bubble or its arrow when their bounds move, and dismiss unregisters both before
 * detaching.
 */
package no.ixbevan.renvoria.android.common;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.renvoria.kids.R;

import app.ui.binding.CreatorNotificationBubbleBinding;
import kotlin.Unit;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import androidx.appcompat.content.res.AppCompatResources;
import app.android.DimensionUtils;
import app.api.ViewExtensionsKtKt;

public class NotificationBubble {

    private final boolean showInfoIcon;
    private final boolean arrowTop;
    private final boolean allowNegativeX;
    /**
     * Stays null when constructed with a null parent, which is why the setters check it before
     * touching the layout.
     */
    private CreatorNotificationBubbleBinding binding;
    private View arrowTarget;

    private View.OnLayoutChangeListener arrowLayoutListener;
    private View.OnLayoutChangeListener anchorLayoutListener;
    private View anchorView;

    /**
     * Vertical gap in pixels between target and bubble, read from a dimension in initialize;
     * setRelativeMargin changes only later position calculations.
     */
    private int relativeMargin;
    /**
     * Resource id or string hash of the text last applied, so repeating the same value skips
     * setText; dismiss resets it to 0 so text is applied again.
     */
    private int lastText;

    public NotificationBubble(ViewGroup parent, View viewToPointAt, View textView, boolean showInfoIcon) {
        this(parent, viewToPointAt, textView, showInfoIcon, false, false);
    }

    public NotificationBubble(ViewGroup parent, View viewToPointAt, View textView, boolean showInfoIcon, boolean arrowTop, boolean allowNegativeX) {
        this(parent, viewToPointAt, textView, showInfoIcon, false, arrowTop, allowNegativeX);
    }

    /**
     * The shorter constructors pass false for showWhenOffscreen, and the four-argument one also
     * false for arrowTop and allowNegativeX.
     */
    public NotificationBubble(ViewGroup parent, View viewToPointAt, View textView, boolean showInfoIcon, boolean showWhenOffscreen, boolean arrowTop, boolean allowNegativeX) {
        this.arrowTarget = viewToPointAt;
        this.showInfoIcon = showInfoIcon;
        this.arrowTop = arrowTop;
        this.allowNegativeX = allowNegativeX;
        initialize(parent, textView, showWhenOffscreen);
    }

    /**
     * Returns the bubble's top-left in its parent's coordinates: the origin without a binding, and
     * the bubble's current position without a target.
     */
    private PointF calculatePosition() {
        if (binding == null) {
            return new PointF(0, 0);
        }
        View arrowParent = arrowTarget;
        if (arrowParent == null) {
            return new PointF(binding.getRoot().getX(), binding.getRoot().getY());
        }
        int[] position = getLocationInParent(arrowParent);
        final View parent = (ViewGroup) binding.getRoot().getParent();

        // Centres on the target, then keeps a margin from the parent's edges, e.g. parent 1000,
        // bubble 300, margin 16, target centre 950: x = 800 overflows, so x = 1000 - 300 - 16 =
        // 684.
        float x = position[0] + (arrowTarget.getWidth() / 2f) - (binding.getRoot().getWidth() / 2f);
        float margin = binding.getRoot().getResources().getDimensionPixelSize(R.dimen.notification_bubble_margin);
        if ((x + binding.getRoot().getWidth() + margin) > parent.getWidth()) {
            x = parent.getWidth() - binding.getRoot().getWidth() - margin;
        } else if ((x - margin) < 0) {
            x = margin;
        }
        float y;
        // The top-arrow bubble sits twice relativeMargin below the target's top edge; otherwise
        // its bottom sits relativeMargin above the target.
        if (arrowTop) {
            y = position[1] + 2*relativeMargin;
        } else {
            y = position[1] - binding.getRoot().getHeight() - relativeMargin;
        }
        return new PointF(x, y);
    }

    /**
     * Converts window coordinates into the bubble parent's coordinates; while the bubble has no
     * parent the offset stays 0 and raw window coordinates come back.
     */
    private int[] getLocationInParent(View arrowParent) {
        int[] pos = new int[2];
        int[] parentPos = new int[2];
        arrowParent.getLocationInWindow(pos);
        if (binding != null && binding.getRoot().getParent() != null) {
            ((View) binding.getRoot().getParent()).getLocationInWindow(parentPos);
        }
        pos[0] -= parentPos[0];
        pos[1] -= parentPos[1];
        return pos;
    }

    /**
     * A null parent returns early, leaving binding null.
     */
    private void initialize(ViewGroup parent, View overlay, boolean showWhenOffscreen) {
        if (parent == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        binding = CreatorNotificationBubbleBinding.inflate(inflater, parent, false);
        final View inflated = binding.getRoot();
        final RenvoriaTextView notificationTextView = binding.notificationTextView;

        relativeMargin = inflated.getResources().getDimensionPixelSize(R.dimen.notification_bubble_relative_margin);
        int topMargin = (int) DimensionUtils.dpToPx(8);
        // The background variant matches the arrow side, and 8dp of padding goes on that side so
        // the text clears the arrow.
        if (arrowTop) {
            inflated.setBackground(AppCompatResources.getDrawable(parent.getContext(), R.drawable.notification_bubble_arrow_top));
            inflated.setPadding(inflated.getPaddingLeft(), topMargin, inflated.getPaddingRight(), 0);
        } else {
            inflated.setBackground(AppCompatResources.getDrawable(parent.getContext(), R.drawable.notification_bubble));
            inflated.setPadding(inflated.getPaddingLeft(), inflated.getPaddingTop(), inflated.getPaddingRight(), topMargin);
        }

        // Starts transparent; the layout listener fades it in only once its measured size allows a
        // correct position.
        inflated.setAlpha(0);
        inflated.findViewById(R.id.notificationInfoIcon).setVisibility(showInfoIcon ? View.VISIBLE : View.GONE);

        // Adding the view triggers the layout pass whose measured width and height
        // calculatePosition reads.
        parent.addView(inflated);

        if (inflated.getViewTreeObserver() != null) {
            inflated.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (inflated.getViewTreeObserver() != null) {
                        // Removes itself so positioning and the entry animation run once; later
                        // moves come from the layout-change listeners.
                        inflated.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    PointF position = getBubblePosition(NotificationBubble.this);
                    // A bubble that would start above the parent stays invisible and gets no
                    // anchor unless showWhenOffscreen is set.
                    if (position.y < 0 && !showWhenOffscreen) {
                        return;
                    }
                    float updatedX = position.x;
                    if (updatedX < 0 && !isAllowNegativeX(NotificationBubble.this)) {
                        updatedX = 0;
                    }
                    inflated.setX(updatedX);
                    inflated.setY(position.y);
                    // Must follow setX, because setAnchor reads the bubble's X to place the arrow
                    // and sets the horizontal pivot.
                    setAnchor(overlay);

                    inflated.setScaleX(0.1f);
                    inflated.setScaleY(0.1f);
                    // With pivotX at the arrow and pivotY at the bottom edge, the bubble grows
                    // from 10% out of its arrow point.
                    inflated.setPivotY(inflated.getHeight());

                    inflated.animate().alpha(1)
                            .scaleX(1)
                            .scaleY(1)
                            .setInterpolator(new OvershootInterpolator(1))
                            .withEndAction(() -> announceText(inflated, notificationTextView)).start();
                }
            });
        }

        // Listens on the target, so a moved target repositions the whole bubble, while the anchor
        // listener only moves the arrow.
        anchorLayoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> NotificationBubble.this.onBubbleLayoutChange(inflated, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        if (arrowTarget != null) {
            arrowTarget.addOnLayoutChangeListener(anchorLayoutListener);
        }
    }

    static boolean isAllowNegativeX(NotificationBubble bubble) {
        return bubble.allowNegativeX;
    }

    static PointF getBubblePosition(NotificationBubble bubble) {
        return bubble.calculatePosition();
    }

    private static void detachView(ViewGroup parent, View inflated) {
        parent.removeView(inflated);
    }

    private static void announceText(View view, RenvoriaTextView text) {
        view.announceForAccessibility(text.getText());
    }

    private void positionView(View inflated) {
        PointF position = calculatePosition();
        inflated.setX(position.x);
        inflated.setY(position.y);
    }

    /**
     * Reacts only to real bound changes and posts the work so the position is computed after the
     * current layout pass.
     */
    private void onBubbleLayoutChange(View inflated, View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            // Reposition the bubble once the target's bounds have changed.
            inflated.post(() -> positionView(inflated));
        }
    }

    private void refreshArrow() {
        setAnchor(anchorView);
    }

    private void onAnchorLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            // Move the arrow once the anchor's bounds have changed.
            binding.getRoot().post(() -> refreshArrow());
        }
    }

    /**
     * Passes the bubble root rather than the clicked view to the listener.
     */
    private Unit handleClick(View.OnClickListener listener, View v) {
        if (listener != null) {
            listener.onClick(binding.getRoot());
        }
        return null;
    }

    /**
     * Removes both layout listeners first so a detached bubble is never repositioned; if it has no
     * parent, the method returns before resetting lastText.
     */
    public void dismiss(boolean shouldAnimate) {
        if (anchorView != null) {
            anchorView.removeOnLayoutChangeListener(arrowLayoutListener);
            anchorView = null;
        }
        if (arrowTarget != null) {
            arrowTarget.removeOnLayoutChangeListener(anchorLayoutListener);
            arrowTarget = null;
        }

        ViewGroup parent = null;
        if (binding != null && binding.getRoot().getParent() != null) {
            parent = (ViewGroup) binding.getRoot().getParent();
        }
        if (parent == null) {
            return;
        }

        if (shouldAnimate) {
            final View inflated = binding.getRoot();
            final ViewGroup finalParent = parent;
            // Fades and shrinks to 90% before detaching in the end action.
            inflated.animate().alpha(0).scaleX(0.9f)
                    .scaleY(0.9f)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .withEndAction(()-> detachView(finalParent, inflated));
        } else {
            parent.removeView(binding.getRoot());
        }
        lastText = 0;
    }

    public boolean isShowing() {
        return binding.getRoot().getParent() != null;
    }

    /**
     * Switching to a different anchor unregisters the old listener; a listener is registered once
     * per anchor.
     */
    public void setAnchor(final View view) {
        if (anchorView != null && anchorView != view) {
            anchorView.removeOnLayoutChangeListener(arrowLayoutListener);
            arrowLayoutListener = null;
        }
        anchorView = view;
        if (anchorView != null && binding != null) {
            if (arrowLayoutListener == null) {
                arrowLayoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> NotificationBubble.this.onAnchorLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                anchorView.addOnLayoutChangeListener(arrowLayoutListener);
            }
            // Copies the background through its constant state and mutates the copy, so moving the
            // arrow leaves other users of that drawable unchanged.
            Drawable constantState = binding.getRoot().getBackground().getConstantState().newDrawable().mutate();
            if (constantState instanceof LayerDrawable) {
                final LayerDrawable background = (LayerDrawable) constantState;

                Drawable arrowDrawable = background.findDrawableByLayerId(R.id.notificationBubbleArrow);
                int arrowLayer = -1;
                // Finds the arrow layer's index by identity, because setLayerInset needs an index;
                // without a layered background or an arrow layer nothing moves.
                for (int i = 0; i < background.getNumberOfLayers(); i++) {
                    if (background.getDrawable(i) == arrowDrawable) {
                        arrowLayer = i;
                        break;
                    }
                }
                if (arrowLayer >= 0) {
                    int[] location = getLocationInParent(view);
                    // A 4dp nudge, negated for the top arrow.
                    int offset = (int) (binding.getRoot().getResources().getDisplayMetrics().density * 4);
                    if (arrowTop) {
                        offset = -offset;
                    }
                    // Left inset that centres the arrow under the anchor, in bubble coordinates,
                    // e.g. anchor at 200 wide 40, bubble X 100, arrow 24, density 2: 220 - 100 -
                    // 12 + 8 = 116.
                    int newLocation = location[0] + (view.getWidth() / 2) - (int) binding.getRoot().getX() - arrowDrawable.getIntrinsicWidth() / 2 + offset;
                    // An inset outside the bubble's width falls back to a centred arrow.
                    if (newLocation < 0 || newLocation > binding.getRoot().getWidth()) {
                        newLocation = (binding.getRoot().getWidth() / 2) - arrowDrawable.getIntrinsicWidth() / 2;
                    }
                    background.setLayerInset(arrowLayer, newLocation, 0, 0, 0);
                    binding.getRoot().setBackground(background);
                    binding.getRoot().setPivotX(newLocation);
                }
            }
        }
    }

    public void setTextRes(int id) {
        if (binding != null && lastText != id) {
            lastText = id;
            binding.notificationTextView.setText(id);
        }
    }

    /**
     * Compares hash codes rather than strings, and text must be non-null because hashCode runs
     * before the binding check.
     */
    public void setText(String text) {
        int textHash = text.hashCode();
        if (binding != null && lastText != textHash) {
            lastText = textHash;
            binding.notificationTextView.setText(text);
        }
    }

    public void setTextSizeAndSpacing(int textSizeSp, int lineSpacingDp) {
        if (binding != null) {
            // Size is applied in density-independent pixels; line spacing is converted from dp to
            // pixels as extra spacing with multiplier 1.
            binding.notificationTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeSp);
            float lineSpacing = binding.notificationTextView.getResources().getDisplayMetrics().density * lineSpacingDp;
            binding.notificationTextView.setLineSpacing(lineSpacing, 1);
        }
    }

    public void setRelativeMargin(int margin) {
        this.relativeMargin = margin;
    }

    public void setActionListener(View.OnClickListener listener) {
        if (binding != null) {
            ViewExtensionsKtKt.setSafeClickListener(binding.getRoot(), viewNullable -> handleClick(listener, viewNullable));
        }
    }

    public void setTextAlignment(int textAlignment) {
        if (binding != null) {
            binding.notificationTextView.setTextAlignment(textAlignment);
        }
    }

}
