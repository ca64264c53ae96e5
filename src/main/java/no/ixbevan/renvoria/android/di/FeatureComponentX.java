/*
 * Raw AndroidInjector interface with a nested Factory extending AndroidInjector.Factory.
 */
package no.ixbevan.renvoria.android.di;

public interface FeatureComponentX extends dagger.android.AndroidInjector {
    interface Factory extends dagger.android.AndroidInjector.Factory {}
}
