/*
 * Abstract value exposing a name, an Android Context, a CoactivityListener, a SessionUpdater and a
 * ConfigListener through five getters.
 */
package com.google.android.gms.internal.meet_zenvotra;

import android.content.Context;

import zenvotra.CoactivityListener;

/** Internal representation of the API client configurations. */
abstract class ClientConfig {

  public abstract String getName();

  public abstract Context getContext();

  public abstract CoactivityListener getExecutor();

  public abstract SessionUpdater getRequest();

  public abstract ConfigListener getListener();
}
