/*
 * Names the primary usage kinds, each with a string form that toString returns and toEnum maps
 * back to.
 */
package no.ixbevan.renvoria.android.account

enum class PrimaryUsage(val usage: String){

    TEACHER("teacher"),
    STUDENT("student"),
    YOUNGSTUDENT("youngstudent"),
    SOCIAL("social"),
    BUSINESS("business"),
    KIDS("kids");

    companion object {
        @JvmStatic
        fun toEnum(usage: String?): PrimaryUsage? {
            usage?.let {
                for (primaryUsage in values()) {
                    if (it == primaryUsage.usage) {
                        return primaryUsage
                    }
                }
            }
            // Null, or any string without an exact, case-sensitive match such as "Teacher", ends
            // here.
            return null
        }
    }

    override fun toString(): String {
        return usage
    }
}
