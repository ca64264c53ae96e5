package no.ixbevan.renvoria.android.data;

import no.ixbevan.renvoria.android.data.entities.RenvoriaGame;
import no.ixbevan.renvoria.android.data.entities.Player;
import no.ixbevan.renvoria.android.data.entities.PlayerAdapter;

import qg.p;

import wg.i_2;

/**
 * Counts the game's stored players inside a transaction and posts the result to the main thread.
 * The known count is kept so the larger of the two values can be reported.
 */
class PlayerCountTask implements xg.d_2 {
    final RenvoriaGame game;
    final ValueCallback2 callback;
    final int count;

    PlayerCountTask(RenvoriaGame gameRef, ValueCallback2 callbackRef, int countRef) {
        game = gameRef;
        callback = callbackRef;
        count = countRef;
    }

    @Override
    public void a(i_2 db) {
        // Boxed so it can be handed to PlayerCountPostTask.
        Integer result = (int) p.c(qg.j_2.u())
                .a(Player.class)
                .z(PlayerAdapter.gameId.h(game.getId()))
                .e();
        RenvoriaGameRepository.getHandler().post(
                new PlayerCountPostTask(this, result)
        );
    }
}
