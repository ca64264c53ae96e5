/*
 * Models access as either unlimited or a trial with a counted number of requests, which callers
 * query through the two abstract methods.
 */
package app.access

sealed class AccessState {
    abstract fun hasRequestsLeft(): Boolean
    abstract fun requestsLeft(): Int?

    object FullAccess: AccessState() {
        override fun hasRequestsLeft() = true
        override fun requestsLeft(): Int? = null // Full access is not limited by requests left

        override fun equals(other: Any?) = other is FullAccess
        override fun hashCode() = -1525646853
        override fun toString() = "Full"
    }
    data class TrialAccess(val requestsLeft: Int): AccessState() {
        /**
         * Zero or a negative count both mean no requests remain.
         */
        override fun hasRequestsLeft() = requestsLeft > 0
        override fun requestsLeft() = requestsLeft

        override fun toString() = "Trial(requestsLeft=$requestsLeft)"
    }

}
