/*
 * Hosts the member-row layout and fills its horizontal list with AvatarAdapter. Each cell is sized
 * from this view's own layout height.
 */
package no.ixbevan.renvoria.android.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.StudyGroupMembersBinding
import app.android.makeInvisible

abstract class AvatarRowView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding = StudyGroupMembersBinding.inflate(LayoutInflater.from(context), this, true)

    fun setAvatars(avatars: List<UserPicturesState>, onItemClick: () -> Unit) {
        // If no entry has isShow set, which includes an empty list, the row is hidden and the list
        // keeps whatever it showed before. Otherwise the full list is passed on, including entries
        // whose isShow is false.
        if (avatars.none { it.isShow }) {
            makeInvisible()
            return
        }
        visibility = View.VISIBLE
        binding.avatarList.run {
            layoutManager = LinearLayoutManager(this@AvatarRowView.context, RecyclerView.HORIZONTAL, false)
            // The cell width is taken from this view's layout height, so layoutParams must already
            // be set by the parent by the time this runs.
            adapter = AvatarAdapter(avatars, this@AvatarRowView.layoutParams.height, onItemClick)
        }
    }
}
