/*
 * Extends GameView without adding members, inheriting all its defaults.
 */
package app.game.screen

interface KidsGameView : GameView
