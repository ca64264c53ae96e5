/*
 * Permissions a group member can hold, each paired with its string value so stored strings map
 * back to entries.
 */
package app.group.access

enum class GroupPermission(val value: String) {
    ADMIN("ADMIN"),
    VIEW_CONTENT("VIEW_CONTENT"),
    VIEW_MEMBERS("VIEW_MEMBERS"),
    INVITE_MEMBERS("INVITE_MEMBERS"),
    SHARE_RENVORIA("SHARE_RENVORIA"),
    SHARE_CHALLENGE("SHARE_CHALLENGE");

    companion object {
        /**
         * Uses the same exact-match lookup as the status enum: null or unmatched input gives null,
         * never an exception.
         */
        fun fromValue(value: String?) = entries.firstOrNull { it.value == value }
    }
}
