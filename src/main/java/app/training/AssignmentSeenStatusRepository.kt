package app.training

/**
 * Which assignments (course instances and challenges, by id) the user has already seen on this
 * device.
 */
interface AssignmentSeenStatusRepository {
    suspend fun isAssignmentSeen(id: String): Boolean

    suspend fun refreshSeenStatus()
}
