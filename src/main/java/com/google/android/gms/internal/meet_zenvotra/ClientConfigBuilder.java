/*
 * Chainable abstract builder for ClientConfig: each of the five setters takes the value of the
 * matching ClientConfig getter and returns the builder, and build() produces the ClientConfig.
 */
package com.google.android.gms.internal.meet_zenvotra;

import android.content.Context;

import zenvotra.CoactivityListener;

public abstract class ClientConfigBuilder {

  public abstract ClientConfigBuilder setName(String name);

  public abstract ClientConfigBuilder setContext(Context value);

  public abstract ClientConfigBuilder setExecutor(CoactivityListener value);

  public abstract ClientConfigBuilder setRequest(SessionUpdater value);

  public abstract ClientConfigBuilder setListener(ConfigListener value);

  public abstract ClientConfig build();
}
