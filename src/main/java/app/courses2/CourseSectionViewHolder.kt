/*
 * Binds one course section: an optional header with a title, an item count and a collapse arrow,
 * above a nested vertical list of item cards. The nested list's layout manager and spacing are set
 * once per holder. Each bind builds a new CourseItemAdapter with the section's items, theme and
 * click handler. The header text comes from the last item's modulesHeader; without it, the header
 * views are hidden and the list stays expanded. The arrow switches between showing all items and
 * an empty list.
 */
package app.courses2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.dpToPxRounded
import app.android.format2
import app.android.hide
import app.android.visible
import app.android.setSafeClickListener
import app.badges.CourseTheme
import app.ui.parseColorOrNull
import app.ui.applyImageTint
import app.ui.binding.CampaignItemBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.SpacingItemDecoration
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContentData
import rk.ResourceItem

class CourseSectionViewHolder(
    private val binding: CampaignItemBinding,
): RecyclerView.ViewHolder(binding.root) {

    /**
     * This setup runs in init rather than in bind, so a reused holder does not add another spacing
     * decoration each time it is bound.
     */
    init {
        binding.moduleRv.apply {
            layoutManager =
                LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(
                SpacingItemDecoration(
                    bottomSpacing = 4.dpToPxRounded()
                )
            )
        }
    }

    fun bind(
        items: List<ResourceItem>,
        playable: Boolean,
        onItemClick: (CourseInstanceContentData) -> Unit,
        colorScheme: CourseTheme?
    ) {
        val adapter = CourseItemAdapter(
            playable = playable,
            colorScheme = colorScheme,
            onItemClick = onItemClick
        )

        // getOrNull covers an empty section, where lastIndex is -1; that case gives no header.
        val header = items.getOrNull(items.lastIndex)?.modulesHeader
        if (header == null) {
            binding.moduleTitle.hide()
            binding.moduleActivities.hide()
            binding.collapsingIcon.hide()
            binding.divider.hide()
        } else {
            binding.moduleTitle.visible().apply {
                text = header
            }
            binding.collapsingIcon.visible()
            binding.moduleActivities.visible().apply {
                // With 3 items, the plural form for quantity 3 is chosen and 3 is formatted into
                // it.
                val template = itemView.resources.getQuantityString(
                    R.plurals.campaign_course_items,
                    items.size
                )
                text = template.format2(items.size)
            }

            // Each color is applied only when present and parsable, so an unthemed section keeps
            // the layout's colors.
            colorScheme?.primaryTextColor?.let {
                parseColorOrNull(it)?.let {
                    binding.moduleTitle.setTextColor(it)
                }
            }
            colorScheme?.secondaryTextColor?.let {
                parseColorOrNull(it)?.let {
                    binding.moduleActivities.setTextColor(it)
                    binding.collapsingIcon.applyImageTint(it)
                }
            }
            parseColorOrNull(colorScheme?.secondaryColor)?.let {
                binding.divider.setBackgroundColor(it)
            }

            // The angle exists only for this bind. Resetting it and cancelling any running
            // animation returns a reused holder to the expanded state with the arrow at 0.
            var resourcesArrowAngle = 0f
            binding.collapsingIcon.animate().cancel()
            binding.collapsingIcon.rotation = resourcesArrowAngle
            binding.collapsingIcon.visible().setSafeClickListener {
                // Each click flips the angle. Going from 0 to 180 collapses the list by submitting
                // an empty list; going from 180 back to 0 submits this bind's items again.
                resourcesArrowAngle = if (resourcesArrowAngle == 0f) 180f else 0f
                binding.collapsingIcon.animate()
                    .rotation(resourcesArrowAngle)
                    .setDuration(500)
                    .start()
                adapter.submitList(
                    if (resourcesArrowAngle != 0f) emptyList()
                    else items
                )
            }
            binding.divider.visible()
        }
        // Items are submitted on every bind, so a section always starts expanded, whether or not
        // it has a header.
        adapter.submitList(items)
        binding.moduleRv.adapter = adapter
    }
}
