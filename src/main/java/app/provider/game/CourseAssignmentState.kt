/*
 * Holds the login states for the course assignment flow, and LoginState is the only one declared.
 */
package app.provider.game

sealed class CourseAssignmentState {
    object LoginState : CourseAssignmentState()
}
