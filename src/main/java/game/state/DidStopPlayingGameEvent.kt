package game.state

/** Posted on the event bus when the player stopped playing a game before it finished. */
class DidStopPlayingGameEvent
