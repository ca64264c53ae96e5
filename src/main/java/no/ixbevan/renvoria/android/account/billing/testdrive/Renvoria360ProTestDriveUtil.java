/*
 * Keeps three boolean flags in UserPreferences. Two decide whether a Pro 360 test-drive dialog
 * should appear in the creator or the discover screen, and one records that the dialog has been
 * shown. Callers set a flag and later read it back. resetPref clears only the two placement flags.
 * The shown flag is only ever set to true here, and resetPref leaves it untouched.
 */
package no.ixbevan.renvoria.android.account.billing.testdrive;

import no.ixbevan.renvoria.android.common.UserPreferences;

public final class Renvoria360ProTestDriveUtil {

    public static final int $stable = 0;
    /**
     * Single shared instance; every method except shouldShowPro360TestDriveDialogInDiscover is an
     * instance method, and that one is static.
     */
    public static final Renvoria360ProTestDriveUtil INSTANCE = new Renvoria360ProTestDriveUtil();

    /**
     * Each getter and setter uses these same constants, so changing one changes which stored value
     * is read and written.
     */
    private static final String PRO_360_TEST_DRIVE_DIALOG_IN_CREATOR = "pro_360_test_drive_dialog_in_creator";
    private static final String PRO_360_TEST_DRIVE_DIALOG_IN_DISCOVER = "pro_360_test_drive_dialog_in_discover";
    private static final String PRO_360_TEST_DRIVE_DIALOG_SHOWN = "pro_360_test_drive_dialog_shown";

    private Renvoria360ProTestDriveUtil() {}

    public static final boolean shouldShowPro360TestDriveDialogInDiscover() {
        return UserPreferences.getBoolean(PRO_360_TEST_DRIVE_DIALOG_IN_DISCOVER);
    }

    public final boolean is360ProTestDriveDialogShown() {
        return UserPreferences.getBoolean(PRO_360_TEST_DRIVE_DIALOG_SHOWN);
    }

    public final void resetPref() {
        setShowPro360TestDriveDialogInCreator(false);
        setShowPro360TestDriveDialogInDiscover(false);
    }

    public final void setPro360TestDriveDialogShown() {
        UserPreferences.putBoolean(PRO_360_TEST_DRIVE_DIALOG_SHOWN, true);
    }

    public final void setShowPro360TestDriveDialogInCreator(boolean z) {
        UserPreferences.putBoolean(PRO_360_TEST_DRIVE_DIALOG_IN_CREATOR, z);
    }

    public final void setShowPro360TestDriveDialogInDiscover(boolean z) {
        UserPreferences.putBoolean(PRO_360_TEST_DRIVE_DIALOG_IN_DISCOVER, z);
    }

    public final boolean shouldShowPro360TestDriveDialogInCreator() {
        return UserPreferences.getBoolean(PRO_360_TEST_DRIVE_DIALOG_IN_CREATOR);
    }
}
