/*
 * Converts REST image-effect models into ImageEffect entities that each point back to one
 * MediaOption, and turns a null list into an empty list.
 */
package app.readaloud2

import no.ixbevan.renvoria.android.data.entities.ImageEffect
import no.ixbevan.renvoria.android.data.entities.MediaOption
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageEffectModel

fun mapEffects(effects: List<RenvoriaImageEffectModel>?, option: MediaOption): List<ImageEffect> {
    return effects?.mapNotNull { effect ->
        // Effects without a type are skipped
        val type = effect.type ?: return@mapNotNull null
        val params = effect.params

        // Missing params give a 0 by 0 grid. A grid order of [2, 0, 1] is stored as the string
        // "2,0,1", and a null order stays null.
        ImageEffect(
            type,
            params?.gridColumns ?: 0,
            params?.gridRows ?: 0,
            params?.gridOrder?.joinToString(",")
        ).apply {
            mediaOption = option
        }
    } ?: emptyList()
}
