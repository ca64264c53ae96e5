package layout

/**
 * One size of a list item, in pixels, or a ViewGroup.LayoutParams constant (-1 fills the parent).
 */
data class DimenInfo(val value: Int)
