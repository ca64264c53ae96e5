/*
 * Home card row for one learning app, with image and name as resource ids, status text and a
 * download flag. Defaults: Insets(16, 16, 16, 0), title margin 8, gray5 and gray4 text colours.
 */
package learning.recycler

import app.home.HomeCardItem
import com.renvoria.kids.R
import app.layout.Insets

data class RecyclerViewLearningAppItemData(
    override val id: String,
    val appImage: Int,
    val appName: Int,
    val status: String,
    val isDownloaded: Boolean,
    val paddingData: Insets = Insets(16, 16, 16, 0),
    val hideChevron: Boolean = false,
    val titleMarginStart: Int = 8,
    val titleTextColor: Int = R.color.gray5,
    val subTitleTextColor: Int = R.color.gray4
) : HomeCardItem(id)
