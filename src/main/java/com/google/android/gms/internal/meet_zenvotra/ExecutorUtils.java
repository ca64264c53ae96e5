package com.google.android.gms.internal.meet_zenvotra;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Utility methods that make {@link Executor} a little easier to use. */
public final class ExecutorUtils {

  /** Executor which immediately executes runnables inline on the thread offering the Runnable. */
  public static final Executor DIRECT_EXECUTOR = MoreExecutors.directExecutor();

  /**
   * Converts the provided optional {@link ExecutorService} to a {@link ListeningExecutorService},
   * using a new single-thread executor when none is given.
   */
  public static ListeningExecutorService toListeningExecutor(Optional executor) {
    // With no executor given, each call creates a new single-thread executor whose thread the
    // caller must shut down; a given executor is wrapped, not copied.
    return MoreExecutors.listeningDecorator(
        executor.isPresent()
            ? (ExecutorService) executor.get()
            : Executors.newSingleThreadExecutor());
  }
}
