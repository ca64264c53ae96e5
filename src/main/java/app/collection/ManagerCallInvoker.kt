/*
 * Delegates to the manager to clear its profiles, suspending until that call returns.
 */
package app.collection

class ManagerCallInvoker(private val manager: UserFamilyManager) {
    suspend fun invoke(unit: Unit) {
        manager.clearProfiles()
    }
}
