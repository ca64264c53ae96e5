/*
 * Implements TrainingCacheSource around an injected TrainingApi while declaring no members of its
 * own.
 */
package no.ixbevan.renvoria.android.data.repository.training.datasource

import app.network.TrainingApi
import javax.inject.Inject

class TrainingServiceDataSourceImpl @Inject constructor(private val service: TrainingApi) : TrainingCacheSource {

}
