/*
 * Data holder with one flag, shouldBeConsumed, defaulting to false.
 */
package app.course.viewmodel

data class ShowCreateStubAccountDialog(val shouldBeConsumed: Boolean = false)
