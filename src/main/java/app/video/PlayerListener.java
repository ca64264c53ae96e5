/*
 * Callback interface for player errors, readiness and state changes.
 */
package app.video;

public interface PlayerListener {
    void onError();

    void onReady();

    void onStateChanged(PlayerState playerState);
}
