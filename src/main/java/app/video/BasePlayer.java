/*
 * Base class for embedded video players that keeps shared playback settings (start position, end
 * time, autoplay, controls mode, ready and limited flags) and reacts to state and time updates.
 * Subclasses supply the view, seeking, starting and resuming, and callers configure the player
 * through setup and the setters. A state change goes through onStateChanged2, which runs the
 * playing or ended handler on the main thread. A time update past the end, a resume request or an
 * event is posted to a main-looper Handler. A disabled player ignores all four kinds of input.
 */
package app.video;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import app.android.AndroidUtilsKtKt;

import no.ixbevan.renvoria.android.application.RenvoriaApplication;
import no.ixbevan.renvoria.android.common.IntCallback;

public abstract class BasePlayer {
    protected boolean autoPlay;
    private boolean disabled;
    protected IntCallback eventListener;
    protected boolean inline;
    private boolean limited;
    private boolean loaded;
    protected boolean loop;
    protected Runnable onFinished;
    protected Runnable onLoaded;
    private Runnable onReleased;
    /**
     * Start or resume point in seconds; setPosition, setEndTime and the resume and end paths all
     * seek to it.
     */
    protected double position;
    private boolean prepared;
    protected Runnable pendingAction;
    protected boolean ready;
    protected ControlsMode controlsMode;
    protected PlayerState state;
    /**
     * End point in seconds; zero or less turns off the end check in onTimeUpdate.
     */
    protected double endTime;
    protected double bufferedPosition;
    /**
     * Bound to the application's main looper, so every task posted to it runs on the UI thread.
     */
    protected Handler handler;
    private final Runnable playingRunnable;
    private final Runnable endedRunnable;

    public abstract void evaluateJavascript(ValueCallback<String> valueCallback);

    public abstract View getView();

    public abstract boolean isSeekable();

    public abstract void resumePlayback();

    public abstract void seekTo(double seconds);

    public abstract void startPlayback();

    public BasePlayer(ViewGroup container, Runnable deferred) {
        this.handler = new Handler(RenvoriaApplication.getAppContext().getMainLooper());
        this.state = PlayerState.UNSTARTED;
        // Both runnables are built once and reused on every state change; the ended runnable
        // captures the constructor's deferred action, which may be null.
        this.playingRunnable = BasePlayer.this::onReady2;
        this.endedRunnable = () -> {
            runDeferred(deferred);
        };

    }

    /**
     * Runs on each PLAYING or UNSTARTED state: it starts playback only when prepared, then shows
     * the video (which fires onLoaded), then fires onFinished.
     */
    private void onReady2() {
        if (isPrepared()) {
            startPlayback();
        }
        showVideo();
        runOnFinished();
    }

    public void setEventListener(IntCallback callback) {
        this.eventListener = callback;
    }

    /**
     * Runs inline when already on the main thread and otherwise posts to the handler, so the state
     * handlers always run on the main thread.
     */
    private void runOnMainThread(Runnable action) {
        if (AndroidUtilsKtKt.isOnMainThread()) {
            action.run();
        } else {
            this.handler.post(action);
        }
    }

    /**
     * Starts playback and seeks to the stored position, not to the new end time.
     */
    public void setEndTime(double seconds) {
        this.endTime = seconds;
        startPlayback();
        seekTo(this.position);
    }

    public void setLoop(boolean isLooped) {
        this.loop = isLooped;
    }

    public void setInline(boolean isInline) {
        this.inline = isInline;
    }

    public void setPosition(double seconds) {
        this.position = seconds;
        startPlayback();
        seekTo(seconds);
    }

    public void setControlsMode(ControlsMode mode) {
        this.controlsMode = mode;
    }

    public void setReady(boolean isReady) {
        this.ready = isReady;
    }

    public void setLimited(boolean isLimited) {
        this.limited = isLimited;
    }

    public void setOnLoaded(Runnable listener) {
        this.onLoaded = listener;
    }

    public void setAutoPlay(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
    }

    public void setOnFinished(Runnable listener) {
        this.onFinished = listener;
    }


    private void runDeferred(Runnable runnable) {
        runWhenReady(runnable);
    }

    /**
     * With autoPlay on, the given action is ignored and pendingAction is left unchanged; playback
     * instead seeks to position and resumes. Otherwise the action is stored as pendingAction and
     * run at once if it is non-null.
     */
    protected void runWhenReady(Runnable runnable) {
        if (this.autoPlay) {
            seekTo(this.position);
            resumePlayback();
            return;
        }
        this.pendingAction = runnable;
        if (runnable == null) {
        } else {
            runnable.run();
        }
    }

    /**
     * Seeks only when the hook allows it and position is above zero; for example, position 0 skips
     * the seek. A player that is not ready gets startPlayback after the seek and then only shows
     * its view, while a ready player resumes.
     */
    private void resumeAfterSeek() {
        if (shouldSeekOnResume() && this.position > 0.0d) {
            seekTo(this.position);
            if (!this.ready) {
                startPlayback();
            }
        }
        if (this.ready) {
            resumePlayback();
        } else {
            showVideo();
        }
    }

