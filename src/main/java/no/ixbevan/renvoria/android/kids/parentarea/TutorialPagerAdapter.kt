/*
 * ViewPager2 adapter that makes one TutorialPageFragment per position and passes the position as
 * the page index, so pageCount must not exceed the number of tutorial pages.
 */
package no.ixbevan.renvoria.android.kids.parentarea

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class TutorialPagerAdapter(
    fragment: Fragment,
    private val pageCount: Int,
) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment = TutorialPageFragment.newInstance(position)

    override fun getItemCount(): Int = pageCount
}
