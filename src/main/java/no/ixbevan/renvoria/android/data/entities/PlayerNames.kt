package no.ixbevan.renvoria.android.data.entities

// The Kotlin callers that name a game's player GameChildEntity mean Player.
typealias GameChildEntity = Player
