/*
 * Models a limit that is either unlimited or a fixed count.
 */
package bratero

sealed class PlanLimit {
    object Unlimited : PlanLimit()
    data class Limited(val limit: Int) : PlanLimit()
}
