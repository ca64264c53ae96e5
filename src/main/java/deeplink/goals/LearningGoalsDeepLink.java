/*
 * Singleton that builds the learning goals deep link, with or without a notification=true query.
 */
package deeplink.goals;

public final class LearningGoalsDeepLink {

    private static final String BASE_URL = "renvoria://learninggoals";

    public static final LearningGoalsDeepLink INSTANCE = new LearningGoalsDeepLink();

    /**
     * Generates a deep link URL for learning goals; the notification flag defaults to true.
     */
    public static String getLearningGoalsUrl$default(LearningGoalsDeepLink learningGoalsDeepLink, boolean showNotification, int mask, Object marker) {
        // Bit 0 of mask means the caller omitted showNotification, so it is forced to true. For
        // example, mask 1 with false still yields the notification URL.
        if ((mask & 1) != 0) {
            showNotification = true;
        }
        return learningGoalsDeepLink.getLearningGoalsUrl(showNotification);
    }

    /**
     * Returns one of two fixed strings; no other query parameters are ever added.
     */
    public final String getLearningGoalsUrl(boolean showNotification) {
        if (showNotification) {
            return "renvoria://learninggoals?notification=true";
        }
        return BASE_URL;
    }

    private LearningGoalsDeepLink() {
    }
}
