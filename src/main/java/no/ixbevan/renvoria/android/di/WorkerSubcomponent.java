package no.ixbevan.renvoria.android.di;

import dagger.android.AndroidInjector;

/**
 * Declares nothing beyond AndroidInjector; its Factory adds nothing beyond AndroidInjector.Factory.
 */
public interface WorkerSubcomponent extends AndroidInjector {
  interface Factory extends AndroidInjector.Factory {}
}
