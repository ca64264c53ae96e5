/*
 * Stores a record as an id, a string payload and its last-save time through DBFlow's BaseModel.
 */
package no.ixbevan.renvoria.android.data.entities

import androidx.annotation.Keep
import com.raizlabs.android.dbflow.structure.BaseModel

@Keep
data class RenvoriaEnrichEntity (
    var id: String = "",
    var data: String = "",
    var timeLastSaved: Long = 0L
) : BaseModel()
