/*
 * Immutable data for a selectable feature card drawn by CheckboxItemViewHolder, with defaults for
 * elevation, margins and the coming-soon and enabled flags. Equality and hashing cover all eleven
 * fields, so StudentPassAdapter's diff treats any change, such as a toggled checkbox, as a content
 * change.
 */
package app.studentpass2

import app.android.dpToPx
import app.home.HomeCardItem
import app.layout.Insets
import app.android.DimensionUtils.dpToPx

class RecyclerViewSelectableFeatureCardData(
    id: String,
    val imageUrl: String,
    val featureName: String,
    val featureBy: String,
    val featureDescription: String,
    val isChecked: Boolean,
    val cardElevation: Float = dpToPx(1).toFloat(),
    val margin: Insets = Insets(8, 4, 8, 4),
    val comingSoon: Boolean = false,
    val comingSoonText: String? = null,
    val isEnabled: Boolean = true,
) : HomeCardItem(id) {
    val itemId: String = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RecyclerViewSelectableFeatureCardData) return false
        if (itemId != other.itemId) return false
        if (imageUrl != other.imageUrl) return false
        if (featureName != other.featureName) return false
        if (featureBy != other.featureBy) return false
        if (featureDescription != other.featureDescription) return false
        if (isChecked != other.isChecked) return false
        // compareTo agrees with Float.hashCode: NaN equals NaN and 0.0 differs from -0.0, which is
        // the opposite of how == behaves on floats.
        if (cardElevation.compareTo(other.cardElevation) != 0) return false
        if (margin != other.margin) return false
        if (comingSoon != other.comingSoon) return false
        if (comingSoonText != other.comingSoonText) return false
        if (isEnabled != other.isEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + featureName.hashCode()
        result = 31 * result + featureBy.hashCode()
        result = 31 * result + featureDescription.hashCode()
        result = 31 * result + isChecked.hashCode()
        result = 31 * result + cardElevation.hashCode()
        result = 31 * result + margin.hashCode()
        result = 31 * result + comingSoon.hashCode()
        // A null comingSoonText adds 0, matching equals, which treats two nulls as equal.
        result = 31 * result + (comingSoonText?.hashCode() ?: 0)
        result = 31 * result + isEnabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "RecyclerViewSelectableFeatureCardData(id=$itemId, imageUrl=$imageUrl, featureName=$featureName, featureBy=$featureBy, featureDescription=$featureDescription, isChecked=$isChecked, cardElevation=$cardElevation, margin=$margin, comingSoon=$comingSoon, comingSoonText=$comingSoonText, isEnabled=$isEnabled)"
    }
}
