/*
 * Injectable repository holding a RenvoriaApi; it declares nothing beyond an empty companion
 * object.
 */
package app.factory

import app.network2.RenvoriaApi
import javax.inject.Inject

class RenvoriaServiceRepository @Inject constructor(private val renvoriaService: RenvoriaApi) : RenvoriaRepository {

    companion object

}
