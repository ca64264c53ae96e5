/*
 * Fills the shared playlist row layout for the concrete holders. Each subclass implements bind and
 * calls the helpers here to set the title, summary line, cover image and status badge. Nothing is
 * kept between calls, so each bind must call every helper it needs to overwrite what an earlier
 * item left in a recycled row.
 */
package app.library.adapters

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.android.format2
import app.android.orIfBlank
import app.renvoria.viewdata.PlaylistItem
import app.ui.binding.PlaylistListItemBinding2
import app.ui.setTextColorRes
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.GlideHelper

abstract class BasePlaylistViewHolder(val binding: PlaylistListItemBinding2) :
    RecyclerView.ViewHolder(binding.root) {

    abstract fun bind(item: PlaylistItem)

    fun setCountAndTitle(questionsCount: Int?, title: String?) {
        val context = binding.root.context
        // A null count is treated as 0, so the summary then shows zero minutes and zero quizzes.
        binding.description.text = (questionsCount ?: 0).buildSummary()
        // orIfBlank is given the draft title string as its fallback for a title with no content.
        binding.title.text = title.orIfBlank(context.getString(R.string.kids_playlists_list_empty_title_draft))
    }

    fun setCover(url: String?) {
        GlideHelper.loadImageWithOptions(url, binding.coverImage, false, false, false, 0, null)
    }

    // The duration is estimated from the number of quizzes
    private fun Int.buildSummary(): String {
        val resources = binding.root.resources
        // Three minutes per quiz, e.g. 4 quizzes give durationMinutes 12. Each number picks its
        // own plural form, and the two strings are joined with a middle dot.
        val durationMinutes = this * 3
        return "%s \u00b7 %s".format2(
            resources.getQuantityString(R.plurals.kids_playlists_summary_playlist_duration, durationMinutes, durationMinutes),
            resources.getQuantityString(R.plurals.kids_playlists_summary_quizzes_number, this, this)
        )
    }

    /**
     * All three arguments are resource ids: the background colour is resolved and applied as a
     * tint, and the foreground colour and text go to statusText.
     */
    fun setStatus(backgroundRes: Int, foregroundRes: Int, textRes: Int) {
        val context = binding.root.context
        binding.statusBackground.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, backgroundRes))
        binding.statusText.setTextColorRes(foregroundRes)
        binding.statusText.text = context.getString(textRes)
    }
}
