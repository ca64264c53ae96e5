package game.state

/** Posted on the event bus when a task was finished. */
class DidFinishTaskEvent
