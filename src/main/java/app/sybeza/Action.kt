/*
 * Closed set of actions the screen sends into the view model.
 */
package app.sybeza

sealed class Action
