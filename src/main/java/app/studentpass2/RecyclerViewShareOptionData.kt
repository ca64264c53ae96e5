/*
 * Holds one share choice with the subject and message to send; its list id is the option's name,
 * so two entries for the same option count as the same row when diffed.
 */
package app.studentpass2

import app.renvoria.options.ShareOption
import app.home.HomeCardItem

class RecyclerViewShareOptionData(val shareOption: ShareOption, val subject: String, val message: String) : HomeCardItem(shareOption.name) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RecyclerViewShareOptionData) return false

        // The comparison covers all three fields; the id is derived from shareOption, so it needs
        // no separate check.
        if (shareOption != other.shareOption) return false
        if (subject != other.subject) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = shareOption.hashCode()
        result = 31 * result + subject.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "RecyclerViewShareOptionData(shareOption=$shareOption, subject=$subject, message=$message)"
    }
}
