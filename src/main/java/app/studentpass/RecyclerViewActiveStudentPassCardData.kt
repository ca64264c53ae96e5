/*
 * A home card item that shows an active student pass's title and styled expiration text.
 */
package app.studentpass

import android.text.Spannable
import app.home.HomeCardItem

data class RecyclerViewActiveStudentPassCardData(
    override val id: String,
    val title: String,
    val expirationText: Spannable,
) : HomeCardItem(id)
