/*
 * Holds one string resource id constant for shared use.
 */
package no.ixbevan.renvoria.android.common;

import com.renvoria.kids.R;

public abstract class StringIds {

    public static final int stringId = R.string.renvoria_upgrade_now;
}
