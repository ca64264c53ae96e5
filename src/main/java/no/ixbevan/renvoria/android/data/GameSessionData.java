/*
 * Holds one game session. The entity, the game and an offline flag are fixed at construction.
 * Player info starts as null and is filled in later through setInfo, the only field with a setter.
 */
package no.ixbevan.renvoria.android.data;

import no.ixbevan.renvoria.android.data.entities.Renvoria;
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame;
import no.ixbevan.renvoria.android.data.entities.Player;

public class GameSessionData {

    private Renvoria entity;
    private RenvoriaGame game;
    private Player info;
    private boolean offline;


    public GameSessionData(Renvoria entity, RenvoriaGame game, boolean offline) {
        this.entity = entity;
        this.game = game;
        this.offline = offline;
    }

    public Renvoria getEntity() {
        return entity;
    }

    public RenvoriaGame getGame() {
        return game;
    }

    public Player getInfo() {
        return info;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setInfo(Player info) {
        this.info = info;
    }
}
