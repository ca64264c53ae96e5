package no.ixbevan.renvoria.android.profile

import androidx.annotation.ColorRes

/**
 * One action of a settings screen's action menu: its title, the colour the title is shown in and
 * what choosing it does.
 */
class ActionMenuItem(val title: String, @ColorRes val color: Int, val onClick: () -> Unit)
