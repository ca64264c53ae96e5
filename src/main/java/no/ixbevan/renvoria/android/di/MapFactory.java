package no.ixbevan.renvoria.android.di;

import ci.e_2;
import java.util.Map;
import ni.a_2;

/**
 * Unlike the other factories, this one skips the module and calls the ViewModelFactory constructor
 * directly. The Map is a raw type, so its key and value types are not checked here.
 */
public final class MapFactory implements e_2<ViewModelFactory> {
  private final a_2<Map> mapProvider;

  public MapFactory(a_2<Map> mapProvider) {
    this.mapProvider = mapProvider;
  }

  public static MapFactory create(a_2<Map> mapProvider) {
    return new MapFactory(mapProvider);
  }

  public static ViewModelFactory newInstance(Map value) {
    return new ViewModelFactory(value);
  }

  @Override
  public ViewModelFactory get() {
    // Each call builds a new ViewModelFactory around whatever Map the provider returns at that
    // moment.
    return newInstance(mapProvider.get());
  }
}
