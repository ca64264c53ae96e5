package app.factory

import app.network2.RenvoriaApi

/**
 * Takes the API client through the constructor and exposes it only to this class.
 */
class RenvoriaServiceRepository(private val renvoriaService: RenvoriaApi) : RenvoriaRepository {

    companion object

}
