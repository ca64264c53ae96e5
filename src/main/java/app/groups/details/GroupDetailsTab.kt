/*
 * Each tab value bundles the label, the list header, the empty-state icon and message, and two
 * display flags for one group-details list. ASSIGNED_KAHOOTS, ASSIGNED_COURSES and
 * ASSIGNED_STORIES reuse the assignments texts and icon but turn the list header off. The
 * companion maps a stored name back to a value and lists the standard tab set.
 */
package app.groups.details

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.renvoria.kids.R

/**
 * Entries pass these arguments by position, and several share a type (two Booleans and four
 * resource Ints), so reordering parameters would silently swap meanings rather than fail to
 * compile.
 */
enum class GroupDetailsTab(
    @StringRes val tabLabelStringResId: Int,
    @StringRes val listHeaderStringResId: Int,
    val includeListHeader: Boolean,
    @DrawableRes val listEmptyIconDrawableResId: Int,
    @StringRes val listEmptyMessageStringResId: Int,
    val inlineEmptyPlaceholder: Boolean
) {
    /**
     * ACTIVITY is the only entry whose inlineEmptyPlaceholder is true.
     */
    ACTIVITY(
        R.string.group_details_tab_activity,
        R.string.group_details_header_activity_feed,
        true,
        R.drawable.groups_icon_activity,
        R.string.group_details_empty_message_activity,
        true
    ),
    SHARED(
        R.string.group_details_tab_shared,
        R.string.group_details_header_shared,
        true,
        R.drawable.groups_icon_shared_alternate,
        R.string.group_details_empty_message_shared,
        false
    ),
    ASSIGNMENTS(
        R.string.group_details_tab_assignments,
        R.string.group_details_header_assigments,
        true,
        R.drawable.groups_icon_assignments,
        R.string.group_details_empty_message_assignments,
        false
    ),
    ASSIGNED_KAHOOTS(
        R.string.group_details_tab_assignments,
        R.string.group_details_header_assigments,
        false,
        R.drawable.groups_icon_assignments,
        R.string.group_details_empty_message_assignments,
        false
    ),
    ASSIGNED_COURSES(
        R.string.group_details_tab_assignments,
        R.string.group_details_header_assigments,
        false,
        R.drawable.groups_icon_assignments,
        R.string.group_details_empty_message_assignments,
        false
    ),
    ASSIGNED_STORIES(
        R.string.group_details_tab_assignments,
        R.string.group_details_header_assigments,
        false,
        R.drawable.groups_icon_assignments,
        R.string.group_details_empty_message_assignments,
        false
    );

    companion object {
        /**
         * Compares against the enum constant names, ignoring case, so "shared" gives SHARED. A
         * null or unknown name gives null rather than throwing.
         */
        fun findByName(name: String?): GroupDetailsTab? {
            return entries.firstOrNull {
                it.name.equals(name, ignoreCase = true)
            }
        }

        /**
         * Returns only three of the six values. The ASSIGNED_* values are reached through
         * findByName or by direct reference.
         */
        fun defaultTabs(): List<GroupDetailsTab> {
            return listOf(ACTIVITY, SHARED, ASSIGNMENTS)
        }
    }
}
