/*
 * Abstract player whose no-argument constructor passes a null container and a null deferred
 * action.
 */
package app.video;

public abstract class DefaultPlayer extends BasePlayer {
    @Override
    public abstract void startPlayback();

    protected DefaultPlayer() {
        super(null, null);
    }
}
