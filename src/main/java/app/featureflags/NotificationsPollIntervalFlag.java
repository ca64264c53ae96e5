package app.featureflags;

import abtesting.ConfigValue;

/**
 * Returns the poll interval to use for fetching new notifications.
 * A value less than or equals to 0 means polling is disabled.
 */
public final class NotificationsPollIntervalFlag extends ConfigValue<Integer> {

    public static final NotificationsPollIntervalFlag INSTANCE = new NotificationsPollIntervalFlag();

    private NotificationsPollIntervalFlag() { }

    @Override
    protected Integer fallbackValue() {
        // Ten minutes expressed in seconds: 10 * 60 = 600.
        return 10 * 60;
    }

    @Override
    protected Integer primaryValue() {
        return getConfigContent().getNotificationsPollInterval();
    }

    /**
     * True only for a strictly positive interval; zero or negative disables polling.
     */
    public final boolean isPollingEnabled() {
        return resolve() > 0;
    }
}
