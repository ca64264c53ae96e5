/*
 * Exposes the analytics and core sub-components of one kit object graph.
 */
package app.norsavel.component;

import norsavel.analytics.AnalyticsComponent;
import norsavel.core.CoreComponent;

public interface KitComponent {
    AnalyticsComponent getAnalyticsComponent();

    CoreComponent getCoreComponent();
}
