/*
 * Keeps lifetime play counters in memory and mirrors them to a private SharedPreferences file:
 * score, games played, wins, medals, answers, and separate challenge, live and kids counts. init
 * registers this object with the default EventBus and then loads the stored values. If those
 * values look unset or inconsistent, they are rebuilt asynchronously from the game repository, or
 * only the live-game count is fetched again. Answer, finish, challenge and live-game events bump
 * the counters, and every change ends in saveGameStats writing all twelve values back. A static
 * helper adds one game's ranking, score, correct answers and accuracy to a property map.
 */
package no.ixbevan.renvoria.android.account;

import javax.inject.Singleton;
import android.content.Context;
import android.content.SharedPreferences;

import app.challenge.GameHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import game.state.AnswerSubmittedEvent;
import game.state.DidFinishGameEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.action.DidConcludeLiveGameEvent;

import no.ixbevan.renvoria.android.application.RenvoriaApplication;
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository;
import no.ixbevan.renvoria.android.data.entities.Answer;
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame;
import no.ixbevan.renvoria.android.data.entities.Player;

import app.android.TextKtKt;

@Singleton
public class GameStatistics {

    /**
     * Name of the preferences file that holds all twelve keys below; loadGameStats and
     * saveGameStats both open it in private mode.
     */
    private static final String PREFSFILE = "Stats";

    private static final String TOTAL_SCORE_KEY = "TotalScore";
    private static final String GAMES_PLAYED_KEY = "GamesPlayed";
    private static final String LIVE_GAMES_PLAYED_KEY = "LiveGamesPlayed";
    private static final String KIDS_GAMES_PLAYED_KEY = "KidsGamesPlayed";
    private static final String GAMES_WON_KEY = "GamesWon";
    private static final String QUESTIONS_ANSWERED_KEY = "QuestionsAnswered";
    private static final String QUESTIONS_CORRECT_KEY = "QuestionsCorrect";
    private static final String CHALLENGE_GAMES_PLAYED_KEY = "ChallengeGamesPlayed";
    private static final String CHALLENGE_GAMES_WON_KEY = "ChallengeGamesWon";
    private static final String CHALLENGE_QUESTIONS_ANSWERED_KEY = "ChallengeQuestionsAnswered";
    private static final String CHALLENGE_QUESTIONS_CORRECT_KEY = "ChallengeQuestionsCorrect";
    private static final String MEDALS_WON_KEY = "MedalsWon";

    /**
     * Each counter matches one preference key; loadGameStats fills all of them and saveGameStats
     * writes all of them.
     */
    private int totalScore;
    private int gamesPlayed;
    private int liveGamesPlayed;
    private int kidsGamesPlayed;
    private int gamesWon;
    private int questionsAnswered;
    private int questionsCorrect;
    private int challengeGamesPlayed;
    private int challengeGamesWon;
    private int challengeQuestionsAnswered;
    private int challengeQuestionsCorrect;
    private int medalsWon;

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getGamesPlayed() {
        return gamesPlayed;
    }

    public void setGamesPlayed(int gamesPlayed) {
        this.gamesPlayed = gamesPlayed;
    }

    public int getKidsGamesPlayed() { return kidsGamesPlayed; }

    public int getGamesWon() {
        return gamesWon;
    }

    public void setGamesWon(int gamesWon) {
        this.gamesWon = gamesWon;
    }

    public int getMedalsWon() {
        return medalsWon;
    }

    public void setMedalsWon(int medalsWon) {
        this.medalsWon = medalsWon;
    }

    public int getQuestionsAnswered() {
        return questionsAnswered;
    }

    public void setQuestionsAnswered(int questionsAnswered) {
        this.questionsAnswered = questionsAnswered;
    }

    public int getQuestionsCorrect() {
        return questionsCorrect;
    }

    public void setQuestionsCorrect(int questionsCorrect) {
        this.questionsCorrect = questionsCorrect;
    }

    public int getChallengeGamesPlayed() {
        return challengeGamesPlayed;
    }

    public void setChallengeGamesPlayed(int challengeGamesPlayed) {
        this.challengeGamesPlayed = challengeGamesPlayed;
    }

    public int getChallengeGamesWon() {
        return challengeGamesWon;
    }

    public void setChallengeGamesWon(int challengeGamesWon) {
        this.challengeGamesWon = challengeGamesWon;
    }

