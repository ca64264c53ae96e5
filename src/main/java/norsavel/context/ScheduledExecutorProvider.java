/*
 * Single-method interface that supplies a ScheduledExecutorService for delayed or periodic work.
 */
package norsavel.context;

import java.util.concurrent.ScheduledExecutorService;

public interface ScheduledExecutorProvider {
    ScheduledExecutorService getScheduledExecutor();
}
