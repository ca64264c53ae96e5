package no.ixbevan.renvoria.android.creator;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Blocks vertical scrolling so the jumble list does not scroll by itself and can sit inside its
 * scrolling parent.
 */
public final class CreatorQuestionViewHolder$initJumbleLayoutIfNeeded$5$layoutManager$1 extends LinearLayoutManager {
    @Override
    public boolean canScrollVertically() {
        return false;
    }

    protected CreatorQuestionViewHolder$initJumbleLayoutIfNeeded$5$layoutManager$1() {
        super(null);
    }
}
