package useragent;

import android.os.Build;

/**
 * The user agent that the kit's events carry: the OS, its version and the device model.
 */
public final class UserAgent {
    public static final String VALUE = "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL;

    private UserAgent() {
    }
}
