/*
 * Derives sharing, ownership, mode and editing facts about a game that a subclass supplies through
 * getGame, combining them with the injected game session. Each query checks for a null game before
 * reading it.
 */
package no.ixbevan.renvoria.android.common;

import java.util.List;

import javax.inject.Inject;

import app.group.access.GroupType;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame;
import no.ixbevan.renvoria.android.data.entities.Player;
import no.ixbevan.renvoria.android.game.GameSession;
import reactions4.ReactionsContext;

public abstract class GameInfoBase {

    @Inject
    AccountManager accountManager;

    @Inject
    protected Analytics analytics;

    @Inject
    GameSession gameSession;

    protected abstract RenvoriaGame getGame();

    public GameInfoBase() {
    }


    /**
     * Prefers the challenge id for challenges; otherwise uses the start time as text, or null when
     * neither applies.
     */
    public String getShareKey()
    {
        if (getGame() != null && getGame().isChallenge()) {
            return getGame().getChallengeId();
        } else if (getGame() != null && getGame().hasStartTime()) {
            return String.valueOf(getGame().getStartTime());
        }
        return null;
    }


    public Player getOwnerPlayer() {
        if (getGame() != null) {
            // Returns the first player of type OWNER; later owners are ignored.
            for (Player p : getGame().getPlayers()) {
                if (p.getType().equals(Player.PlayerType.OWNER)) {
                    return p;
                }
            }
        }
        return null;
    }

    public String getOwnerName() {
        Player player = getOwnerPlayer();
        return player != null ? player.getPlayerId() : "";
    }

    public int getOwnerAnswerCount() {
        Player owner = getOwnerPlayer();
        // Gives 0 with no owner or null answers, otherwise one less than the answer list size.
        return owner == null || owner.getAnswers() == null ? 0 : owner.getAnswers().size() - 1;
    }

    public ReactionsContext getGameMode() {
        // Only a present game during a live challenge switches the mode to TEST_YOURSELF.
        if (getGame() != null && gameSession.isLiveChallenge()) {
            return ReactionsContext.TEST_YOURSELF;
        }
        return ReactionsContext.CHALLENGE;
    }


    public boolean isLiveGame() {
        return getGame() != null && getGame().isChallenge() && getGame().getChallengeId() != null
                && getGame().isLiveSharing();
    }

    /**
     * True in solo mode, or with a game present during a live challenge. Otherwise it is true only
     * for a non-expired challenge with an id that is not live-shared and whose group type is not
     * WORK.
     */
    public boolean canEdit() {
        return gameSession.isSoloMode() || (getGame() != null
                && ((getGame().isChallenge()
                && getGame().getChallengeId() != null
                && getGame().getGroupType() != GroupType.WORK
                && !getGame().isLiveSharing()
                && !getGame().isExpired())
                || gameSession.isLiveChallenge()));
    }
}
