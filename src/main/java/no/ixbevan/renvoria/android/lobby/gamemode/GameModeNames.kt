package no.ixbevan.renvoria.android.lobby.gamemode

// The Kotlin callers that name the lobby's game mode GameMode2 mean GameMode.
typealias GameMode2 = GameMode
