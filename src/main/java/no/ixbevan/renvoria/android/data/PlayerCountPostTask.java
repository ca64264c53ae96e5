/*
 * Handles the posted half of a player count. It gives the task's callback the larger of the task's
 * starting count and the counted rows.
 */
package no.ixbevan.renvoria.android.data;

class PlayerCountPostTask implements Runnable {
    final PlayerCountTask task;
    final Integer playerCount;

    PlayerCountPostTask(PlayerCountTask taskRef, Integer playerCountRef) {
        task = taskRef;
        playerCount = playerCountRef;
    }

    @Override
    public void run() {
        task.callback.onValue(Math.max(task.count, playerCount.intValue()));
    }
}
