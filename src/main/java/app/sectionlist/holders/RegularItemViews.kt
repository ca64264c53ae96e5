/*
 * Maps each view of the regular item layout onto the shared ItemViews properties, matching
 * CompactItemViews.
 */
package app.sectionlist.holders

import app.ui.binding.CorpAreaItemBinding

class RegularItemViews(
    private val binding: CorpAreaItemBinding,
) : ItemViews {
    override val root = binding.root
    override val orgLogo = binding.orgLogo
    override val type = binding.type
    override val title = binding.title
    override val image = binding.image
    /**
     * In the regular layout the card view is named card, not cardView.
     */
    override val topView = binding.card
    override val statusContainer = binding.statusContainer
    override val status = binding.status
    override val progressBar = binding.progress
    override val leftInfoBox = binding.leftInfoBox
    override val rightInfoBox = binding.rightInfoBox
}
