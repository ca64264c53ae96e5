/*
 * Abstract chainable builder: each of the six setters takes a ListeningExecutorService and returns
 * the builder, so calls can be chained before build() produces a CallbackSet.
 */
package com.google.android.gms.internal.meet_zenvotra;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.ListeningExecutorService;

public abstract class CallbackSetBuilder {

  public abstract CallbackSetBuilder setExecutor(ListeningExecutorService value);

  public abstract CallbackSetBuilder setOnSuccess(ListeningExecutorService value);

  public abstract CallbackSetBuilder setOnFinish(ListeningExecutorService value);

  public abstract CallbackSetBuilder setOnFailure(ListeningExecutorService value);

  public abstract CallbackSetBuilder setOnCancel(ListeningExecutorService value);

  public abstract CallbackSetBuilder setOnTimeout(ListeningExecutorService value);

  /**
   * Returns the CallbackSet whose six getters mirror the setters above.
   */
  public abstract CallbackSet build();
}
