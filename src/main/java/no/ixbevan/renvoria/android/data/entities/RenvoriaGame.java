/*
 * Holds one played or playable quiz session as a DBFlow model: its timing, host, game options,
 * mode and source, plus the players stored for it. The constructors, updateFromChallenge and
 * updateFromAnswerDocument fill the fields from a document, a challenge model, an answer document
 * or a flashcard game. The many is and has methods combine mode, source, options and the owner's
 * answers into the decisions callers need. The player lists are shared state: players caches the
 * database rows for this game id, sortedPlayers is derived from it through isNotKicked, and the
 * methods that change them hold this object's monitor. getOwner prefers a cached or directly
 * queried owner row until the full list is loaded, and then scans the sorted list; static helpers
 * count and rank the answers given for one question across a player list.
 */
package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.structure.AsyncModel;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.google.gson.reflect.TypeToken;
import com.renvoria.kids.R;

import app.invitations.Expirable;

import app.featureflags.PlayStoreScoringVersionSplitTest;

import app.group.access.GroupType;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import no.ixbevan.renvoria.android.analytics.AnalyticsGameMode;
import no.ixbevan.renvoria.android.application.RenvoriaApplication;
import no.ixbevan.renvoria.android.game.AnswerStats;
import no.ixbevan.renvoria.android.restapi.models.AnswerDocumentModel;
import no.ixbevan.renvoria.android.restapi.models.ChallengeModel;
import no.ixbevan.renvoria.android.restapi.models.ChallengeOptionsModel;
import no.ixbevan.renvoria.android.restapi.models.ChallengeUserModel;
import no.ixbevan.renvoria.android.restapi.models.GameMode;

import org.json.JSONArray;


import status.ChallengeStatus;

import app.api.ListExtensionsKt;
import app.api.QuizHelpersKt;

/**
 * Persisted through DBFlow's BaseModel and also Serializable. As an Expirable, its deadline is
 * endTime, where 0 means no deadline.
 */
public class RenvoriaGame extends BaseModel implements Serializable, Expirable {
    /**
     * Seven days in milliseconds: 7 × 24 × 3600 × 1000 = 604800000. isStale compares against it.
     */
    public static final long WEEK = 604800000L;

    /**
     * Stays 0 until set. getPlayers and getOwner look up player rows by this value.
     */
    private long id = 0L;

    /**
     * The times below are epoch milliseconds compared with System.currentTimeMillis. For endTime
     * and playStartTime, 0 means unset.
     */
    private long sessionTime;
    private long startTime;
    private long modifiedTime;
    private long playStartTime;
    private long endTime;
    /**
     * Stamped with the current time when a game is built after its end time; hasExpiredTime tests
     * it against 0.
     */
    private long expiredTime;
    private long lastUpdated;
    private long serverTime;
    private int compatibilityLevel;
    private int scoringVersion;

    /**
     * May be null. isFinishedOrAnswered and getProgress guard against that, while
     * getOrganisationName (without a host organisation), getAnsweredRatio and isAllAnsweredSimple
     * need it set.
     */
    Renvoria renvoria;

    private String pin;
    private String deviceId;
    private String quizMasterUuid;
    private String quizMasterUsername;
    String quizMasterAvatar;
    private boolean classicMode;

    private boolean randomiseAnswers;
    private boolean hidePlayerRank;
    private boolean questionTimer;
    private boolean premiumBranding;
    private boolean sendIncorrectTextAnswers;
    private boolean ghostMode;
    private boolean namerator;
    boolean childSafeOpenEnded;
    private boolean playerIdEnabled;
    private boolean personalizedLearning;
    private String hostOrganisationId;
    private boolean liveSharing;
    private String participantIdPlaceholder;
    private String participantIdPlaceholderType;
    private String challengeId;

    private int maxPlayers;
    private long failedJoinerCount;
    /**
     * JSON array text written by updateFromChallenge.
     */
    private String failedJoiners;
    private int currentQuestionIndex = 0;
    private int playerCount;
    private String groupId;
    private GroupType groupType;
    private String groupName;
    String courseInstanceId;
    private String playerProfileId;
    /**
     * JSON array of user ids, written with Gson by updateFromChallenge and parsed again by
     * isUserInFinished.
     */
    private String finishedUserIds;


    boolean deleted;
    boolean needsRefresh;
    /**
     * Set to true by updateFromAnswerDocument when the end time has passed, or through its setter.
     */
    private boolean expiredFlag;
    boolean accessGranted;

    long createdTimestamp;
    boolean unreadReport;
    boolean assignedToMeGame;
    private boolean practiceGame;
    private boolean challengeConcluded;
    private long localSeenTime;
    private long seenPodiumTime;
    private long seenLiveGameReport;
    private int reactionCount;
    private long referenceGameStartTime;
    private String referenceChallengeId;
    /**
     * Boxed and starting at FALSE; its setter can store null.
     */
    private Boolean studyGroupFinishedNotificationSubmitted = Boolean.FALSE;

    /**
     * Cached owner row. getOwner uses it only while the player list is not loaded, and only when
     * ownerLoaded is true.
     */
    Player owner;
    boolean ownerLoaded;

    private GameMode mode;
    private GameSource source;

    /**
     * Player rows cached from the database. getPlayers, addPlayer and clearCaches touch it under
     * this object's monitor.
     */
    private List players;
    /**
     * Built from players; it is set to null whenever a player is added or caches are cleared, so
     * it gets rebuilt.
     */
    private List sortedPlayers;

    /**
     * A counter kept by setAnswerCount and incrementAnswerCount; nothing here ties it to the
     * players' answers.
     */
    private int answerCount;
    private boolean cachedFlag;
    // When the owner last answered, in this session only (no column holds it).
    private long lastAnswerTime;

    public RenvoriaGame() {
    }

    public RenvoriaGame(Renvoria renvoria) {
        this.renvoria = renvoria;
        this.randomiseAnswers = true;
        this.hidePlayerRank = false;
        this.questionTimer = true;
        // The split test's version is capped at 3, so a resolved 4 becomes 3 while 2 stays 2.
        this.scoringVersion = Math.min(PlayStoreScoringVersionSplitTest.INSTANCE.resolve(), 3);
        // A null document is allowed; clearQuestions runs only on a real one.
        if (renvoria != null) {
            renvoria.clearQuestions();
        }
    }

