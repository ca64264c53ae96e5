/*
 * Builds a ViewModelFactory around the Map taken from mapProvider. get resolves the provider on
 * each call and hands the map straight to the ViewModelFactory constructor through newInstance, so
 * every call yields a new ViewModelFactory.
 */
package no.ixbevan.renvoria.android.di;

import dagger.internal.Factory;
import java.util.Map;
import javax.inject.Provider;

public final class MapFactory implements Factory<ViewModelFactory> {
  private final Provider<Map> mapProvider;

  public MapFactory(Provider<Map> mapProvider) {
    this.mapProvider = mapProvider;
  }

  public static MapFactory create(Provider<Map> mapProvider) {
    return new MapFactory(mapProvider);
  }

  public static ViewModelFactory newInstance(Map value) {
    return new ViewModelFactory(value);
  }

  @Override
  public ViewModelFactory get() {
    return newInstance(mapProvider.get());
  }
}
