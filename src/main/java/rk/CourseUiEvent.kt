/*
 * Common parent type for the course screen's event data classes.
 */
package rk

sealed class CourseUiEvent
