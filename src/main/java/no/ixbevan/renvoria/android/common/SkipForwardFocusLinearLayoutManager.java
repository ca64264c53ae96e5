package no.ixbevan.renvoria.android.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager that DirectionalRecyclerView recognises: with it, forward focus skips a
 * child that is only partly visible.
 */
public class SkipForwardFocusLinearLayoutManager extends LinearLayoutManager {

    public SkipForwardFocusLinearLayoutManager(Context context) {
        super(context);
    }
}
