/*
 * Dagger factory that builds a TrainingServiceDataSourceImpl from a TrainingApi. It resolves the
 * provider on every get(), so each call returns a new instance.
 */
package no.ixbevan.renvoria.android.data.repository.training.datasource;

import dagger.internal.Factory;

import app.network.TrainingApi;

import javax.inject.Provider;

public final class TrainingSyncDataSourceImpl_Factory implements Factory<TrainingServiceDataSourceImpl> {
  private final Provider<TrainingApi> apiProvider;

  public TrainingSyncDataSourceImpl_Factory(Provider<TrainingApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TrainingServiceDataSourceImpl get() {
    return newInstance(apiProvider.get());
  }

  public static TrainingSyncDataSourceImpl_Factory create(Provider<TrainingApi> apiProvider) {
    return new TrainingSyncDataSourceImpl_Factory(apiProvider);
  }

  /**
   * Calls the constructor with no provider lookup, for code that already holds a TrainingApi.
   */
  public static TrainingServiceDataSourceImpl newInstance(TrainingApi api) {
    return new TrainingServiceDataSourceImpl(api);
  }
}
