/*
 * Abstract holder of six ListeningExecutorService values, one per getter;
 * CallbackSetBuilder.build() returns this type and has one setter for each getter.
 */
package com.google.android.gms.internal.meet_zenvotra;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.ListeningExecutorService;

abstract class CallbackSet {

  public abstract ListeningExecutorService getExecutor();

  public abstract ListeningExecutorService getOnSuccess();

  public abstract ListeningExecutorService getOnFinish();

  public abstract ListeningExecutorService getOnFailure();

  public abstract ListeningExecutorService getOnCancel();

  public abstract ListeningExecutorService getOnTimeout();
}
