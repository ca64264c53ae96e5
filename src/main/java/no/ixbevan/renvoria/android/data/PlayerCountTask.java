/*
 * Counts the stored player rows of one game inside a DBFlow transaction, then posts the number
 * through the repository's main-thread handler. PlayerCountPostTask delivers the larger of that
 * number and the count passed in, so a stored count of 4 with 6 rows reports 6.
 */
package no.ixbevan.renvoria.android.data;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import no.ixbevan.renvoria.android.data.entities.RenvoriaGame;
import no.ixbevan.renvoria.android.data.entities.Player;
import no.ixbevan.renvoria.android.data.entities.PlayerAdapter;



class PlayerCountTask implements ITransaction {
    final RenvoriaGame game;
    final ValueCallback2 callback;
    final int count;

    PlayerCountTask(RenvoriaGame gameRef, ValueCallback2 callbackRef, int countRef) {
        game = gameRef;
        callback = callbackRef;
        count = countRef;
    }

    @Override
    public void execute(DatabaseWrapper db) {
        // The count query returns a long, which is narrowed to int here and boxed for the post
        // task.
        Integer result = (int) SQLite.select(Method.count())
                .from(Player.class)
                .where(PlayerAdapter.GAME_ID.eq(game.getId()))
                .count();
        RenvoriaGameRepository.getHandler().post(
                new PlayerCountPostTask(this, result)
        );
    }
}
