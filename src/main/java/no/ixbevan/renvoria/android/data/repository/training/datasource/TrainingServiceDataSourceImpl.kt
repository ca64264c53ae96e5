package no.ixbevan.renvoria.android.data.repository.training.datasource

import app.network.TrainingApi

/**
 * Holds the API client and declares no members of its own.
 */
class TrainingServiceDataSourceImpl(private val service: TrainingApi) : TrainingCacheSource {

}
