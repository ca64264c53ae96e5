/*
 * Captures everything needed to join a challenge. When a game value arrives, it forwards the
 * captured values and that game to the static ChallengeManager.joinChallengeFromMeet. All fields
 * are public and final and are set once in the constructor, so each instance carries one fixed
 * join request.
 */
package app.challenge;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import no.ixbevan.renvoria.android.data.ValueCallback2;
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame;

import game.launch.FeedSection;

public final class GameLaunchCallback implements ValueCallback2 {
    /**
     * The fields are passed to joinChallengeFromMeet in declaration order, with the received game
     * appended last.
     */
    public final FeedSection host;
    public final Function0<Unit> source;
    public final ChallengeManager controller;
    public final androidx.fragment.app.FragmentManager fragmentManager;
    public final boolean allowGuests;
    public final String joinCode;
    public final boolean autoStart;
    public final String nickname;
    public final Function0<Unit> gameLoader;
    public final Function0<Unit> sessionLoader;
    public final Function0<Unit> answerLoader;
    public final Function1 errorHandler;
    public final Function2 analyticsSink;

    public GameLaunchCallback(FeedSection host, Function0<Unit> source, ChallengeManager controller, androidx.fragment.app.FragmentManager fragmentManager, boolean allowGuests, String joinCode, boolean autoStart, String nickname, Function0<Unit> gameLoader, Function0<Unit> sessionLoader, Function0<Unit> answerLoader, Function1 errorHandler, Function2 analyticsSink) {
        this.host = host;
        this.source = source;
        this.controller = controller;
        this.fragmentManager = fragmentManager;
        this.allowGuests = allowGuests;
        this.joinCode = joinCode;
        this.autoStart = autoStart;
        this.nickname = nickname;
        this.gameLoader = gameLoader;
        this.sessionLoader = sessionLoader;
        this.answerLoader = answerLoader;
        this.errorHandler = errorHandler;
        this.analyticsSink = analyticsSink;
    }

    @Override
    public final void onValue(Object value) {
        // The value must be a RenvoriaGame; any other type throws ClassCastException here.
        ChallengeManager.joinChallengeFromMeet(this.host, this.source, this.controller, this.fragmentManager, this.allowGuests, this.joinCode, this.autoStart, this.nickname, this.gameLoader, this.sessionLoader, this.answerLoader, this.errorHandler, this.analyticsSink, (RenvoriaGame) value);
    }
}
