/*
 * Feeds reaction tabs to a ViewPager2, where each page is a ReactionsSheetFragment created for its
 * tab's reaction type. setTabs replaces the list and refreshes every page, but only when the new
 * list differs.
 */
package app.reactions

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
class ReactionPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val tabs = mutableListOf<ReactionTab>()

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment {
        val companion = ReactionsSheetFragment.Companion
        // The All tab maps to a null reaction type.
        val reactionType = when (val tab = tabs[position]) {
            is ReactionTab.All -> null
            is ReactionTab.Specific -> tab.reactionType
        }
        return companion.create(reactionType)
    }

    fun setTabs(newTabs: List<ReactionTab>) {
        // Data-class equality lets an identical list skip the full refresh.
        if (tabs == newTabs) return
        tabs.clear()
        tabs.addAll(newTabs)
        notifyDataSetChanged()
    }

    fun getTab(position: Int): ReactionTab = tabs[position]
}
