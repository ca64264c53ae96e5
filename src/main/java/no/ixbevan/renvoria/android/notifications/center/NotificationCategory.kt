/*
 * Names notification categories by string key; STUDY and WORK carry an icon drawable, LOCAL
 * carries none.
 */
package no.ixbevan.renvoria.android.notifications.center

import com.renvoria.kids.R

enum class NotificationCategory(val category: String, val drawableId: Int? = null) {
    STUDY("STUDY", R.drawable.ic_study_groups_small),
    WORK("WORK", R.drawable.ic_groups_active),
    LOCAL("LOCAL");

    companion object
}
