package app.ui

import androidx.viewpager2.widget.ViewPager2
import decoration.UniformSpacingDecoration

/**
 * Standard configuration for a ViewPager2 with a peek effect, offscreen limit, and margins.
 *
 * @param offscreenPageLimit How many pages to cache offscreen.
 */
fun ViewPager2.configurePager(offscreenPageLimit: Int) {
  this.offscreenPageLimit = offscreenPageLimit
  val displayMetrics = context.resources.displayMetrics
  val widthPx = displayMetrics.widthPixels
  val density = displayMetrics.density

  val isLandscape = DeviceUtils.isTablet(context) && DeviceUtils.isLandscape(context)
  // Landscape here means a tablet in landscape; phones in landscape count as portrait.
  val sideMarginPx = widthPx * (if (isLandscape) 0.1f else 0.05f)
  // The peek width is a fraction of the pixel width, like the side margin, so density does not
  // enter it.
  val horizontalPeekWidthPx =
      (widthPx *
              if (isLandscape) {
                0.3f
              } else {
                if (!DeviceUtils.isTablet(context)) 0.1f else 0.12f
              })
          .toInt()

  setPageTransformer { page, position ->
    val offset = -(horizontalPeekWidthPx + sideMarginPx)
    // Each page is moved toward the centre by its position times the peek and margin, which lets
    // neighbouring pages show.
    page.translationX = offset * position
  }

  val decoration = UniformSpacingDecoration(sideMarginPx.toInt())

  // Only the decoration at index 0 is removed, which keeps repeated calls from stacking margins.
  if (itemDecorationCount > 0) removeItemDecorationAt(0)
  addItemDecoration(decoration)
}