    public RenvoriaGame(
        Renvoria renvoria,
        long startTime,
        long endTime,
        GameSource source,
        GameMode mode,
        String quizMasterUuid,
        String quizMasterUsername,
        int playerCount,
        String playerProfileId
    ) {
        this(renvoria);
        this.startTime = startTime;
        this.playStartTime = startTime;
        this.endTime = endTime;
        this.source = source;
        this.mode = mode;
        // Derived from the same three modes that isClassicLike tests, so the flag and the mode
        // agree at construction; setClassicMode and setMode can change them separately later.
        this.classicMode = mode == GameMode.CLASSIC || mode == GameMode.PREVIEW || mode == GameMode.TEST_YOURSELF;
        this.quizMasterUuid = quizMasterUuid;
        this.quizMasterUsername = quizMasterUsername;
        this.playerCount = playerCount;
        this.playerProfileId = playerProfileId;
        // A game built with an end time already in the past gets the current time as its expiry
        // time. An endTime of 0 never counts as expired.
        if (isExpired()) {
            this.expiredTime = System.currentTimeMillis();
        }
    }

    public RenvoriaGame(Renvoria renvoria, ChallengeModel challengeModel, GameSource source) {
        this(renvoria);
        // Set before updateFromChallenge runs, because that method keeps CHALLENGE_INVITATION and
        // otherwise replaces the source with CHALLENGE.
        this.source = source;
        this.classicMode = false;
        this.mode = GameMode.CHALLENGE;
        updateFromChallenge(challengeModel);
        if (isExpired()) {
            this.expiredTime = System.currentTimeMillis();
        }
        // Set after the model is copied, so isStale counts from construction, not from the
        // challenge's start time.
        this.playStartTime = System.currentTimeMillis();
        // updateFromChallenge copies createdTimestamp only when the model's value is non-zero, so
        // a zero falls back to the construction time here.
        if (this.createdTimestamp == 0L) {
            this.createdTimestamp = System.currentTimeMillis();
        }
    }

    public RenvoriaGame(FlashcardGame flashcardGame, String userId, String username) {
        this(flashcardGame.getRenvoriaDocument());
        this.startTime = flashcardGame.getStartTime();
        this.modifiedTime = flashcardGame.getModifiedTime();
        this.source = GameSource.STUDY;
        this.mode = GameMode.FLASHCARDS;
        // Null user details fall back to fixed placeholder values.
        this.quizMasterUuid = userId != null ? userId : "e4dcd786-882b-4f1d-8e7d-8d69cd867472";
        this.quizMasterUsername = username != null ? username : "anonymous";
    }

    public String getFinishedUserIds() {
        return finishedUserIds;
    }

    public boolean isFinishedOrAnswered() {
        // The game counts as finished once the index reaches the question count. Without a renvoria
        // it is never finished.
        return renvoria != null && currentQuestionIndex >= renvoria.getQuestionCount();
    }

    public long getId() {
        return id;
    }

    public Renvoria getRenvoria() {
        return renvoria;
    }

