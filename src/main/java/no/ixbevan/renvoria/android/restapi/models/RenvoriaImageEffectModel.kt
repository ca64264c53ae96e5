/*
 * Maps an ImageEffect to a Serializable model holding its type and optional params. Only the grid
 * reveal type carries params.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import java.io.Serializable
import no.ixbevan.renvoria.android.data.entities.ImageEffect
import app.grid.ImageEffectType

@Keep
data class RenvoriaImageEffectModel(
    val type: String?,
    val params: RenvoriaImageEffectParamsModel?
) : Serializable {
    constructor(effect: ImageEffect) : this(
        type = effect.type,
        params = createParamsModel(effect)
    )

    companion object {
        // Splits gridOrder on commas into ints, so "2,0,1" gives [2, 0, 1]. A null gridOrder gives
        // an empty list, and other types return null.
        fun createParamsModel(effect: ImageEffect): RenvoriaImageEffectParamsModel? {
            return if (effect.type == ImageEffectType.GRID_REVEAL.value) {
                RenvoriaImageEffectParamsModel(
                    gridRows = effect.gridRows,
                    gridColumns = effect.gridColumns,
                    gridOrder = effect.gridOrder?.split(",")?.map { it.toInt() } ?: emptyList()
                )
            } else null
        }
    }
}
