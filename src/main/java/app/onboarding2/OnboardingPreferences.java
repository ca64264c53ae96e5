/*
 * Reads and writes onboarding flags through UserPreferences under four private keys. The reset
 * methods write false. enableStudentPassOnboarding stores the chosen features value and sets both
 * the onboarded flag and the info bar flag to true, so isKidsStudentPassOnboardingShown then
 * returns true until resetKidsStudentPassOnboarding runs. In this class the teacher popup flag is
 * only ever set to true.
 */
package app.onboarding2;

import no.ixbevan.renvoria.android.common.UserPreferences;

/**
 * Centralized location for all onboarding-related persisted flags and shared preference keys.
 */
public final class OnboardingPreferences {

    /**
     * Needed only to reach enableStudentPassOnboarding, which is the one instance method; every
     * other member is static.
     */
    public static final OnboardingPreferences INSTANCE = new OnboardingPreferences();

    private OnboardingPreferences() {}

    /**
     * Changing any of these key strings leaves values already stored under the old key unread.
     */
    private static final String PREF_KEY_KIDS_STUDENT_PASS_WAS_ONBOARDED = "kids_student_pass_on_boarding";
    private static final String PREF_KEY_SHOW_PASS_INCLUDE_FEATURES = "show_pass_include_features";
    /**
     * Unlike the lowercase keys, this key string is identical to the constant's name.
     */
    private static final String PREF_KEY_TEACHER_ON_BOARDING_POPUP = "PREF_KEY_TEACHER_ON_BOARDING_POPUP";

    /**
     * Written by enableStudentPassOnboarding but never read in this class.
     */
    private static final String PREF_KEY_SHOW_INFO_BAR = "show_info_bar";

    public static final boolean isKidsStudentPassOnboardingShown() {
        return UserPreferences.getBoolean(PREF_KEY_KIDS_STUDENT_PASS_WAS_ONBOARDED);
    }

    /**
     * Writes false rather than removing the key, so the flag reads false afterwards.
     */
    public static final void resetKidsStudentPassOnboarding() {
        UserPreferences.putBoolean(PREF_KEY_KIDS_STUDENT_PASS_WAS_ONBOARDED, false);
    }

    public static final void resetPassIncludeFeatures() {
        UserPreferences.putBoolean(PREF_KEY_SHOW_PASS_INCLUDE_FEATURES, false);
    }

    /**
     * Stores whether the pass features are shown and sets the student pass onboarding and info bar flags.
     */
    public final void enableStudentPassOnboarding(boolean showIncludedFeatures) {
        // The three writes are independent calls, so a failure partway through can leave some
        // flags updated and others not.
        UserPreferences.putBoolean(PREF_KEY_SHOW_PASS_INCLUDE_FEATURES, showIncludedFeatures);
        UserPreferences.putBoolean(PREF_KEY_KIDS_STUDENT_PASS_WAS_ONBOARDED, true);
        UserPreferences.putBoolean(PREF_KEY_SHOW_INFO_BAR, true);
    }

    public static final boolean isTeacherOnboardingPopupShown() {
        return UserPreferences.getBoolean(PREF_KEY_TEACHER_ON_BOARDING_POPUP);
    }

    public static final void markTeacherOnboardingPopupShown() {
        UserPreferences.putBoolean(PREF_KEY_TEACHER_ON_BOARDING_POPUP, true);
    }
}
