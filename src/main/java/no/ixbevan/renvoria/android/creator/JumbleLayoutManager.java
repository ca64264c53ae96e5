/*
 * Linear layout manager whose canScrollVertically always returns false, so it never scrolls
 * vertically.
 */
package no.ixbevan.renvoria.android.creator;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class JumbleLayoutManager extends LinearLayoutManager {
    @Override
    public boolean canScrollVertically() {
        return false;
    }

    protected JumbleLayoutManager() {
        super(null);
    }
}
