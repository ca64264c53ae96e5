package app.animation

import l0.e0_2

/**
 * Function1<*, *> hides the offset function's types, so callers must cast it before invoking.
 */
data class Slide(val slideOffset: Function1<*, *>, val animationSpec: e0_2)
