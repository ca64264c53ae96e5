/*
 * Implements MeetLiveSharingHost as a host with no live connection. It holds a challenge id fixed
 * at construction, and answers loadChallenge with a NotConnected state built from two nulls. Every
 * other member goes to the interface's DefaultImpls helpers, with this object passed as the first
 * argument. It keeps no other state.
 */
package meet.livesharing;

import androidx.lifecycle.LiveData;

import no.ixbevan.renvoria.android.game.GameSession;

import kotlin.coroutines.Continuation;

public final class DefaultGameState implements MeetLiveSharingHost {
    private final String challengeId;

    public DefaultGameState() {
        // Set once and never changed; getChallengeId returns it as is.
        this.challengeId = "";
    }

    @Override // meet.livesharing.MeetLiveSharingHost
    public boolean canStartChallenge() {
        return MeetLiveSharingHost.DefaultImpls.canStartChallenge(this);
    }

    @Override // meet.livesharing.MeetLiveSharingHost
    public String getChallengeId() {
        return this.challengeId;
    }

    @Override // meet.livesharing.MeetLiveSharingHost
    public boolean isChallengeOwner() {
        return MeetLiveSharingHost.DefaultImpls.isChallengeOwner(this);
    }

    @Override // meet.livesharing.MeetLiveSharingHost
    public boolean isFinished() {
        return MeetLiveSharingHost.DefaultImpls.isFinished(this);
    }

    @Override // meet.livesharing.MeetLiveSharingHost
    public boolean isOwnerOnline() {
        return MeetLiveSharingHost.DefaultImpls.isOwnerOnline(this);
    }

    @Override // meet.livesharing.MeetLiveSharingHost
    public boolean isSharing() {
        return MeetLiveSharingHost.DefaultImpls.isSharing(this);
    }

    @Override // meet.livesharing.MeetLiveSharingHost
    public boolean isStateAllowed(GameSession.GameState state) {
        return MeetLiveSharingHost.DefaultImpls.isStateAllowed(this, state);
    }

    @Override // meet.livesharing.MeetLiveSharingHost
    public void joinChallenge(String challengeId) {
        // Passes this host first, as Kotlin's DefaultImpls convention for interface default bodies
        // requires.
        MeetLiveSharingHost.DefaultImpls.joinChallenge(this, challengeId);
    }

    @Override // meet.livesharing.MeetLiveSharingHost
    public void leaveChallenge() {
        MeetLiveSharingHost.DefaultImpls.leaveChallenge(this);
    }

    @Override // meet.livesharing.MeetLiveSharingHost
    public Object loadChallenge(Continuation continuation) {
        // Returns at once without suspending and never touches the continuation, so callers always
        // get a NotConnected result.
        return new ConnectionState.NotConnected(null, null);
    }

    @Override // meet.livesharing.MeetLiveSharingHost
    public void removePlayer(String playerId) {
        MeetLiveSharingHost.DefaultImpls.removePlayer(this, playerId);
    }

    @Override // meet.livesharing.MeetLiveSharingHost
    public void updateGameState(GameSession.GameState state, int index) {
        // Forwards the state and index unchanged to DefaultImpls along with this host.
        MeetLiveSharingHost.DefaultImpls.updateGameState(this, state, index);
    }

    @Override // meet.livesharing.MeetLiveSharingHost
    public void updatePlayerScore(String playerId, int first, int second) {
        MeetLiveSharingHost.DefaultImpls.updatePlayerScore(this, playerId, first, second);
    }

    @Override // meet.livesharing.MeetLiveSharingHost
    public LiveData getSharingState() {
        return MeetLiveSharingHost.DefaultImpls.getSharingState(this);
    }
}
