/*
 * Binds the Discover header card, which holds a course title row, a horizontal course list and a
 * kahoots title with a "see all" tag. Flags passed to bind decide which of these are visible. Both
 * "see all" tags report presses through the constructor callbacks. After wiring and visibility,
 * the card sets up the list for the given ConcatAdapter and applies Discover skin decorators.
 */
package discover

import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import cards.RenvoriaCardHolder
import app.ui.binding.CourseSearchListHeaderBinding
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import app.skin.views.CoursesTitlesSkinHolder
import app.skin2.Screen
import app.android.hide
import app.android.makeVisible
import app.android.setSafeClickListener

class DiscoverSectionViewHolder(
    private val binding: CourseSearchListHeaderBinding,
    private val coursesSectionPressedListener: () -> Unit,
    private val kahootsSectionPressedListener: () -> Unit,
) : RenvoriaCardHolder(binding.root) {

  fun bind(
      adapter: ConcatAdapter,
      coursesEnabled: Boolean,
      seeAllKahootsVisible: Boolean,
      kahootsHeader: Boolean,
      skinsApplicator: SkinDecoratorController
  ) {
    // This is set only here, so container stays null until bind has run once.
    container = binding.coursesTitleContainer
    binding.seeAllCoursesTitleTag.setSafeClickListener { coursesSectionPressedListener.invoke() }
    // Besides notifying, this hides the course title row, the course list and the tag itself, and
    // they stay hidden until the next bind resets visibility from its flags.
    binding.seeAllKahootsTitleTag.setSafeClickListener {
      kahootsSectionPressedListener.invoke()
      hideSections()
      binding.seeAllKahootsTitleTag.hide()
    }

    // Course title row and list share one flag, so they are always shown or hidden together.
    if (coursesEnabled) showSections() else hideSections()
    binding.kahootsTitleTag.isVisible = kahootsHeader
    binding.seeAllKahootsTitleTag.isVisible = seeAllKahootsVisible

    setupRecycler(adapter)
    skinsApplicator.applyDecorators(CoursesTitlesSkinHolder(binding, Screen.DISCOVER))
  }

  var container: LinearLayout? = null
    private set

  private fun hideSections() {
    binding.coursesTitleContainer.hide()
    binding.courseSearchList.hide()
  }

  private fun showSections() {
    binding.coursesTitleContainer.makeVisible()
    binding.courseSearchList.makeVisible()
  }

  /**
   * Each bind installs the adapter and a fresh horizontal, non-reversed LinearLayoutManager,
   * replacing any previous ones.
   */
  private fun setupRecycler(adapter: ConcatAdapter) {
    binding.courseSearchList.run {
      setAdapter(adapter)
      layoutManager =
          LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
    }
  }
}
