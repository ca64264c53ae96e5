/*
 * Declares a single no-argument refresh operation with no result.
 */
package app.provider.viewmodel;

public interface Refreshable {
    void refresh();
}