    /** The played document (RenvoriaDocument is the same class as Renvoria). */
    public Renvoria getDocument() {
        return renvoria;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * A start time of 0 or below counts as none.
     */
    public boolean hasStartTime() {
        return startTime > 0;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getSessionTime() {
        return sessionTime;
    }

    /**
     * Loads this game's players from the database when the cache is null or empty, so a game with
     * no players queries again on every call. Both the query and the copy run under the lock.
     * Callers get a new ArrayList, so changing the returned list leaves the cache untouched.
     */
    public List<Player> getPlayers() {
        ArrayList list;
        synchronized (this) {
            if (players == null || players.isEmpty()) {
                players = SQLite.select()
                    .from(Player.class)
                    .where(PlayerAdapter.GAME_ID.eq(id))
                    .queryList();
            }
            list = new ArrayList(players);
        }
        return list;
    }

    /**
     * Appends to the cached list itself, loading it first when it has never been read. Dropping
     * sortedPlayers makes the next getSortedPlayers include the new player. A null player is
     * ignored.
     */
    public void addPlayer(Player player) {
        if (player == null) return;

        synchronized (this) {
            if (players == null) getPlayers();
            players.add(player);
            sortedPlayers = null;
        }
    }

    /**
     * True once the cache holds a list, even an empty one. getOwner uses this to decide whether to
     * query the owner row directly.
     */
    public boolean isPlayersLoaded() {
        return players != null;
    }

    /**
     * Counts every loaded player, because getPlayers applies no filter.
     */
    public boolean isMultiplayer() {
        return getPlayers().size() > 1;
    }

    public boolean isChallengeLiveSharing() {
        return this.isChallenge() && this.isLiveSharing();
    }

    /**
     * GHOST counts as normal mode here.
     */
    public boolean isNormalMode() {
        return mode == GameMode.NORMAL || mode == GameMode.GHOST;
    }

    public boolean isNanoStudy() {
        return this.mode == GameMode.NANO_STUDY;
    }

    public boolean isAwaitingNextQuestion() {
        // Needs access, a mode other than nano study, at least one owner answer, and no
        // live-shared challenge.
        return isAccessGranted() && !isNanoStudy() && this.hasAnsweredCurrent() && !this.isChallengeLiveSharing();
    }

    public boolean isClassic() {
        return mode == GameMode.CLASSIC;
    }

    public boolean isPreviewMode() {
        return mode == GameMode.PREVIEW;
    }

    public boolean isTestYourself() {
        return mode == GameMode.TEST_YOURSELF;
    }

    public boolean isChallenge() {
        return mode == GameMode.CHALLENGE;
    }

    public boolean isResult() {
        return source == GameSource.RESULT || source == GameSource.ORGANISATION_RESULT;
    }

    public boolean isClassicLike() {
        return mode == GameMode.CLASSIC || mode == GameMode.PREVIEW || mode == GameMode.TEST_YOURSELF;
    }

    /**
     * Only the quiz master's username prefix decides this; a null username is not a stub.
     */
    public boolean isStubUser() {
        return getQuizMasterUsername() != null && getQuizMasterUsername().startsWith("stub_user_");
    }

    public boolean isNotOwnGame(String userUuid) {
        // A null quiz master uuid counts as not the user's game. So does a null userUuid when the
        // uuid is set.
        return getQuizMasterUuid() == null || !getQuizMasterUuid().equals(userUuid);
    }

    public boolean isOwnHostedGame(String userUuid) {
        // Classic-like games are never counted as hosted, even when the uuid matches.
        return getQuizMasterUuid() != null && !isClassicLike() && getQuizMasterUuid().equals(userUuid);
    }

    public boolean isExpired() {
        if (endTime == 0) return false;
        return endTime <= System.currentTimeMillis();
    }

    public boolean hasExpiredTime() {
        return expiredTime != 0;
    }

    public boolean isExpiredMarked() {
        return expiredFlag;
    }

    public boolean isNotStarted() {
        // Only a start time in the future counts as not started, so a start time of 0 never does.
        return startTime > System.currentTimeMillis();
    }

    public boolean isStale() {
        // A playStartTime of 0 never makes the game stale. Otherwise it turns stale once WEEK has
        // passed: a game started eight days ago is stale, and one started six days ago is not.
        return playStartTime > 0 && (System.currentTimeMillis() - playStartTime) >= WEEK;
    }

    /**
     * Used as the predicate that getSortedPlayers filters the player list with.
     */
    private static Boolean isNotKicked(Player player) {
        return !player.isKicked();
    }

    /**
     * Percentages are taken against the number of answers given, not the number of players. For
     * example, 3 picks out of 4 answers given gives 75. With no owner
     * the result is empty, and the list is sorted by percentage, highest first.
     */
    public static List<AnswerStats> buildAnswerStats(List players, Player owner, QuestionEntity question, int questionIndex) {
        // The choice counts are built before the owner check, so a null owner still walks every
        // player's answers.
        SparseIntArray choices = RenvoriaGame.countAnswerChoices(question, questionIndex, players);
        if (owner == null) return Collections.emptyList();

        Answer answer = owner.getAnswerForQuestion(questionIndex);
        // The divisor is the number of players with any answer at this index. So 2 picks among 3
        // answering players give 200 / 3 = 66 after integer division.
        int correctAnswers = RenvoriaGame.countAnswers(questionIndex, players);

        List statList = new ArrayList(question.getAnswerOptions().size());

        // In a multi-select question each player adds to every option they picked, so the option
        // percentages can add up to more than 100.
        for (AnswerOption choice : question.getAnswerOptions()) {
            int answerCount = choices.get(choice.getIndex(), 0);
            int percentage = correctAnswers > 0 ? answerCount * 100 / correctAnswers : 0;
            // An option's entry is flagged when the owner's answer matches it.
            statList.add(new AnswerStats(percentage, answer != null && answer.matchesOption(choice, question.isMultiSelect()), choice));
        }
        // -2 marks a player who did not vote
        int invalidVotes = choices.get(-2, 0);
        // The no-vote entry is added only when some player did not vote and at least one answer
        // was given. This avoids dividing by zero.
        if (invalidVotes > 0 && correctAnswers > 0) {
            int percentage = invalidVotes * 100 / correctAnswers;
            RenvoriaApplication.getAppContext().getResources().getString(R.string.no_vote);
            // The no-vote entry is flagged as the owner's when the owner gave no answer at this
            // index.
            statList.add(new AnswerStats(percentage, answer == null));
        }
        // Sorts by percent, highest first. Collections.sort is stable, so options with equal
        // percentages keep their option order.
        Collections.sort(statList, new Comparator<AnswerStats>() {
            @Override
            public int compare(AnswerStats first, AnswerStats second) {
                return second.getPercent() - first.getPercent();
            }
        });
        return statList;
    }

    /**
     * Counts picks per option index for one question. The break means only the first answer a
     * player has at that position is used. SparseIntArray.get returns 0 for a missing key, so a
     * first pick stores 1. The initial capacity of 5 grows as needed.
     */
    public static SparseIntArray countAnswerChoices(QuestionEntity question, int questionIndex, List players) {
        SparseIntArray choices = new SparseIntArray(5);
        Iterator playerIterator = players.iterator();
        while (playerIterator.hasNext()) {
            Iterator answerIterator = ((Player) playerIterator.next()).getAnswers().iterator();
            while (answerIterator.hasNext()) {
                Answer questionAnswer = (Answer) answerIterator.next();
                if (questionAnswer.getPosition() == questionIndex) {
                    if (question.isMultiSelect()) {
                        Iterator choiceIterator = questionAnswer.getSelectedIndices().iterator();
                        while (choiceIterator.hasNext()) {
                            Integer selected = (Integer) choiceIterator.next();
                            choices.put(selected.intValue(), choices.get(selected.intValue()) + 1);
                        }
                    } else {
                        int choice = questionAnswer.getChoiceIndex();
                        choices.put(choice, choices.get(choice) + 1);
                    }
                    break;
                }
            }
        }
        return choices;
    }

    /**
     * The number of players with an answer at the position, correct or not.
     */
    public static int countAnswers(int questionIndex, List players) {
        int count = 0;
        for (Player player : (List<Player>) players) {
            if (player.getAnswerForQuestion(questionIndex) != null) count++;
        }
        return count;
    }

    /**
     * As in countAnswerChoices, only each player's first answer at the position is checked, so a
     * later duplicate cannot add a second correct count.
     */
    public static int countCorrectAnswers(int questionIndex, List players) {
        int correctCount = 0;
        Iterator playerIterator = players.iterator();
        while (playerIterator.hasNext()) {
            Iterator answerIterator = ((Player) playerIterator.next()).getAnswers().iterator();
            while (answerIterator.hasNext()) {
                Answer answer = (Answer) answerIterator.next();
                if (answer.getPosition() == questionIndex) {
                    if (answer.isCorrect()) {
                        correctCount++;
                    }
                    break;
                }
            }

        }
        return correctCount;
    }

    /**
     * Maps a source to a fixed label, with CHALLENGE and CHALLENGE_INVITATION sharing one. Sources
     * with no case, such as KIDS_CAMPAIGN, STUDY or SMART_PRACTICE, fall to the default and give
     * "unknown", as does null.
     */
    public static String getSourceName(GameSource source) {
        if (source == null) return "unknown";

        switch (source) {
            case CHALLENGE:
            case CHALLENGE_INVITATION:
                return "challenge";
            case LIVE:
                return "live";
            case FEATURED:
                return "featured";
            case SEARCH:
                return "search";
            case PRIVATE:
                return "mykahoots";
            case RESULT:
                return "myresults";
            case SHARED:
                return "myshared";
            case FAVOURITE:
                return "myfavorites";
            case DEEPLINK:
                return "deeplink";
            case CAMPAIGN:
            case BRAND_PAGE:
                return "collection";
            case ORGANISATION:
                return "kpluskahoots";
            case ORGANISATION_RESULT:
                return "kplusresults";
            default:
                return "unknown";
        }
    }

    public GameSource getSource() {
        return source;
    }

    public void setSource(GameSource source) {
        this.source = source;
    }

    public boolean isNeedsRefresh() {
        return needsRefresh;
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    public int getCurrentQuestionIndex() {
        return currentQuestionIndex;
    }

    public void setCurrentQuestionIndex(int questionIndex) {
        this.currentQuestionIndex = questionIndex;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getQuizMasterUuid() {
        return quizMasterUuid;
    }

    public void setQuizMasterUuid(String quizMasterUuid) {
        this.quizMasterUuid = quizMasterUuid;
    }

    public String getQuizMasterUsername() {
        return quizMasterUsername;
    }

    public void setQuizMasterUsername(String quizMasterUsername) {
        this.quizMasterUsername = quizMasterUsername;
    }

    public boolean hasQuestionTimer() {
        return questionTimer;
    }

    public void setQuestionTimer(boolean questionTimer) {
        this.questionTimer = questionTimer;
    }

    public boolean isPremiumBranding() {
        return premiumBranding;
    }

    public void setPremiumBranding(boolean premiumBranding) {
        this.premiumBranding = premiumBranding;
    }

    public boolean isGhostMode() {
        return ghostMode;
    }

    public void setGhostMode(boolean ghostMode) {
        this.ghostMode = ghostMode;
    }

    public boolean isNamerator() {
        return namerator;
    }

    public void setNamerator(boolean namerator) {
        this.namerator = namerator;
    }

    /**
     * While the player list is not loaded, an owner set earlier is returned first. Result games in
     * normal or challenge mode return null without touching the database; otherwise the OWNER row
     * is queried and cached through setOwner. A query with no hit leaves ownerLoaded false, so it
     * repeats on the next call, and the code then scans getSortedPlayers, which loads every
     * player. Once players are loaded, the cached owner field is skipped and only the sorted list
     * is scanned.
     */
    public Player getOwner() {
        if (!isPlayersLoaded()) {
            if (ownerLoaded) return owner;
            if (isResult() && (isNormalMode() || isChallenge())) {
                return null;
            }
            setOwner(SQLite.select()
                .from(Player.class)
                .where(PlayerAdapter.GAME_ID.eq(id))
                .and(PlayerAdapter.TYPE.eq(Player.PlayerType.OWNER))
                .querySingle());
            if (owner != null) return owner;
        }
        for (Player player : (List<Player>) getSortedPlayers()) {
            if (player.getType() == Player.PlayerType.OWNER) return player;
        }
        return null;
    }

    /**
     * sortPlayers loads the player list, so getOwner then scans that same list and indexOf finds
     * the same instance. With scores 80 and 50 and the owner at 50 the result is 1; with no owner
     * it is -1.
     */
    public int getOwnerIndex() {
        sortPlayers();
        return getSortedPlayers().indexOf(getOwner());
    }

    public void setOwner(Player owner) {
        // ownerLoaded follows whether the owner is non-null, so setting null makes getOwner query
        // again.
        this.owner = owner;
        this.ownerLoaded = owner != null;
    }

    public boolean hasOwner() {
        return getOwner() != null;
    }

    public boolean isRandomiseAnswers() {
        return randomiseAnswers;
    }

    public void setRandomiseAnswers(boolean randomiseAnswers) {
        this.randomiseAnswers = randomiseAnswers;
    }

    /**
     * Sorts sortedPlayers in place by score, highest first, under the lock; calling getOwner
     * inside is fine because Java monitors are reentrant. On equal scores the owner goes first: an
     * owner and another player both at 70 put the owner at index 0.
     */
    public void sortPlayers() {
        synchronized (this) {
            if (sortedPlayers == null) getSortedPlayers();
            final Player owner = getOwner();
            Collections.sort(sortedPlayers, new Comparator<Player>() {
                @Override
                public int compare(Player first, Player second) {
                    int score = second.getScore() - first.getScore();
                    if (score != 0) return score;
                    // Compared by identity. That works because the list is loaded by this point,
                    // so getOwner returns an instance taken from sortedPlayers itself.
                    if (first == owner) return -1;
                    if (second == owner) return 1;
                    return 0;
                }
            });
        }
    }

    /**
     * Repositions the owner within sortedPlayers through moveItem. onMoved runs while the lock is
     * still held, so no other locked change can come between the move and the callback. A null
     * callback is skipped.
     */
    public void moveOwnerTo(int index, Runnable onMoved) {
        synchronized (this) {
            if (sortedPlayers == null) getSortedPlayers();
            Player owner = getOwner();
            QuizHelpersKt.moveItem(sortedPlayers, owner, index);
            if (onMoved != null) {
                onMoved.run();
            }
        }
    }

    /**
     * Rebuilds from getPlayers, filtered with isNotKicked, when the list is null or empty. It
     * returns the field itself, not a copy, which is why sortPlayers and moveOwnerTo can reorder
     * it in place. It stays in load order until sortPlayers runs, and this method takes no lock of
     * its own.
     */
    public List getSortedPlayers() {
        if (sortedPlayers == null || sortedPlayers.isEmpty()) {
            this.sortedPlayers = ListExtensionsKt.filterNonNullBy(getPlayers(), player -> isNotKicked(player));
        }
        return sortedPlayers;
    }

    public boolean hasAnsweredCurrent() {
        // Checks that the owner has any answer at all, not one at currentQuestionIndex.
        return hasOwner() && getOwner().getAnswers().size() > 0;
    }

    /**
     * The result depends on positions only. It is true when the owner's highest answer position
     * equals the highest question index: with questions 0 to 9, answers reaching position 9 give
     * true, whatever was chosen.
     */
    public boolean isLastAnswerCorrect() {
        if (!hasOwner() || getRenvoria() == null || !hasAnsweredCurrent()) return false;
        Answer lastGivenAnswer = ListExtensionsKt.maxByOrNull(getOwner().getAnswers(), new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object answer) {
                return ((Answer) answer).getPosition();
            }
        });
        QuestionEntity lastQuestion = ListExtensionsKt.maxByOrNull(getRenvoria().getQuestions(), new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object question) {
                return ((QuestionEntity) question).getIndex();
            }
        });
        return lastGivenAnswer != null && lastQuestion != null && lastGivenAnswer.getPosition() == lastQuestion.getIndex();
    }

