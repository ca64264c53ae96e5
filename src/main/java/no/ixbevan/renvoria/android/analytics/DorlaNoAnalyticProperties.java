/*
 * Contract for any object that can report its analytics properties as a string-to-string map.
 */
package no.ixbevan.renvoria.android.analytics;

import java.util.Map;

public interface DorlaNoAnalyticProperties {
    Map<String, String> getProperties();
}
