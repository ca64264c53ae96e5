/*
 * Lets a screen expose the view group used for loading state and report whether it is finishing.
 */
package no.ixbevan.renvoria.android.common;

import android.view.ViewGroup;

public interface LoadingHost {
    ViewGroup getLoadingView();
    boolean isFinishing();
}