    public boolean isAllAnswered() {
        // Compares raw counts: 10 owner answers against 10 questions is enough, whatever positions
        // those answers have.
        return getOwner() != null && getRenvoria() != null && getOwner().getAnswers().size() >= getRenvoria().getQuestions().size();
    }

    /**
     * The owner's answers over the question count, from 0 to 1; 0 without an owner or questions.
     */
    public float getProgress() {
        if (getOwner() == null || getRenvoria() == null || getRenvoria().getQuestions().isEmpty()) {
            return 0f;
        }
        // 3 answers for 4 questions give 0.75. The min keeps the value at 1 when answers outnumber
        // questions.
        return Math.min(1f, (float) getOwner().getAnswers().size() / getRenvoria().getQuestions().size());
    }

    /**
     * Checked in order, so an expired game reports Expired even when every question was answered,
     * and Completed wins over InProgress.
     */
    public ChallengeStatus getStatus() {
        if (isExpired()) {
            return ChallengeStatus.Expired.INSTANCE;
        }
        if (isAllAnswered()) {
            return ChallengeStatus.Completed.INSTANCE;
        }
        if (hasAnsweredCurrent()) {
            return ChallengeStatus.InProgress.INSTANCE;
        }
        return ChallengeStatus.Open.INSTANCE;
    }

