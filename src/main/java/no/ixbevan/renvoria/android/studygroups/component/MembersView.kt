/*
 * Turns a list of study-group members into avatar states for AvatarRowView. Members with an avatar
 * image are placed first, at most five are shown, and any remaining count is added as one extra
 * state.
 */
package no.ixbevan.renvoria.android.studygroups.component

import android.content.Context
import android.util.AttributeSet
import app.api.takeAtMost
import no.ixbevan.renvoria.android.common.AvatarRowView
import no.ixbevan.renvoria.android.common.UserPicturesState
import no.ixbevan.renvoria.android.data.entities.StudyGroupMember

class MembersView(context: Context, attrs: AttributeSet?): AvatarRowView(context, attrs) {

	fun setMembers(members: List<StudyGroupMember>, membersCount: Int?, onClick: () -> Unit) {
		// sortedWith is stable, so members keep their original order within the image and no-image
		// groups.
		val membersWithAvatars = members.sortedWith(AvatarComparator()).takeAtMost(5)
		val membersWithAvatarsState = membersWithAvatars.map {
			val avatar = it.avatar
			UserPicturesState(true, avatar?.image)
		}.toMutableList()

		// A null count counts as 0. For a count of 12 with 5 shown, one more state carrying 7 is
		// added.
		if ((membersCount ?: 0) > membersWithAvatarsState.size) {
			membersWithAvatarsState.add(element = UserPicturesState(true, null, (membersCount?:0) - membersWithAvatarsState.size))
		}
		super.setAvatars(membersWithAvatarsState, onClick)
	}

	// Members with an avatar image come first
	class AvatarComparator : Comparator<StudyGroupMember> {

		override fun compare(u1: StudyGroupMember, u2: StudyGroupMember): Int {
			val u2HasImage = u2.avatar?.let { it.hasImage() } ?: false
			val u1HasImage = u1.avatar?.let { it.hasImage() } ?: false
			// If only u1 has an image, false.compareTo(true) returns -1, which puts u1 first.
			return u2HasImage.compareTo(u1HasImage)
		}

	}
}
