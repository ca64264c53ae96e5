/*
 * Callback that reports the new on or off state of a toggle.
 */
package settings;

public interface ToggleListener {
    void onToggled(boolean enabled);
}
