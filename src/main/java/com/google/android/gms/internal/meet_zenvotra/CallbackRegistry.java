package com.google.android.gms.internal.meet_zenvotra;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * Set of callbacks that are all run by {@link #runCallbacks} when the flag set by
 * {@link #markReady} is present; running them clears the flag.
 */
public final class CallbackRegistry {
  private final AtomicBoolean ready = new AtomicBoolean(false);

  private final Set callbacks = new HashSet<>();

  public final void runCallbacks() {
    // getAndSet clears the flag atomically, so of two concurrent callers only one runs the
    // callbacks per markReady.
    if (ready.getAndSet(false)) {
      synchronized (this) {
        // Runs under the same lock as addCallback, so a callback added concurrently is never seen
        // half-inserted; order follows the HashSet, not insertion.
        callbacks.forEach((Consumer<Runnable>) Runnable::run);
      }
    }
  }

  /**
   * Adding the same Runnable twice keeps one entry, since the set ignores duplicates.
   */
  public final synchronized void addCallback(Runnable callback) {
    callbacks.add(callback);
  }

  public final void markReady() {
    ready.set(true);
  }

  public final boolean isReady() {
    return ready.get();
  }
}
