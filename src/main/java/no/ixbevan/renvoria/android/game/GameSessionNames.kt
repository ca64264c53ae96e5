package no.ixbevan.renvoria.android.game

// The Kotlin callers that take the game session as GameState mean GameSession (its state enum is GameSession.GameState).
typealias GameState = GameSession
