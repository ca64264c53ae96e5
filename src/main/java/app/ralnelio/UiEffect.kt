/*
 * Sealed root of the effect classes, so a when over them can be exhaustive.
 */
package app.ralnelio

sealed class UiEffect
