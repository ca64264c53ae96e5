/*
 * Holds two view resource id constants for shared use.
 */
package no.ixbevan.renvoria.android.common;

import com.renvoria.kids.R;

public abstract class ViewIds {

    public static final int viewId = R.id.topSheetContainer;

    public static final int viewIdNoDispose = R.id.viewIdNoDispose;
}
