/*
 * Binds one document row: title, page count, file size and theme colours. Download clicks are
 * wired only for downloadable items. Theme colours are applied only when their string is present
 * and parses.
 */
package app.courses2

import android.content.Context
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import app.android.makeInvisible
import app.android.setSafeClickListener
import app.android.visible
import app.badges.CourseDocumentData
import app.badges.CourseTheme
import app.device.FileUtils
import app.ui.applyImageTint
import app.ui.binding.CampaignResourceItemBinding
import app.ui.parseColorOrNull

class ResourceViewHolder(
    private val binding: CampaignResourceItemBinding,
    private val context: Context

) : RecyclerView.ViewHolder(binding.root) {


    fun bind(item: CourseDocumentData, onItemClick: ((CourseDocumentData, Int) -> Unit), position: Int, colors: CourseTheme?) {
        binding.apply {
            title.text = item.title
            // The description shows the page count as a plain number.
            description.text = item.pagesCount.toString()
            fileSize.apply {
                // A null size is passed as "0" with display switched off, and a size such as
                // "2048" is shown only because it is all digits.
                text = FileUtils.formatFileSize(
                    item.fileSize ?: "0",
                    shouldDisplaySize = item.fileSize != null && TextUtils.isDigitsOnly(item.fileSize)
                )
            }

            // Click handlers are set only when downloadable; otherwise any earlier listeners on a
            // recycled view are cleared.
            if (item.downloadable == true) {
                downloadIcon.visible().setSafeClickListener {
                    // The icon and the whole row report the same item and bound position.
                    onItemClick(item, position)
                }
                root.setSafeClickListener {
                    onItemClick(item, position)
                }
            } else {
                downloadIcon.makeInvisible()
                downloadIcon.setOnClickListener(null)
                root.setOnClickListener(null)
            }

            // A null or unparsable secondary colour leaves the card background as it was.
            colors?.secondaryColor?.let {
                it.parseColorOrNull()?.toInt()?.let { color ->
                    renvoriaCardView.setCardBackgroundColor(color)
                }
            }
            // The primary text colour tints the title and both icons together.
            colors?.primaryTextColor?.let {
                it.parseColorOrNull()?.toInt()?.let { color ->
                    title.setTextColor(color)
                    downloadIcon.applyImageTint(color)
                    resourceIcon.applyImageTint(color)
                }
            }

            // The secondary text colour applies to the page count and the file size.
            colors?.secondaryTextColor?.let {
                it.parseColorOrNull()?.toInt()?.let { color ->
                    description.setTextColor(color)
                    fileSize.setTextColor(color)
                }
            }
        }
    }
}
