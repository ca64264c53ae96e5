/*
 * Builds progress indicator item data with width and height fixed at -1 and loading on by default.
 */
package app.ui

import app.recyclerview.RecyclerViewProgressIndicatorData

fun createProgressIndicator(
    id: String = "full_screen_progress_indicator",
    initialLoadingState: Boolean = true
) = RecyclerViewProgressIndicatorData(
    id = id,
    width = -1,
    height = -1,
    initialLoading = initialLoadingState
)
