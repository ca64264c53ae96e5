/*
 * Describes an error state for a home list, where each text comes as an optional string or
 * resource id, and the size defaults to full width by content height.
 */
package app.ui.holders

import android.view.ViewGroup
import app.home.HomeCardItem

data class ErrorStateUiData(
    override val id: String,
    val titleRes: Int? = null,
    val title: String? = null,
    val titleColor: Int? = null,
    val messageRes: Int? = null,
    val message: String? = null,
    val messageColor: Int? = null,
    val retryButtonText: String? = null,
    val retryButtonTextRes: Int? = null,
    val image: Int? = null,
    val width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    val retryButtonAction: (() -> Unit)? = null
) : HomeCardItem(id)
