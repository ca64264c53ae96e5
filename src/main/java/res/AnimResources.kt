package res

import com.renvoria.kids.R

/** The animations that the navigators play when a destination is shown or popped. */
object AnimResources {
    val enter = R.anim.fade_in_fast
    val exit = R.anim.fade_out_fast
}
