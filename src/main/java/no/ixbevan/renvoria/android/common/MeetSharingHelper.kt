package no.ixbevan.renvoria.android.common

/**
 * The group filter of a section list; SectionListAdapter starts with every group shown.
 */
enum class MeetSharingHelper {
    ALL_GROUPS
}