    public int getChallengeQuestionsAnswered() {
        return challengeQuestionsAnswered;
    }

    public void setChallengeQuestionsAnswered(int challengeQuestionsAnswered) {
        this.challengeQuestionsAnswered = challengeQuestionsAnswered;
    }

    public int getChallengeQuestionsCorrect() {
        return challengeQuestionsCorrect;
    }

    public void setChallengeQuestionsCorrect(int challengeQuestionsCorrect) {
        this.challengeQuestionsCorrect = challengeQuestionsCorrect;
    }

    /**
     * Returns a boxed Integer although the field is an int; copyStatistics unboxes it again when
     * copying from another instance.
     */
    public Integer getLiveGamesPlayed() {
        return liveGamesPlayed;
    }

    public void setLiveGamesPlayed(int liveGamesPlayed) {
        this.liveGamesPlayed = liveGamesPlayed;
    }

    /**
     * Registers for events before reading storage; EventBus throws if the same object is
     * registered twice, so this runs once per instance.
     */
    public void init() {
        EventBus.getDefault().register(this);
        loadGameStats();
    }

    public void loadGameStats() {
        SharedPreferences sp = RenvoriaApplication.getAppContext().getSharedPreferences(PREFSFILE, Context.MODE_PRIVATE);
        // A default of -1 here and for liveGamesPlayed marks a value never stored; the two
        // should-checks below test for it, while the other counters default to 0.
        totalScore = sp.getInt(TOTAL_SCORE_KEY, -1);
        gamesPlayed = sp.getInt(GAMES_PLAYED_KEY, 0);
        liveGamesPlayed = sp.getInt(LIVE_GAMES_PLAYED_KEY, -1);
        kidsGamesPlayed = sp.getInt(KIDS_GAMES_PLAYED_KEY, 0);
        gamesWon = sp.getInt(GAMES_WON_KEY, 0);
        questionsAnswered = sp.getInt(QUESTIONS_ANSWERED_KEY, 0);
        questionsCorrect = sp.getInt(QUESTIONS_CORRECT_KEY, 0);
        challengeGamesPlayed = sp.getInt(CHALLENGE_GAMES_PLAYED_KEY, 0);
        challengeGamesWon = sp.getInt(CHALLENGE_GAMES_WON_KEY, 0);
        challengeQuestionsAnswered = sp.getInt(CHALLENGE_QUESTIONS_ANSWERED_KEY, 0);
        challengeQuestionsCorrect = sp.getInt(CHALLENGE_QUESTIONS_CORRECT_KEY, 0);
        medalsWon = sp.getInt(MEDALS_WON_KEY, 0);

        // A full rebuild takes priority; the live count alone is refreshed only when the other
        // stored values already pass the check.
        if (shouldBuildStatsFromDatabase()) {
            buildStatsFromDatabase();
        } else if (shouldUpdateLiveGameStatsFromDatabase()) {
            updateLiveGameStats();
        }
    }

    /**
     * True only when no live count was ever stored, since the read default is -1 and increments
     * start from a stored value.
     */
    private boolean shouldUpdateLiveGameStatsFromDatabase() {
        return liveGamesPlayed < 0;
    }

    /**
     * Every win also counts as a medal in determineGamesWon, so fewer medals than wins, or an
     * unset score of -1, triggers a rebuild; e.g. gamesWon 5 with medalsWon 3 rebuilds.
     */
    private boolean shouldBuildStatsFromDatabase() {
        return medalsWon < gamesWon || totalScore < 0;
    }

    /**
     * The repository delivers a built GameStatistics instance later through the callback, so the
     * loaded preference values stay in effect until it arrives.
     */
    private void buildStatsFromDatabase() {
        RenvoriaGameRepository.loadGameStatistics(this::onGameStatisticsLoaded);
    }

    /**
     * All counters are overwritten first; they are persisted only if the copied values pass the
     * consistency check, otherwise storage is left as it was and the next load tries the rebuild
     * again.
     */
    private void onGameStatisticsLoaded(GameStatistics gameStats) {
        copyStatistics(gameStats);

        if (!shouldBuildStatsFromDatabase()) {
            saveGameStats();
        }
    }

    private void updateLiveGameStats() {
        RenvoriaGameRepository.loadLiveCount(this::onLiveGamesCountLoaded);
    }

