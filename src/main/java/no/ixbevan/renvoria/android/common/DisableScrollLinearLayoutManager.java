/*
 * A LinearLayoutManager that allows scrolling in either direction only when the scrollEnabled flag
 * is true and the base class's orientation check also allows it.
 */
package no.ixbevan.renvoria.android.common;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class DisableScrollLinearLayoutManager extends LinearLayoutManager {
    /**
     * Defaults to false, and while it is false both scroll queries return false.
     */
    private boolean scrollEnabled;

    protected DisableScrollLinearLayoutManager() {
        super(null);
    }

    @Override
    public boolean canScrollHorizontally() {
        return this.scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return this.scrollEnabled && super.canScrollVertically();
    }
}