    /**
     * Players are matched by id only; player must be non-null.
     */
    public void addPlayerIfAbsent(Player player) {
        for (Player existingPlayer : getPlayers()) {
            if (existingPlayer.getId() == player.getId()) return;
        }
        addPlayer(player);
    }

    public void addPlayers(List players) {
        Iterator iterator = players.iterator();
        while (iterator.hasNext()) {
            addPlayerIfAbsent((Player) iterator.next());
        }
    }

    /**
     * Keys are players and values are their answer lists. A player already present by id gets only
     * the answers it lacks. A new player is added as given, and its list in the map is not applied
     * separately.
     */
    public void mergePlayers(HashMap updatedPlayerAnswerMap) {
        Iterator updatedIterator = updatedPlayerAnswerMap.keySet().iterator();
        while (updatedIterator.hasNext()) {
            Player updatedPlayer = (Player) updatedIterator.next();
            boolean found = false;
            // getPlayers returns a fresh copy, but it holds the same Player objects, so the
            // answers put here land on the cached players.
            Iterator playerIterator = getPlayers().iterator();
            while (playerIterator.hasNext()) {
                Player player = (Player) playerIterator.next();
                if (player.getId() == updatedPlayer.getId()) {
                    addMissingAnswers((List) updatedPlayerAnswerMap.get(updatedPlayer), player);
                    found = true;
                    break;
                }
            }
            if (!found) addPlayer(updatedPlayer);
        }
    }

    /**
     * Skips each update answer whose id the player already has. The other answers in the
     * list are added.
     */
    private void addMissingAnswers(List updateAnswerList, Player player) {
        if (updateAnswerList == null) return;

        Iterator updateIterator = updateAnswerList.iterator();
        updates:
        while (updateIterator.hasNext()) {
            Answer updateAnswer = (Answer) updateIterator.next();
            Iterator answerIterator = player.getAnswers().iterator();
            while (answerIterator.hasNext()) {
                Answer existingAnswer = (Answer) answerIterator.next();
                if (existingAnswer.getId() == updateAnswer.getId()) {
                    // The labelled continue moves to the next update answer as soon as an id match
                    // is found.
                    continue updates;
                }
            }
            player.putAnswer(updateAnswer);
        }
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }

    public String getPlayerProfileId() {
        return playerProfileId;
    }

    public void setPlayerProfileId(String playerProfileId) {
        this.playerProfileId = playerProfileId;
    }

    public boolean isPlayerIdEnabled() {
        return playerIdEnabled;
    }

    public void setPlayerIdEnabled(boolean playerIdEnabled) {
        this.playerIdEnabled = playerIdEnabled;
    }

    public boolean isPersonalizedLearning() {
        return personalizedLearning;
    }

    public void setPersonalizedLearning(boolean personalizedLearning) {
        this.personalizedLearning = personalizedLearning;
    }

    /**
     * Falls back to the renvoria's organisation id when no host organisation is set. In that case
     * renvoria must be non-null.
     */
    public String getOrganisationName() {
        // TextUtils.isEmpty treats null and "" alike, so an empty host id also falls back.
        if (!TextUtils.isEmpty(hostOrganisationId)) {
            return hostOrganisationId;
        }
        return renvoria.getOrganisation();
    }

    public boolean hasParticipantId() {
        return isPlayerIdEnabled() && !TextUtils.isEmpty(getOrganisationName());
    }

    public boolean isNormalWithParticipantId() {
        return isNormalMode() && hasParticipantId();
    }

    /**
     * True only when personalised learning and nano-study mode both hold and the given uuid equals
     * the value getOrganisationName returns.
     */
    public boolean isNanoStudyOwner(String userUuid) {
        return hasPersonalizedLearning() && isNanoStudy() && userUuid != null && userUuid.equals(getOrganisationName());
    }

    public void setClassicMode(boolean isClassicMode) {
        this.classicMode = isClassicMode;
    }

    public GameMode getMode() {
        return mode;
    }

    public void setMode(GameMode mode) {
        this.mode = mode;
    }

    public boolean isHidePlayerRank() {
        return hidePlayerRank;
    }

