/*
 * A vertical LinearLayoutManager whose requestChildRectangleOnScreen returns false without
 * scrolling, so a child that gains focus or asks to be shown never moves the list.
 */
package no.ixbevan.renvoria.android.feature.assignment.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AssignToMeIntroLayoutManager : LinearLayoutManager(null) {
    override fun requestChildRectangleOnScreen(
        parent: RecyclerView,
        child: View,
        rect: Rect,
        immediate: Boolean,
        focusedChildVisible: Boolean
    ): Boolean {
        return false
    }
}
