package app.training

/**
 * One user's assignments, as the seen-status store keeps them per user and as they are handed back
 * when they are cleared.
 */
data class UserTrainingResultPut(val assignments: List<LocalAssignment>)

data class LocalAssignment(val contentHeadExt: ContentHeadExt?, val endTime: Long?) {
    /**
     * Over once its end time has passed; without an end time it never is.
     */
    fun isAssignmentOverActivity(): Boolean = endTime != null && endTime <= System.currentTimeMillis()
}

data class ContentHeadExt(val contentId: ContentId?)

data class ContentId(val uuid: String?)