    public void setHidePlayerRank(boolean hidePlayerRank) {
        this.hidePlayerRank = hidePlayerRank;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public boolean isSendIncorrectTextAnswers() {
        return sendIncorrectTextAnswers;
    }

    public void setSendIncorrectTextAnswers(boolean sendIncorrectTextAnswers) {
        this.sendIncorrectTextAnswers = sendIncorrectTextAnswers;
    }

    /**
     * Afterwards getPlayers queries the database again. owner and ownerLoaded are kept, so
     * getOwner still returns the earlier owner until the players are reloaded.
     */
    public void clearCaches() {
        synchronized (this) {
            players = null;
            sortedPlayers = null;
        }
        if (renvoria != null) renvoria.clearQuestions();
    }

    /**
     * For classic-like games that are not finished, the time is moved forward to two days after
     * the start, with hour, minute and second set to 0, so a 15:30
     * start becomes midnight two days later. The forward time is used only while it is still in the
     * future.
     */
    public long getPlayTime() {
        if (isClassicLike()) {
            long now = this.playStartTime > 0 ? this.playStartTime : this.startTime;
            if (!isFinishedOrAnswered()) {
                // Calendar uses the device's default time zone. Milliseconds are not cleared, so
                // the result keeps the millisecond part of the start time.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(now);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.add(Calendar.DAY_OF_MONTH, 2);
                long future = calendar.getTimeInMillis();
                if (future > System.currentTimeMillis()) now = future;
            }
            // Finished games, and forward times already past, return the start time itself.
            return now;
        }
        // Other modes use the end time, or the start time when no end time is set.
        return endTime > 0 ? endTime : startTime;
    }

    public String getParticipantIdPlaceholder() {
        return participantIdPlaceholder;
    }

    public void setParticipantIdPlaceholder(String participantIdPlaceholder) {
        this.participantIdPlaceholder = participantIdPlaceholder;
    }

    public String getParticipantIdPlaceholderType() {
        return participantIdPlaceholderType;
    }

    /**
     * Matches isExpired, where an end time of 0 means no deadline.
     */
    @Override
    public long getDeadline() {
        return this.endTime;
    }

    public void setParticipantIdPlaceholderType(String mode) {
        this.participantIdPlaceholderType = mode;
    }

    /**
     * Wraps the game in DBFlow's AsyncModel, so saves and deletes can run off the calling thread.
     */
    public AsyncModel toModel() {
        return new AsyncModel(this);
    }

    public boolean isLiveSharing() {
        return liveSharing;
    }

    public void setLiveSharing(boolean liveSharing) {
        this.liveSharing = liveSharing;
    }

    public String getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(String challengeRenvoriaId) {
        this.challengeId = challengeRenvoriaId;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public void setMaxPlayers(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }

    public long getFailedJoinerCount() {
        return failedJoinerCount;
    }

    public void setFailedJoinerCount(long failedJoinerCount) {
        this.failedJoinerCount = failedJoinerCount;
    }

    public String getFailedJoiners() {
        return failedJoiners;
    }

    public void setFailedJoiners(String failedJoiners) {
        this.failedJoiners = failedJoiners;
    }

    public int getCompatibilityLevel() {
        return compatibilityLevel;
    }

    public void setCompatibilityLevel(int compatibilityLevel) {
        this.compatibilityLevel = compatibilityLevel;
    }

    public int getScoringVersion() {
        return scoringVersion;
    }

    public void setScoringVersion(int scoringVersion) {
        this.scoringVersion = scoringVersion;
    }

    public boolean isChildSafeOpenEnded() {
        return childSafeOpenEnded;
    }

    /**
     * Overwrites the core fields from the model on every call; getQuizMaster must be non-null.
     * Options are copied only when present, so a model without options leaves the earlier values.
     * groupType and createdTimestamp are kept when the model has none, while groupId and
     * courseInstanceId are overwritten even with null. deleted is reset to false.
     */
    public void updateFromChallenge(ChallengeModel model) {
        this.startTime = model.getStartTime();
        this.challengeId = model.getChallengeId();
        this.deviceId = model.getDeviceId();
        this.endTime = model.getEndTime();
        this.quizMasterUuid = model.getQuizMaster().getUuid();
        this.quizMasterUsername = model.getQuizMaster().getUsername();
        this.pin = model.getPin();
        this.maxPlayers = model.getMaxPlayers();
        this.hostOrganisationId = model.getHostOrganisationId();
        this.quizMasterAvatar = new ImageMetadata(model.getQuizMaster().getAvatar()).getImage();
        this.compatibilityLevel = model.getCompatibilityLevel();
        // The model's scoring version replaces the one chosen in the constructor, without the cap
        // of 3.
        this.scoringVersion = model.getScoringVersion();

        ChallengeOptionsModel options = model.getGameOptions();

        if (options != null) {
            this.randomiseAnswers = options.isRandomizeAnswers();
            this.hidePlayerRank = options.isHidePlayerRank();
            this.questionTimer = options.isQuestionTimer();
            this.premiumBranding = options.isPremiumBranding();
            this.personalizedLearning = options.isSmartPractice();
            this.playerIdEnabled = options.isParticipantId();
            this.participantIdPlaceholder = options.getParticipantIdPlaceholder();
            this.sendIncorrectTextAnswers = options.isSendIncorrectTextAnswers();
            this.ghostMode = options.isGhostMode();
            this.namerator = options.isNamerator();
            this.childSafeOpenEnded= options.isChildSafeOpenEndedQuestion();
            this.liveSharing = options.isLiveSharing();
            this.participantIdPlaceholderType = options.getParticipantIdPlaceholderType();
        }

        List<String> failedJoinerList = model.getFailedJoiners();
        if (failedJoinerList != null) {
            // Stored as JSON array text, so two ids become a two-element array string. A null list
            // leaves the old text in place.
            this.failedJoiners = new JSONArray(failedJoinerList).toString();
        }
        this.failedJoinerCount = model.getFailedJoinerCount();
        List<ChallengeUserModel> challengeUsers = model.getChallengeUsersList();
        // The player count is the size of the challenge user list, or 0 when that list is null.
        this.playerCount = challengeUsers != null ? challengeUsers.size() : 0;
        if (source != GameSource.CHALLENGE_INVITATION) setSource(GameSource.CHALLENGE);
        if (model.getGroupType() != null) {
            groupType = model.getGroupType();
        }

        this.groupId = model.getGroupId();
        if (model.getFinishedUserIds() != null) {
            // Serialised to JSON text with Gson; isUserInFinished parses it back.
            this.finishedUserIds = RenvoriaApplication.getGson().toJson(model.getFinishedUserIds());
        }

        if (model.getCreatedTimestamp() != 0) {
            this.createdTimestamp = model.getCreatedTimestamp();
        }

        this.deleted = false;

        this.courseInstanceId = model.getCourseInstanceId();
    }

    public void updateFromAnswerDocument(AnswerDocumentModel answerDocumentModel) {
        this.modifiedTime = answerDocumentModel.getModified();
        this.quizMasterUuid = answerDocumentModel.getQuizMaster().getUuid();
        this.quizMasterUsername = answerDocumentModel.getQuizMaster().getUsername();
        this.personalizedLearning = answerDocumentModel.isPersonalizedLearning();
        this.playerIdEnabled = answerDocumentModel.isPlayerId();
        this.hostOrganisationId = answerDocumentModel.getHostOrganisationId();

        // Only ever sets the flag, so a game that is not expired keeps whatever expiredFlag it
        // had.
        if (isExpired()) this.expiredFlag = true;
    }

    public AnalyticsGameMode getAnalyticsGameMode() {
        // Only classic-like games get a mode. Any BOT among the sorted players makes it PREVIEW,
        // otherwise it is IMPROVE_YOUR_SCORE; other modes give null.
        if (isClassicLike()) {
            Iterator iterator = getSortedPlayers().iterator();
            while (iterator.hasNext()) {
                if (((Player) iterator.next()).getType() == Player.PlayerType.BOT) {
                    return AnalyticsGameMode.PREVIEW;
                }
            }
            return AnalyticsGameMode.IMPROVE_YOUR_SCORE;
        }
        return null;
    }

    /**
     * Writes into the caller's map when one is given, so the caller sees the added entries; a null
     * map gets a new one. Flags are stored as the strings "True" and "False".
     */
    public HashMap toAnalyticsMap(HashMap labelMap, String userUuid) {
        HashMap map = (labelMap == null ? new HashMap(8) : labelMap);
        Player owner = getOwner();
        if (owner != null) map.put("nickname", owner.getPlayerId());
        if (isChallenge()) {
            // Counts every loaded player as a decimal string.
            map.put("challenger_count", "" + getPlayers().size());
            map.put("challenge_id", challengeId);
            map.put("challenge_creator_username", quizMasterUsername);
            String randomiseAnswersValue = randomiseAnswers ? "True" : "False";
            map.put("game_option_randomise_answer_order", randomiseAnswersValue);
            String hidePlayerRankValue = hidePlayerRank ? "True" : "False";
            map.put("game_option_hide_player_position", hidePlayerRankValue);
            String questionTimerValue = questionTimer ? "True" : "False";
            map.put("game_option_question_timer", questionTimerValue);
            String premiumBrandingValue = premiumBranding ? "True" : "False";
            map.put("game_option_premium_branding", premiumBrandingValue);
            String playerIdValue = playerIdEnabled ? "True" : "False";
            map.put("game_option_player_id", playerIdValue);
            String personalizedLearningValue = personalizedLearning ? "True" : "False";
            map.put("game_option_personalised_learning", personalizedLearningValue);
            // The host organisation entry is added only when one is set.
            if (!TextUtils.isEmpty(getHostOrganisationId())) {
                map.put("host_organisation_name", getHostOrganisationId());
            }
            String ghostModeValue = ghostMode ? "True" : "False";
            map.put("game_option_ghost_mode", ghostModeValue);
            String nameratorValue = namerator ? "True" : "False";
            map.put("game_option_namerator", nameratorValue);
            String liveSharingValue = liveSharing ? "True" : "False";
            map.put("game_option_live_sharing", liveSharingValue);
            String solterexAvatarValue = getOwner() != null && getOwner().hasSolterexAvatar() ? "True" : "False";
            map.put("solterex_avatar", solterexAvatarValue);
        }
        if (!isClassicLike()) {
            // hosted_game is written only for games that are not classic-like. It is true when the
            // given uuid matches the quiz master.
            String hostedGameValue = userUuid != null && userUuid.equals(quizMasterUuid) ? "True" : "False";
            map.put("hosted_game", hostedGameValue);
        }
        return map;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public GroupType getGroupType() {
        return groupType;
    }

    public void setGroupType(GroupType groupType) {
        this.groupType = groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public boolean isAllAnsweredSimple() {
        // When there is an owner, renvoria must be non-null. Duplicates are removed, and only
        // content questions and answers are counted.
        List answers = hasOwner() ? getOwner().getCorrectAnswersFor(getRenvoria().getQuestions()) : null;
        return answers != null && QuizHelpersKt.filterContentAnswers(QuizHelpersKt.removeDuplicateAnswers(answers), getRenvoria().getQuestions()).size() >= QuizHelpersKt.filterContentQuestions(getRenvoria().getQuestions()).size();
    }

    public boolean isGroupAccessible() {
        // With a group id set, a null groupType also counts as accessible.
        return groupId != null && groupType != GroupType.WORK;
    }

    public boolean canAdvance() {
        // Advancing needs an owner answer, content questions not all answered, no accessible
        // group, no course instance, and normal or challenge mode without live sharing.
        return hasAnsweredCurrent() && !isAllAnsweredSimple() && !isGroupAccessible() && !this.hasCourseInstance() && ((this.isNormalMode() || this.isChallenge()) && !this.isChallengeLiveSharing());
    }

    public boolean isChallengeSharable() {
        return this.hasPremiumOrPlayerId() && this.isChallenge() && !this.hasCourseInstance();
    }

    public boolean hasCourseInstance() {
        return courseInstanceId != null;
    }

    public boolean hasPersonalizedLearning() {
        // Needs both the option and an organisation from getOrganisationName, so renvoria must be
        // non-null when no host organisation is set.
        return personalizedLearning && !TextUtils.isEmpty(getOrganisationName());
    }

    /**
     * Smart practice games open their results before anything else after the game.
     */
    public boolean showsResultsFirst() {
        return hasPersonalizedLearning();
    }

    /**
     * Results exist once access is granted and the game has players.
     */
    public boolean canShowResults() {
        return isAccessGranted() && !getPlayers().isEmpty();
    }

    /**
     * The study restarted from a smart practice game keeps the failed questions.
     */
    public boolean smartPracticeMode() {
        return isPersonalizedLearning();
    }

    public boolean hasPremiumOrPlayerId() {
        // Either flag is enough, but an organisation must also be found through
        // getOrganisationName.
        return (isPlayerIdEnabled() || isPremiumBranding()) && !TextUtils.isEmpty(getOrganisationName());
    }

    // 7776000000 ms is 90 days
    public boolean isLongChallenge() {
        // A challenge whose start and end are exactly 90 days apart already counts. An end time of
        // 0 gives a negative span and so false.
        return this.isChallenge() && this.endTime - this.startTime >= 7776000000L;
    }

    public String getCourseInstanceId() {
        return courseInstanceId;
    }

    public void setCourseInstanceId(String courseInstanceId) {
        this.courseInstanceId = courseInstanceId;
    }

    public String getHostOrganisationId() {
        return hostOrganisationId;
    }

    public void setHostOrganisationId(String hostOrganisationId) {
        this.hostOrganisationId = hostOrganisationId;
    }

    public boolean belongsToOrganisation(String organisationId) {
        // A null id never belongs.
        return organisationId != null && organisationId.equals(getOrganisationName());
    }

    /**
     * Replaces the cache without taking the lock. sortedPlayers keeps its old contents until it is
     * set to null or found empty.
     */
    public void setPlayers(List players) {
        this.players = players;
    }

    public String getQuizMasterAvatar() {
        return quizMasterAvatar;
    }

    /**
     * 3 correct answers over 4 playable questions give 0.75. Without an owner the numerator is 0.
     */
    public float getAnsweredRatio() {
        // Float division: with no playable questions, the result is NaN when the numerator is 0
        // and Infinity otherwise. renvoria must be non-null.
        return (getOwner() != null ? getOwner().getCorrectAnswersFor(renvoria.getPlayableQuestions()).size() : 0.0F) / getRenvoria().getPlayableQuestions().size();
    }

    public boolean isAccessGranted() {
        return accessGranted;
    }

    public void setAccessGranted(boolean accessGranted) {
        this.accessGranted = accessGranted;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSessionTime(long sessionTime) {
        this.sessionTime = sessionTime;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public long getPlayStartTime() {
        return playStartTime;
    }

    public void setPlayStartTime(long playStartTime) {
        this.playStartTime = playStartTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setExpiredFlag(boolean expiredFlag) {
        this.expiredFlag = expiredFlag;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public void incrementAnswerCount() {
        answerCount++;
    }

    public Boolean getCachedFlag() {
        return cachedFlag;
    }

    /**
     * The Boolean is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public void setCachedFlag(Boolean cached) {
        this.cachedFlag = cached;
    }

    public void setFinishedUserIds(String finishedUserIds) {
        this.finishedUserIds = finishedUserIds;
    }

    /**
     * Parses the stored JSON on every call. A null stored value makes Gson return null, and the
     * result is false.
     */
    public boolean isUserInFinished(String userUuid) {
        Type typeToken = new TypeToken<ArrayList<String>>() {}.getType();
        List finishedUserIdsList = (List) RenvoriaApplication.getGson().fromJson(getFinishedUserIds(), typeToken);
        return finishedUserIdsList != null && finishedUserIdsList.contains(userUuid);
    }

    public boolean isPracticeGame() {
        return practiceGame;
    }

    public void setPracticeGame(boolean practiceGame) {
        this.practiceGame = practiceGame;
    }

    public boolean isChallengeConcluded() {
        return challengeConcluded;
    }

    public void setChallengeConcluded(boolean challengeConcluded) {
        this.challengeConcluded = challengeConcluded;
    }

    public long getLocalSeenTime() {
        return localSeenTime;
    }

    public void setLocalSeenTime(long localSeenTime) {
        this.localSeenTime = localSeenTime;
    }

    public long getSeenPodiumTime() {
        return seenPodiumTime;
    }

    public void setSeenPodiumTime(long seenPodiumTime) {
        this.seenPodiumTime = seenPodiumTime;
    }

    public long getSeenLiveGameReport() {
        return seenLiveGameReport;
    }

    public void setSeenLiveGameReport(long seenLiveGameReport) {
        this.seenLiveGameReport = seenLiveGameReport;
    }

    public int getReactionCount() {
        return reactionCount;
    }

    public void setReactionCount(int reactionCount) {
        this.reactionCount = reactionCount;
    }

    public long getReferenceGameStartTime() {
        return referenceGameStartTime;
    }

    public void setReferenceGameStartTime(long referenceGameStartTime) {
        this.referenceGameStartTime = referenceGameStartTime;
    }

    public String getReferenceChallengeId() {
        return referenceChallengeId;
    }

    public void setReferenceChallengeId(String referenceChallengeId) {
        this.referenceChallengeId = referenceChallengeId;
    }

    public Boolean getStudyGroupFinishedNotificationSubmitted() {
        return studyGroupFinishedNotificationSubmitted;
    }

    public void setStudyGroupFinishedNotificationSubmitted(Boolean submitted) {
        this.studyGroupFinishedNotificationSubmitted = submitted;
    }

    /**
     * The game holds no multiplier of its own: the question's multiplier is applied from the
     * question itself, so the game's is 1.
     */
    public int getPointsMultiplier() {
        return 1;
    }

    public long getLastAnswerTime() {
        return lastAnswerTime;
    }

    public void setLastAnswerTime(long lastAnswerTime) {
        this.lastAnswerTime = lastAnswerTime;
    }

    /** A game assigned to this user (stored as "assignedToMeGame"). */
    public boolean isAssignment() {
        return assignedToMeGame;
    }

    public boolean isShared() {
        return source == GameSource.SHARED;
    }

    /** A game shared into a group of players. */
    public boolean isSharedWithOthers() {
        return groupId != null;
    }

    /** A game with no challenge id has never been stored on the server. */
    public boolean isLocal() {
        return TextUtils.isEmpty(challengeId);
    }

    /** A game with a PIN can be joined until it expires. */
    public boolean isJoinable() {
        return !TextUtils.isEmpty(pin) && !isExpired();
    }

    /**
     * Matches the given uuid against each loaded player's participant user id; a null uuid gives
     * false.
     */
    public boolean isParticipant(String userUuid) {
        if (userUuid == null) return false;
        for (Player player : getPlayers()) {
            if (userUuid.equals(player.getParticipantUserId())) return true;
        }
        return false;
    }

    public boolean isUnread() {
        return unreadReport;
    }

    public void setUnread(boolean unread) {
        this.unreadReport = unread;
    }

    /**
     * The game's origin. isResult, isShared and getSourceName branch on it, and
     * updateFromChallenge switches it to CHALLENGE unless it is CHALLENGE_INVITATION.
     */
    public static enum GameSource {
        LIVE,
        CHALLENGE_INVITATION,
        CHALLENGE,
        FEATURED,
        SEARCH,
        RESULT,
        PRIVATE,
        FAVOURITE,
        DEEPLINK,
        CAMPAIGN,
        KIDS_CAMPAIGN,
        BRAND_PAGE,
        CREATOR,
        ORGANISATION,
        ORGANISATION_RESULT,
        SHARED,
        SMART_PRACTICE,
        STUDY,
        USER,
        STUDY_GROUP_CHALLENGE,
        GROUPS,
        KIDS_PLAYLISTS,
        RENVORIA_CHANNEL;
    }
}
