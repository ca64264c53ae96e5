package comparebullets

/**
 * One line of a plan's comparison list: its text, and whether the plan has it (a tick) or not.
 */
data class CompareBulletPoint(
    val stringResId: Int,
    val isSelected: Boolean,
)
