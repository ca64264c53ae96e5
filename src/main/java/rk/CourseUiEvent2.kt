/*
 * Sealed event type where EmptyEvent is a singleton case carrying no data.
 */
package rk

sealed class CourseUiEvent2 {
    object EmptyEvent: CourseUiEvent2()
}
