/*
 * Runs when a tag's release animation ends and toggles the tag. An unpressed tag becomes pressed
 * and is moved by onTagClicked. A pressed tag returns to its default look and is moved after the
 * pressed run by reorderTag. The change is reported to the listener when one is set, otherwise to
 * onTagBound.
 */
package cards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import discover.SearchFilterType;
import no.ixbevan.renvoria.android.search.TagView;

class TagReleaseAction implements Runnable {
    final TagTouchListener touchListener;
    final View view;

    TagReleaseAction(TagTouchListener touchListener, View view) {
        this.touchListener = touchListener;
        this.view = view;
    }

    @Override
    public void run() {
        if (!view.isPressed()) {
            ((TagView) view).showPressedState();
            touchListener.cardHolder.onTagClicked((TagView) view);
            if (touchListener.listener != null) {
                touchListener.listener.invoke(((TagView) view).getSearchFilterType(), 0);
            } else {
                touchListener.cardHolder.onTagBound(((TagView) view).getSearchFilterType(), 0);
            }
        } else {
            ((TagView) view).showDefaultState();

            // Reorder unselected tags
            touchListener.cardHolder.reorderTag((TagView) view, touchListener.cardHolder.tagLayout);
            if (touchListener.listener != null) {
                // For a listener, RecyclerView.NO_POSITION marks an unselect, where a select
                // passes 0.
                touchListener.listener.invoke(((TagView) view).getSearchFilterType(), RecyclerView.NO_POSITION);
            } else {
                touchListener.cardHolder.onTagBound(SearchFilterType.UNSELECT, 0);
            }
        }
    }
}
