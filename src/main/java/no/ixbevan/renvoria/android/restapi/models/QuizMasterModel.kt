/*
 * Describes a quiz master. A reserved username marks a young student, which can be checked on an
 * instance or statically.
 */
package no.ixbevan.renvoria.android.restapi.models

class QuizMasterModel(
    val uuid: String? = null,
    val username: String? = null,
    val avatar: RenvoriaImageMetadataModel? = null
) {

    fun isYoungStudent(): Boolean {
        return isYoungStudent(username)
    }

    companion object {
        private const val YOUNG_STUDENT_USERNAME = "_young_student_"

        /**
         * The match is exact and case-sensitive, and a null username gives false.
         */
        fun isYoungStudent(username: String?): Boolean {
            return username != null && (username == YOUNG_STUDENT_USERNAME)
        }
    }
}
