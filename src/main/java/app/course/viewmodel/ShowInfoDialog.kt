/*
 * Data holder with two flags, both false by default.
 */
package app.course.viewmodel

data class ShowInfoDialog(val isWordCloudGameDisabled: Boolean = false, val shouldBeConsumed: Boolean = false)
