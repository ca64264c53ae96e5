/*
 * Sizes an overlay view to match the first child of its parent, then scales a circle and an icon
 * inside the overlay from that child's width. The sizing runs only after the next global layout
 * pass, when real sizes are known. Callers create it through attach or attachWithScale and then
 * toggle it with show and hide.
 */
package no.ixbevan.renvoria.android.common;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.renvoria.kids.R;

public class CircleOverlay {

    private View targetView;
    private View siblingView;

    private void applyCircleLayout(final float step) {
        final ViewTreeObserver viewTreeObserver = targetView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the resize run once; without it, every later
                // layout pass would reapply the sizes.
                targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int siblingWidth = siblingView.getWidth();
                int siblingHeight = siblingView.getHeight();

                ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
                layoutParams.width = siblingWidth;
                layoutParams.height = siblingHeight;
                targetView.setLayoutParams(layoutParams);

                View circle = targetView.findViewById(R.id.circle);
                // Circle side is the sibling width divided by step. With the default step 3 and a
                // 300 px sibling, the circle is 100x100 and the icon 50x50 with 10 px left
                // padding.
                int size = (int) (siblingWidth / step);
                layoutParams = circle.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
                circle.setLayoutParams(layoutParams);

                View icon = targetView.findViewById(R.id.icon);
                size = (int) (size / 2f);
                layoutParams = icon.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
                icon.setPadding((int) (size / 5f), 0, 0, 0);
                icon.setLayoutParams(layoutParams);
            }
        });
    }

    public static CircleOverlay attach(View target) {
        return attachWithScale(target, 3f);
    }

    public static CircleOverlay attachWithScale(View target, float scale) {
        CircleOverlay overlay = new CircleOverlay();
        overlay.targetView = target;
        // Assumes target has a ViewGroup parent; the sibling is whatever child sits at index 0,
        // which could be target itself.
        overlay.siblingView = ((ViewGroup) target.getParent()).getChildAt(0);
        overlay.applyCircleLayout(scale);
        return overlay;
    }

    public void show() {
        targetView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        targetView.setVisibility(View.GONE);
    }
}
