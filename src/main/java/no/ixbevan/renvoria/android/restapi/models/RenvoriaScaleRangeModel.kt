/*
 * Carries a scale question's numeric range and its end labels under their JSON field names, and
 * can be built from an app-side ScaleChoiceRange.
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName
import app.choice.ScaleChoiceRange

data class RenvoriaScaleRangeModel(
    @SerializedName("type")
    val questionType: String,
    @SerializedName("start")
    val start: Int,
    @SerializedName("end")
    val end: Int,
    @SerializedName("labelType")
    val labelType: String,
    @SerializedName("startLabelText")
    val startLabelText: String?,
    @SerializedName("endLabelText")
    val endLabelText: String?
) {

    /**
     * Fields are copied by position, so startLabel and endLabel go to startLabelText and
     * endLabelText. Reordering the primary parameters would assign them to the wrong fields.
     */
    constructor(model: ScaleChoiceRange) : this(
        model.questionType,
        model.start,
        model.end,
        model.labelType,
        model.startLabel,
        model.endLabel
    )
}
