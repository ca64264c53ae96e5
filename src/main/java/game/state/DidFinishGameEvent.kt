package game.state

/** Posted on the event bus when a game was finished. */
class DidFinishGameEvent
