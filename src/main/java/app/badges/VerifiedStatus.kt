/*
 * Lists the verified badge values and checks whether any of a list of status strings matches one.
 */
package app.badges

enum class VerifiedStatus(val value: String) {
    VERIFIED_EDUCATOR("VERIFIED_EDUCATOR"),
    PREMIUM_PARTNER("PREMIUM_PARTNER"),
    VERIFIED_CREATOR("VERIFIED_CREATOR");

    companion object {
        fun containsAnyVerifiedStatus(list: List<String>?): Boolean {
            val verifiedStatusSet = VerifiedStatus.values().map { it.value }
            // A null list gives false.
            return list?.any { verifiedStatusSet.contains(it) } ?: false
        }
    }
}
