package app.renvoria.options

/** Posted on the event bus when a leaderboard is opened. */
class DidOpenLeaderboardEvent