    /**
     * The Long count is narrowed with intValue and saved at once; a null count would throw on
     * unboxing.
     */
    private void onLiveGamesCountLoaded(Long liveCount) {
        liveGamesPlayed = liveCount.intValue();
        saveGameStats();
    }

    private void copyStatistics(GameStatistics gameStats) {
        totalScore = gameStats.getTotalScore();
        gamesPlayed = gameStats.getGamesPlayed();
        liveGamesPlayed = gameStats.getLiveGamesPlayed();
        kidsGamesPlayed = gameStats.getKidsGamesPlayed();
        gamesWon = gameStats.getGamesWon();
        questionsAnswered = gameStats.getQuestionsAnswered();
        questionsCorrect = gameStats.getQuestionsCorrect();
        challengeGamesPlayed = gameStats.getChallengeGamesPlayed();
        challengeGamesWon = gameStats.getChallengeGamesWon();
        challengeQuestionsAnswered = gameStats.getChallengeQuestionsAnswered();
        challengeQuestionsCorrect = gameStats.getChallengeQuestionsCorrect();
        medalsWon = gameStats.getMedalsWon();
    }

    public void saveGameStats() {
        SharedPreferences sp = RenvoriaApplication.getAppContext().getSharedPreferences(PREFSFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(TOTAL_SCORE_KEY, totalScore);
        editor.putInt(GAMES_PLAYED_KEY, gamesPlayed);
        editor.putInt(LIVE_GAMES_PLAYED_KEY, liveGamesPlayed);
        editor.putInt(KIDS_GAMES_PLAYED_KEY, kidsGamesPlayed);
        editor.putInt(GAMES_WON_KEY, gamesWon);
        editor.putInt(QUESTIONS_ANSWERED_KEY, questionsAnswered);
        editor.putInt(QUESTIONS_CORRECT_KEY, questionsCorrect);
        editor.putInt(CHALLENGE_GAMES_PLAYED_KEY, challengeGamesPlayed);
        editor.putInt(CHALLENGE_GAMES_WON_KEY, challengeGamesWon);
        editor.putInt(CHALLENGE_QUESTIONS_ANSWERED_KEY, challengeQuestionsAnswered);
        editor.putInt(CHALLENGE_QUESTIONS_CORRECT_KEY, challengeQuestionsCorrect);
        editor.putInt(MEDALS_WON_KEY, medalsWon);
        editor.commit();
    }

    /**
     * Counts a live game only when both the game and its owner are present; score and answer
     * totals come from the owner's answers alone.
     */
    @Subscribe
    public void didConcludeLiveGame(DidConcludeLiveGameEvent event) {
        if (event.getGame() != null) {
            if (event.getOwner() != null) {
                for (Answer answer : event.getOwner().getAnswers()) {
                    totalScore += answer.getTotalPoints();
                    questionsAnswered += 1;

                    if (answer.isCorrect()) {
                        questionsCorrect += 1;
                    }
                }

                // Games played and live games played rise together, once per concluded live game,
                // regardless of how many answers the owner gave.
                gamesPlayed += 1;
                liveGamesPlayed += 1;
                // Players are sorted before determineGamesWon because that method reads the podium
                // from the current list order.
                event.getGame().sortPlayers();
                determineGamesWon(event.getGame());
                saveGameStats();
            }
        }
    }

    /**
     * Not an event subscriber, so callers invoke this directly; only the kids counter changes, not
     * gamesPlayed.
     */
    public void onKidsGameFinished() {
        kidsGamesPlayed++;
        saveGameStats();
    }

    /**
     * A finished game updates only wins and medals, because games played and answers are already
     * counted answer by answer in didCreateAnswerEvent.
     */
    @Subscribe
    public void didFinishRenvoriaGame(DidFinishGameEvent event) {
        onGameFinished(event.getGame());
    }

    /**
     * Unlike the challenge path, no sort happens here, so wins depend on the order getPlayers
     * already returns.
     */
    private void onGameFinished(RenvoriaGame renvoriaGame) {
        determineGamesWon(renvoriaGame);
        saveGameStats();
    }

    /**
     * Records a live game with no answers, score or podium check, then persists immediately.
     */
    public void addPlayedLiveGame() {
        gamesPlayed += 1;
        liveGamesPlayed += 1;
        saveGameStats();
    }

    /**
     * EventBus matches subscribers by parameter type, so every posted GameHolder lands here; the
     * players are sorted first, then it follows the same finish path as other games.
     */
    @Subscribe
    public void didConcludeChallenge(GameHolder gameHolder) {
        gameHolder.getGame().sortPlayers();
        onGameFinished(gameHolder.getGame());
    }

    @Subscribe
    public void didCreateAnswerEvent(AnswerSubmittedEvent answerEvent) {
        // An answer at position 0 marks the start of a game, so games played rises once per game;
        // e.g. a 10-question challenge adds 1 game and 10 challenge answers.
        boolean isFirstQuestion = answerEvent.getAnswer().getPosition() == 0;
        if (isFirstQuestion) {
            gamesPlayed += 1;
            if (answerEvent.getGame().isChallenge()) {
                challengeGamesPlayed += 1;
            }
        }

        boolean isCorrect = answerEvent.getAnswer().isCorrect();
        // Every answer adds its points and counts toward the overall totals, whether or not it
        // belongs to a challenge.
        totalScore += answerEvent.getAnswer().getTotalPoints();
        questionsAnswered += 1;

        if (isCorrect) {
            questionsCorrect += 1;
        }

        if (answerEvent.getGame().isChallenge()) {
            challengeQuestionsAnswered += 1;
            if (isCorrect) {
                challengeQuestionsCorrect += 1;
            }
        }
        // Storage is written after each answer, not only at game end, so counters already reflect
        // games that never finish.
        saveGameStats();
    }

    /**
     * Scans at most the first three players: the owner among them earns a medal, and the owner at
     * index 0 also earns a win, plus a challenge win if the game is a challenge. E.g. [opponent,
     * owner, other] gives a medal but no win; a null or empty list changes nothing.
     */
    private void determineGamesWon(RenvoriaGame renvoriaGame) {
        List<Player> podium = renvoriaGame.getPlayers();
        if (podium == null || podium.isEmpty()) {
            return;
        }

        boolean hasMedal = false;
        boolean hasWon = false;
        // Math.min keeps the scan inside lists shorter than three, e.g. a two-player game checks
        // indexes 0 and 1 only.
        for (int i = 0; i < Math.min(3, podium.size()); i++) {
            Player player = podium.get(i);
            if (player.getType() == Player.PlayerType.OWNER) {
                hasMedal = true;
                if (i == 0) {
                    hasWon = true;
                }
            }
        }

        if (hasMedal) {
            medalsWon += 1;
        }

        if (hasWon) {
            gamesWon += 1;
            if (renvoriaGame.isChallenge()) {
                challengeGamesWon += 1;
            }
        }
    }

    /**
     * Creates a map with initial capacity 8 when none is passed; returns it unchanged when the
     * game is null or has no owner, otherwise adds four string-valued entries.
     */
    public static HashMap<String, Object> addGameStatisticProperties(RenvoriaGame game, HashMap<String, Object> properties) {
        if (properties == null) {
            properties = new HashMap<String, Object>(8);
        }
        if (game == null) {
            return properties;
        }
        Player player = game.getOwner();

        if (player != null) {
            game.sortPlayers();
            // Zero-based position after sorting; indexOf gives -1 if the owner is not in the list,
            // which becomes 0 after the increment below.
            int ranking = game.getPlayers().indexOf(player);
            int score = 0;
            int correctAnswers = 0;
            // Accuracy is measured against the game's question count, not the number of answers
            // given, so unanswered questions lower it.
            int totalQuestions = game.getRenvoria().getQuestionCount();
            float accuracy;
            for (Answer answer : player.getAnswers()) {
                score += answer.getTotalPoints();
                if (answer.isCorrect()) {
                    correctAnswers += 1;
                }
            }

            // Zero questions would divide by zero, so accuracy is then set to 1; e.g. 7 correct of
            // 10 gives 0.7.
            if (totalQuestions > 0) {
                accuracy = correctAnswers/(float)totalQuestions;
            } else {
                accuracy = 1;
            }

            ranking += 1; // make '0' index as 1 instead
            properties.put("Ranking", "" + ranking);
            properties.put("Correct_answers", "" + correctAnswers);
            properties.put("Score", "" + score);
            // Formatted with the "%.2f" pattern and Locale.ROOT, so 0.7 is passed for two-decimal
            // output regardless of the device locale.
            properties.put("Accuracy", TextKtKt.formatWithLocale(Locale.ROOT, "%.2f", accuracy));

        }
        return properties;
    }
}