    /**
     * Subclasses can return false to skip the seek in resumeAfterSeek.
     */
    protected boolean shouldSeekOnResume() {
        return true;
    }

    /**
     * Runs once the end time is reached. With autoPlay, the player jumps back to position and
     * resumes; otherwise playback is started, and only FULL_CONTROLS also seeks back to position.
     */
    private void restoreAfterBuffer() {
        if (this.autoPlay) {
            seekTo(this.position);
            resumePlayback();
            return;
        }
        startPlayback();
        if (this.controlsMode == ControlsMode.FULL_CONTROLS) {
            seekTo(this.position);
        }
    }

    /**
     * onLoaded fires before the loaded flag is set; a view that is not attached stays hidden.
     */
    protected void showVideo() {
        Runnable readyHandler = this.onLoaded;
        if (readyHandler != null) {
            readyHandler.run();
        }
        this.loaded = true;
        View view = getView();
        if (view.isAttachedToWindow()) {
            view.setVisibility(View.VISIBLE);
        }
    }

    // Reacts once playback reaches the end time; a limited player ignores positions more than two seconds past it.
    protected void onTimeUpdate(double currentTime) {
        // Example: with endTime 30, a currentTime of 29.5 returns here, while 31 goes on.
        if (isDisabled() || this.endTime <= 0.0d || currentTime < this.endTime) {
            return;
        }
        // With endTime 30, a limited player ignores 32.5 but acts on 31.5.
        if (isLimited() && currentTime > this.endTime + 2.0d) {
            return;
        }
        this.handler.post(() -> {
            restoreAfterBuffer();
        });
    }

    protected void onStateChanged2(PlayerState state) {
        if (isDisabled()) {
            return;
        }
        this.state = state;
        // BUFFERING, CUED and NONE are only recorded; no handler runs for them.
        if (state == PlayerState.PLAYING || state == PlayerState.UNSTARTED) {
            runOnMainThread(this.playingRunnable);
        } else if (state == PlayerState.ENDED || state == PlayerState.PAUSED) {
            runOnMainThread(this.endedRunnable);
        }
    }

    /**
     * Events are dropped when no listener is set.
     */
    private void notifyEvent(int event) {
        IntCallback intCallback = this.eventListener;
        if (intCallback == null) {
            return;
        }
        intCallback.onSelected(event);
    }

    public void setup(String videoId, String cueVideoId, String url, double startTime, double endTime, ControlsMode controlsMode, boolean isReady, boolean isLimited) {
        this.bufferedPosition = 0.0d;
        this.position = startTime;
        this.endTime = endTime;
        // INVISIBLE hides the view but keeps its layout space until showVideo makes it visible.
        getView().setVisibility(View.INVISIBLE);
        setControlsMode(controlsMode);
        setReady(isReady);
        setLimited(isLimited);
    }

    public void reset() {
    }

    public boolean isPrepared() {
        return this.prepared;
    }

    public VideoService getProvider() {
        return VideoService.YOUTUBE;
    }

    public boolean isLimited() {
        return this.limited;
    }

    public boolean isPlaying() {
        // ENDED counts as both playing and paused.
        return this.state == PlayerState.PLAYING || this.state == PlayerState.ENDED;
    }

    public boolean isPaused() {
        return this.state == PlayerState.PAUSED || this.state == PlayerState.ENDED;
    }

    public void setOnReleased(Runnable listener) {
        this.onReleased = listener;
    }

    protected void runOnFinished() {
        Runnable runnable = this.onFinished;
        if (runnable != null) {
            runnable.run();
        }
    }

    public void setPrepared(boolean readyNow) {
        this.prepared = readyNow;
    }

    protected void scheduleResume() {
        if (isDisabled()) {
            return;
        }
        // Always posted, even on the main thread, so it runs after the current message; the
        // disabled check is made only at posting time.
        this.handler.post(() -> {
            resumeAfterSeek();
        });
    }

    protected void postEvent(int eventCode) {
        if (isDisabled()) {
            return;
        }
        this.handler.post(() -> {
            notifyEvent(eventCode);
        });
    }

    protected ViewGroup.LayoutParams createLayoutParams(ViewGroup container) {
        // -1 is MATCH_PARENT for both width and height; FrameLayout parents get their own params
        // type.
        return container instanceof FrameLayout ? new FrameLayout.LayoutParams(-1, -1) : new ViewGroup.LayoutParams(-1, -1);
    }

    public boolean isDisabled() {
        return this.disabled;
    }

    /**
     * Sets the state to NONE whichever flag is passed, so re-enabling also clears the last state.
     */
    public void disable(boolean disable) {
        this.disabled = disable;
        this.state = PlayerState.NONE;
    }

    public double getBufferedPosition() {
        return this.bufferedPosition;
    }
}
