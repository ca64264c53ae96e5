/*
 * Marker interface with no members, so implementing it requires no methods.
 */
package no.ixbevan.renvoria.android.data.repository.training.datasource;

public interface TrainingCacheSource {
}
