/*
 * Membership states of a user in a group, each paired with its stored string value.
 */
package app.group.access

enum class GroupMemberStatus(val value: String) {
    JOINED("JOINED"),
    JOIN_PENDING("JOIN_PENDING"),
    EXPIRED("EXPIRED"),
    REJECTED("REJECTED"),
    LEFT("LEFT");

    companion object {
        /**
         * Matching is exact and case-sensitive: a null or unknown string returns null instead of
         * throwing.
         */
        fun fromValue(value: String?) = entries.firstOrNull { it.value == value }
    }
}
