/*
 * Holds a button's title, an optional color resource id and its click action.
 */
package no.ixbevan.renvoria.android.profile

data class RenvoriaButtonData(
    val title: String,
    val colorId: Int?,
    val clickCallback: () -> Unit
)
