// Stands for sentry-android-timber (io.sentry.android.timber), which is not served: a small replacement. Once
// registered it plants a Timber tree that sends the log lines at or above the given level to Sentry.
package io.sentry.android.timber;

import io.sentry.IHub;
import io.sentry.Integration;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import timber.log.Timber;

public final class SentryTimberIntegration implements Integration {
    private final SentryLevel minEventLevel;

    // sentry-android-core registers one itself (with the default level) when this class is on the class path.
    public SentryTimberIntegration() {
        this(SentryLevel.ERROR);
    }

    public SentryTimberIntegration(SentryLevel minEventLevel) {
        this.minEventLevel = minEventLevel;
    }

    @Override
    public void register(IHub hub, SentryOptions options) {
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                SentryLevel level = priority >= android.util.Log.ASSERT ? SentryLevel.FATAL
                        : priority >= android.util.Log.ERROR ? SentryLevel.ERROR
                        : priority >= android.util.Log.WARN ? SentryLevel.WARNING
                        : priority >= android.util.Log.INFO ? SentryLevel.INFO : SentryLevel.DEBUG;
                if (level.ordinal() < minEventLevel.ordinal()) {
                    return;
                }
                if (t != null) {
                    hub.captureException(t);
                } else {
                    hub.captureMessage(message, level);
                }
            }
        });
    }
}
