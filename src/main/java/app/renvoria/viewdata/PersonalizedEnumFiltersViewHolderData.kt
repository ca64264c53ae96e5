/*
 * Display state for one selectable filter; enumValue is untyped and nullable.
 */
package app.renvoria.viewdata

data class PersonalizedEnumFiltersViewHolderData(
    val iconResId: Int,
    val titleString: String,
    val isSelected: Boolean,
    val enumValue: Any?,
){
}
