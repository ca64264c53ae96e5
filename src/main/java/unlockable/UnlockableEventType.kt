package unlockable

/**
 * Kind of event reported to the unlockables backend; value is the type string that the request carries.
 */
enum class UnlockableEventType(val value: String) {
    STUDY("study")
}
