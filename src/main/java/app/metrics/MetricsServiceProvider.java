/*
 * Dagger factory that resolves four dependencies on each get() and passes them to a new
 * MetricsService, so every call yields a separate instance. Unlike the sibling providers it
 * applies no checkNotNull, since a constructor result cannot be null.
 */
package app.metrics;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Assembles a MetricsService from preferences, MetricsApi, an EventsSerializer and a string id.
 */
public final class MetricsServiceProvider implements Factory<MetricsService> {
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<MetricsApi> metricsApiProvider;
  /**
   * Supplies an EventsSerializer, whatever the field name suggests; it is handed to MetricsService
   * as its third argument.
   */
  private final Provider<com.snapchat.kit.sdk.core.metrics.EventsSerializer> metricsClientProvider;
  /**
   * A plain String binding, so whichever String the graph provides becomes the id passed last to
   * MetricsService.
   */
  private final Provider<String> sdkIdProvider;

  private MetricsServiceProvider(
      Provider<SharedPreferences> preferencesProvider,
      Provider<MetricsApi> metricsApiProvider,
      Provider<com.snapchat.kit.sdk.core.metrics.EventsSerializer> metricsClientProvider,
      Provider<String> sdkIdProvider) {
    this.preferencesProvider = preferencesProvider;
    this.metricsApiProvider = metricsApiProvider;
    this.metricsClientProvider = metricsClientProvider;
    this.sdkIdProvider = sdkIdProvider;
  }

  public static Factory<MetricsService> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<MetricsApi> metricsApiProvider,
      Provider<com.snapchat.kit.sdk.core.metrics.EventsSerializer> metricsClientProvider,
      Provider<String> sdkIdProvider) {
    return new MetricsServiceProvider(
        preferencesProvider, metricsApiProvider, metricsClientProvider, sdkIdProvider);
  }

  @Override
  public final MetricsService get() {
    final SharedPreferences preferences = preferencesProvider.get();
    final MetricsApi metricsApi = metricsApiProvider.get();
    final com.snapchat.kit.sdk.core.metrics.EventsSerializer metricsClient = metricsClientProvider.get();
    final String sdkId = sdkIdProvider.get();
    // The arguments are passed in the order preferences, MetricsApi, EventsSerializer, then the id
    // string.
    return new MetricsService(
        preferences,
        metricsApi,
        metricsClient,
        sdkId);
  }
}
