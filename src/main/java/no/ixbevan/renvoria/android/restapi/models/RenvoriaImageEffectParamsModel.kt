/*
 * Grid reveal parameters: column and row counts plus cell order.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep

@Keep
class RenvoriaImageEffectParamsModel(
    var gridColumns: Int,
    var gridRows: Int,
    var gridOrder: List<Int>
)
