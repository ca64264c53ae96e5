/*
 * Gson-mapped numeric slider range whose fields are all nullable and default to null; the
 * secondary constructor fills them from a SliderChoiceRange.
 */
package no.ixbevan.renvoria.android.restapi.models

import app.choice.SliderChoiceRange
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RenvoriaChoiceRangeModel(
    @SerializedName("start") var start: Float? = null,
    @SerializedName("end") var end: Float? = null,
    @SerializedName("correct") var correct: Float? = null,
    @SerializedName("step") var step: Float? = null,
    @SerializedName("tolerance") var tolerance: Float? = null,
    @SerializedName("unit") var unit: String? = null,
) : Serializable {

    /**
     * Arguments are positional, so changing the field order on either side would silently put
     * values in the wrong fields.
     */
    constructor(choiceRange: SliderChoiceRange): this(
        choiceRange.start,
        choiceRange.end,
        choiceRange.correct,
        choiceRange.step,
        choiceRange.tolerance,
        choiceRange.unit,
    )
}
