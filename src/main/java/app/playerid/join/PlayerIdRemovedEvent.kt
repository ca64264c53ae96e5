package app.playerid.join

/** Posted on the EventBus once the player id of this organisation has been removed. */
class PlayerIdRemovedEvent(val orgId: String)
