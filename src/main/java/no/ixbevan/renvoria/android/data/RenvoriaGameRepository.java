/*
 * Keeps a local store of renvoria documents, their questions and answer options, games, players,
 * answers and folders in the RenvoriaDatabaseMigrations database, all through static methods.
 * Reads run as DBFlow async queries that hand results to a ValueCallback2, or inside transactions
 * started by runInTransaction, whose onComplete runs after the body succeeds. Many transaction
 * bodies post their results to the main thread through one lazily created Handler. Deletions
 * cascade by hand: games, then players without a game, then answers without a player, and
 * questions, then options without a question. A static map remembers when each quiz id was last
 * fetched.
 */
package no.ixbevan.renvoria.android.data;

import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;
import com.raizlabs.android.dbflow.sql.language.Where;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import kotlin.jvm.functions.Function1;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.action.GameHolder;
import app.action.GameWithAnswers;
import app.api.ListExtensionsKt;

import no.ixbevan.renvoria.android.account.GameStatistics;
import no.ixbevan.renvoria.android.data.entities.Answer;
import no.ixbevan.renvoria.android.data.entities.AnswerOption;
import no.ixbevan.renvoria.android.data.entities.AnswerOptionAdapter;
import no.ixbevan.renvoria.android.data.entities.AnswerTable;
import no.ixbevan.renvoria.android.data.entities.FolderAdapter;
import no.ixbevan.renvoria.android.data.entities.Renvoria;
import no.ixbevan.renvoria.android.data.entities.RenvoriaDocumentAdapter;
import no.ixbevan.renvoria.android.data.entities.RenvoriaFolder;
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame;
import no.ixbevan.renvoria.android.data.entities.RenvoriaGameAdapter;
import no.ixbevan.renvoria.android.data.entities.Player;
import no.ixbevan.renvoria.android.data.entities.PlayerAdapter;
import no.ixbevan.renvoria.android.data.entities.QuestionAdapter;
import no.ixbevan.renvoria.android.data.entities.QuestionEntity;
import no.ixbevan.renvoria.android.restapi.models.AnswerDocumentModel;
import no.ixbevan.renvoria.android.restapi.models.AnswerDocumentPayloadModel;
import no.ixbevan.renvoria.android.restapi.models.AnswerListModel;
import no.ixbevan.renvoria.android.restapi.models.AnswerModel;
import no.ixbevan.renvoria.android.restapi.models.ChallengeAnswerSubmissionModel;
import no.ixbevan.renvoria.android.restapi.models.ChallengeModel;
import no.ixbevan.renvoria.android.restapi.models.ChallengeUserModel;
import no.ixbevan.renvoria.android.restapi.models.GameMode;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentModel;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardModel;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDraftModel;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaFolderRenvoriaEntityModel;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaFolderModel;
import no.ixbevan.renvoria.android.restapi.models.QuizMasterModel;
import no.ixbevan.renvoria.android.restapi.models.ResultModel;

import kotlin.collections.CollectionsKt;



public abstract class RenvoriaGameRepository {
    /**
     * Maps a quiz id to the wall-clock time in milliseconds of its latest recordQuizFetchTime
     * call, and getLastFetchTime reads it back. It is a plain HashMap written on the calling
     * thread before the transactions start, and no method here removes entries.
     */
    private static HashMap lastFetchTimes = new HashMap<>();
    /**
     * Created on first use by getMainHandler on the main Looper. Every result posted through it
     * runs on the UI thread, and PlayerCountTask reaches it through getHandler.
     */
    private static Handler mainHandler = null;

    /**
     * Runs the transaction against the RenvoriaDatabaseMigrations database and calls onComplete only
     * after it has finished. A null onComplete is allowed and is simply skipped.
     */
    private static void runInTransaction(ITransaction transaction, Runnable onComplete) {
        // Only a success listener is attached, so onComplete fires after the body has returned
        // normally and not when the body throws.
        FlowManager.getDatabase(RenvoriaDatabaseMigrations.class).beginTransactionAsync(transaction).success(
                new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction completedTransaction) {
                        if (onComplete != null) {
                            onComplete.run();
                        }
                    }
                }
        ).build().execute();
    }

    /**
     * The condition is creator equal to creatorId, or no creator and draft true. The rows come
     * ordered by the draft flag descending. notifyUniqueKahoots then re-sorts them by modified
     * time and keeps one row per quiz id.
     */
    public static void fetchKahootsSortedByTime(String creatorId, ValueCallback2<List<Renvoria>> callback) {
        SQLite.select()
                .from(Renvoria.class)
                .where(new SQLOperator[]{RenvoriaDocumentAdapter.creatorProperty.eq(creatorId)})
                .or(OperatorGroup.clause()
                        .and(RenvoriaDocumentAdapter.creatorProperty.isNull())
                        .and(RenvoriaDocumentAdapter.draftProperty.eq(Boolean.TRUE)))
                .orderBy(RenvoriaDocumentAdapter.draftProperty, false)
                .async()
                .queryListResultCallback((transaction, kahoots) -> notifyUniqueKahoots(callback, transaction, kahoots))
                .execute();
    }

    /**
     * Returns how many questions count as answered in the game. A completed game reports the
     * renvoria's full question count. Otherwise the count is the owner's highest answered question
     * index plus one.
     */
    public static int countPlayerAnswers(RenvoriaGame game) {
        if (game == null) {
            return 0;
        }
        // A completed game takes its count from the stored renvoria row, not from the answers. This
        // row is looked up by the game's renvoria id, and the code assumes it exists.
        if (game.isChallengeConcluded()) {
            Renvoria renvoria = SQLite.select()
                    .from(Renvoria.class)
                    .where(RenvoriaDocumentAdapter.idProperty.eq(game.getRenvoria().getId()))
                    .querySingle();
            return renvoria.getQuestionCount();
        }
        Player ownerPlayer = game.getOwner();
        if (ownerPlayer == null) {
            return 0;
        }
        // Starting at -1 makes an owner with no answers give 0. Positions 0, 2 and 4 give 5, so a
        // skipped question still counts toward the total.
        int maxIndex = -1;
        for (Answer answer : ownerPlayer.getAnswers()) {
            if (answer.getPosition() > maxIndex) {
                maxIndex = answer.getPosition();
            }
        }
        return maxIndex + 1;
    }

    /**
     * The raw collection goes to the QuestionEntity model adapter, so its elements are expected to
     * be QuestionEntity rows. They are all written in one async batch, and onComplete runs after
     * it.
     */
    public static void saveFoldersAsync(Collection questions, Runnable onComplete) {
        runInTransaction(
                FastStoreModelTransaction.saveBuilder(FlowManager.getModelAdapter(QuestionEntity.class))
                        .addAll(questions)
                        .build(),
                onComplete
        );
    }

    /**
     * Same batch save as saveFoldersAsync, but it executes synchronously on the calling thread and
     * has no completion callback.
     */
    public static void saveFolders(Collection questions) {
        FastStoreModelTransaction transaction = FastStoreModelTransaction.saveBuilder(FlowManager.getModelAdapter(QuestionEntity.class)).addAll(questions).build();
        FlowManager.getDatabase(RenvoriaDatabaseMigrations.class).executeTransaction(transaction);
    }

    /**
     * Moves the renvoria's modified time forward to now, never backward, and then stores it. A
     * modified time set in the future is left as it is.
     */
    public static void markRenvoriaAccessed(Renvoria renvoria, Runnable onComplete) {
        long now = System.currentTimeMillis();
        if (now > renvoria.getModified()) {
            renvoria.setModified(now);
        }
        // The save runs even when the time was not moved, so the renvoria's other fields are
        // written either way.
        runInTransaction(
                FastStoreModelTransaction.saveBuilder(FlowManager.getModelAdapter(Renvoria.class))
                        .add(renvoria)
                        .build(),
                onComplete
        );
    }

    /**
     * Counts every stored game that has a challenge id, whatever its owner or state. The count
     * becomes the challenge games played statistic.
     */
    private static int countChallengeGamesPlayed() {
        return (int) SQLite.select(Method.count())
                .from(RenvoriaGame.class)
                .where(RenvoriaGameAdapter.challengeIdProperty.isNotNull())
                .count();
    }

    /**
     * With challengeOnly set, each player's game is reloaded by id, and players whose game is
     * missing or is not a challenge are skipped. Every answer flagged correct is counted, so a
     * player with 3 correct answers out of 5 adds 3.
     */
    private static int countCorrectAnswers(boolean challengeOnly, List players) {
        int correctCount = 0;
        for (Player player : (List<Player>) players) {
            if (challengeOnly) {
                RenvoriaGame game = null;
                if (player.getGame() != null) {
                    game = findGameById(player.getGame().getId());
                }
                if (game == null || !game.isChallenge()) {
                    continue;
                }
            }
            for (Answer answer : player.getAnswers()) {
                if (answer.isCorrect()) {
                    correctCount++;
                }
            }
        }
        return correctCount;
    }

    /**
     * Returns the first renvoria with this quiz id whose modified time matches the 0L condition.
     * saveOrMergeRenvoria and findOrCreateRenvoriaWithLang use it as the fallback when the exact
     * version lookup finds nothing.
     */
    private static Renvoria findRenvoriaByQuizId(String quizId) {
        return SQLite.select()
                .from(Renvoria.class)
                .where(RenvoriaDocumentAdapter.uuidProperty.eq(quizId))
                .and(RenvoriaDocumentAdapter.modifiedProperty.eq(0L))
                .querySingle();
    }

    /**
     * Nothing runs, and the callback is never called, when quizId or callback is null. Otherwise a
     * subquery maps the quiz id to renvoria row ids. Games are kept when their source is unset or
     * is not CHALLENGE_INVITATION, and when their end time is later than now. The single match, or
     * null, is delivered.
     */
    public static void loadActiveChallengeGame(String quizId, final ValueCallback2 callback) {
        if (quizId != null && callback != null) {
            SQLite.select()
                    .from(RenvoriaGame.class)
                    .where(RenvoriaGameAdapter.documentIdProperty.in(SQLite.select(RenvoriaDocumentAdapter.idProperty)
                            .from(Renvoria.class)
                            .where(RenvoriaDocumentAdapter.uuidProperty.eq(quizId))))
                    .and(gameModeFilter(RenvoriaGame.GameSource.CHALLENGE_INVITATION))
                    .and(RenvoriaGameAdapter.endTimeProperty.greaterThan(Calendar.getInstance().getTimeInMillis()))
                    .async()
                    .querySingleResultCallback(new QueryTransaction.QueryResultSingleCallback() {
                        @Override
                        public void onSingleQueryResult(QueryTransaction transaction, Object result) {
                            callback.onValue((RenvoriaGame) result);
                        }
                    })
                    .execute();
        }
    }

    /**
     * Always stores or merges the renvoria, even if it already exists, then posts the result to the
     * main thread.
     */
    public static void refreshRenvoria(Renvoria renvoria, ValueCallback2 callback) {
        fetchRenvoriaAsync(renvoria, true, callback);
    }

    /**
     * Stores the game, and first its renvoria if that renvoria is not stored yet, inside one
     * transaction.
     */
    public static void saveGameAsync(RenvoriaGame game, Runnable onComplete) {
        runInTransaction(
                new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper db) {
                        saveGameWithDocument(game);
                    }
                },
                onComplete
        );
    }

    /**
     * The game, and its renvoria if new, are written before the answer and the player, all in one
     * transaction. onComplete runs only after all of them are stored.
     */
    public static void saveGameAnswerAndPlayer(RenvoriaGame game, Answer answer, Player player, Runnable onComplete) {
        runInTransaction(
                new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper db) {
                        saveGameWithDocument(game);
                        answer.save();
                        player.save();
                    }
                },
                onComplete
        );
    }

    /**
     * Writes the list of card-only kahoots synchronously on the calling thread, using the
     * RenvoriaDatabaseMigrations database.
     */
    private static void saveCards(List cards) {
        FastStoreModelTransaction.saveBuilder(FlowManager.getModelAdapter(Renvoria.class))
                .addAll(cards)
                .build()
                .execute(FlowManager.getDatabase(RenvoriaDatabaseMigrations.class).getWritableDatabase());
    }

    // Top players of a game by score, limited to the given count
    private static List findAnswersForGame(RenvoriaGame game, int limit) {
        // Kicked players are removed before the limit applies. A limit of 3 therefore returns the
        // three highest-point players still in the game, and ties come in whatever order the
        // database gives.
        return SQLite.select()
                .from(Player.class)
                .where(PlayerAdapter.GAME_ID.eq(game.getId()))
                .and(PlayerAdapter.KICKED.eq(Boolean.FALSE))
                .orderBy(PlayerAdapter.POINTS, false)
                .limit(limit)
                .queryList();
    }

    private static Handler getMainHandler() {
        // The handler is built from the main Looper, which works from any thread, and every later
        // call returns the same instance.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Returns this renvoria's games in challenge, normal or ghost mode that also pass the
     * study-group, host-user and challenge-id conditions and are not smart practice, ordered on
     * start time.
     */
    public static void loadChallengeGames(Long renvoriaId, ValueCallback2 callback) {
        SQLite.select()
                .from(RenvoriaGame.class)
                .where(RenvoriaGameAdapter.documentIdProperty.eq(renvoriaId))
                .and(OperatorGroup.clause()
                        .and(RenvoriaGameAdapter.gameModeProperty.eq(GameMode.CHALLENGE))
                        .or(RenvoriaGameAdapter.gameModeProperty.eq(GameMode.NORMAL))
                        .or(RenvoriaGameAdapter.gameModeProperty.eq(GameMode.GHOST)))
                .and(RenvoriaGameAdapter.studyGroupIdProperty.isNull())
                .and(RenvoriaGameAdapter.quizMasterIdProperty.isNotNull())
                .and(RenvoriaGameAdapter.challengeIdProperty.isNotNull())
                .and(gameModeFilter(RenvoriaGame.GameSource.SMART_PRACTICE))
                .orderBy(RenvoriaGameAdapter.startTimeProperty, false)
                .async()
                .queryListResultCallback((transaction, games) -> invokeGameListCallback(callback, transaction, games))
                .execute();
    }

    private static void fetchFolderById(String folderId, ValueCallback2 callback, DatabaseWrapper db) {
        // This is a separate async query started from inside the transaction. Its result therefore
        // arrives on its own schedule, not when the enclosing transaction ends.
        SQLite.select()
                .from(RenvoriaFolder.class)
                .where(FolderAdapter.UUID.eq(folderId))
                .async()
                .querySingleResultCallback((transaction, folder) -> invokeFolderId(callback, transaction, folder))
                .execute();
    }

    /**
     * Delivers a single renvoria with this quiz id that matches the draft condition. The callback is
     * called without a null check, so callers must pass one.
     */
    public static void loadRenvoriaByQuizId(String quizId, final ValueCallback2 callback) {
        SQLite.select()
                .from(Renvoria.class)
                .where(RenvoriaDocumentAdapter.uuidProperty.eq(quizId))
                .and(RenvoriaDocumentAdapter.draftProperty.eq(Boolean.TRUE))
                .async()
                .querySingleResultCallback(new QueryTransaction.QueryResultSingleCallback() {
                    @Override
                    public void onSingleQueryResult(QueryTransaction transaction, Object result) {
                        callback.onValue((Renvoria) result);
                    }
                })
                .execute();
    }

    // Loads the stored answers of every player whose answers are not loaded yet
    private static void loadAnswersForPlayers(List players) {
        HashMap playerIndex = new HashMap<>(players.size());
        HashMap answersByPlayer = new HashMap<>(players.size());
        for (Player player : (List<Player>) players) {
            if (!player.isAnswersLoaded()) {
                playerIndex.put(player.getId(), player);
                answersByPlayer.put(player, new ArrayList<>());
            }
        }
        // A single IN query over the collected ids fetches the answers of every unloaded player
        // together, instead of one query per player.
        List answers = SQLite.select()
                .from(Answer.class)
                .where(AnswerTable.PLAYER_ID.in(playerIndex.keySet()))
                .queryList();
        for (Answer answer : (List<Answer>) answers) {
            // Answers are grouped by their owner's id. An answer whose owner is not in the index
            // is ignored.
            Player player = (Player) playerIndex.get(answer.getOwner().getId());
            if (player != null) {
                ((List) answersByPlayer.get(player)).add(answer);
            }
        }
        // Every unloaded player gets a list assigned, which is empty when no stored answer matched
        // it.
        for (Map.Entry entry : (Set<Map.Entry>) answersByPlayer.entrySet()) {
            ((Player) entry.getKey()).setAnswers((List) entry.getValue());
        }
    }

    /**
     * Passes null for a missing folder, and otherwise the folder's group rather than the folder
     * itself.
     */
    private static void invokeFolderId(ValueCallback2 callback, QueryTransaction transaction, RenvoriaFolder folder) {
        if (folder == null) {
            callback.onValue(null);
        } else {
            callback.onValue(folder.getGroup());
        }
    }

    /**
     * Batch-saves the given renvoria rows through the Renvoria adapter in one async transaction,
     * then runs onComplete.
     */
    public static void saveKahootsAsync(Collection kahoots, Runnable onComplete) {
        runInTransaction(
                FastStoreModelTransaction.saveBuilder(FlowManager.getModelAdapter(Renvoria.class))
                        .addAll(kahoots)
                        .build(),
                onComplete
        );
    }

    /**
     * Only players linked to a game add their score. For owners scoring 1200 and 800, plus one
     * without a game, the total is 2000.
     */
    private static int sumPlayerScores(List players) {
        int total = 0;
        for (Player player : (List<Player>) players) {
            if (player.getGame() != null) {
                total += player.getScore();
            }
        }
        return total;
    }

    /**
     * A game without a renvoria is not stored at all. The renvoria is stored before the game so that
     * the game is never written ahead of its renvoria.
     */
    public static void saveGameWithDocument(RenvoriaGame renvoriaGame) {
        if (renvoriaGame.getRenvoria() == null) {
            return;
        }
        if (!renvoriaGame.getRenvoria().exists()) {
            renvoriaGame.getRenvoria().save();
        }
        renvoriaGame.save();
    }

    /**
     * Looks up the stored game by the renvoria's quiz id and the challenge start time. An existing
     * game is updated from the challenge. Otherwise a new game is created, and when a host game
     * with an owner is given, that owner is copied in as a new player together with its answers.
     * Both paths then sync the challenge users and post the game to the main thread, where the
     * callback is used without a null check.
     */
    public static void startChallengeGame(
            final ChallengeModel challengeModel,
            final Renvoria renvoria,
            final RenvoriaGame hostGame,
            final RenvoriaGame.GameSource gameSource,
            final String userId,
            final String ownNickname,
            final ValueCallback2 callback
    ) {
        runInTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper db) {
                RenvoriaGame game = findGameByQuizAndTime(renvoria.getUuid(), challengeModel.getStartTime());
                if (game != null) {
                    game.updateFromChallenge(challengeModel);
                    // A null gameSource keeps the game's current source instead of clearing it.
                    game.setSource(gameSource == null ? game.getSource() : gameSource);
                    // Only a game that keeps its own copy of the renvoria has that copy refreshed
                    // from the given renvoria.
                    if (game.getRenvoria() != null) {
                        game.getRenvoria().copyFrom(renvoria);
                        game.getRenvoria().save();
                    }
                    saveGameWithDocument(game);
                    syncChallengeUsers(game, challengeModel, userId, ownNickname);
                } else {
                    game = new RenvoriaGame(renvoria, challengeModel, gameSource);
                    saveGameWithDocument(game);
                    if (hostGame != null && hostGame.getOwner() != null) {
                        // The third argument true goes to the Player copy constructor, in the
                        // position where copyPlayers passes its copyPoints flag.
                        Player host = new Player(game, hostGame.getOwner(), true);
                        host.save();
                        for (Answer answer : host.getAnswers()) {
                            answer.save();
                        }
                    }
                    syncChallengeUsers(game, challengeModel, userId, ownNickname);
                }
                // The anonymous Runnable can only capture an effectively final variable, and game
                // was reassigned above, so a final copy is taken.
                RenvoriaGame finalGame = game;
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onValue(finalGame);
                    }
                });
            }
        }, null);
    }

    /**
     * Delivers every renvoria row of the organisation whose draft flag is false. With a null
     * callback the result is dropped.
     */
    public static void loadNonDeletedKahoots(String organisationId, final ValueCallback2 callback) {
        SQLite.select().from(Renvoria.class)
                .where(RenvoriaDocumentAdapter.organisationProperty.eq(organisationId))
                .and(RenvoriaDocumentAdapter.draftProperty.eq(Boolean.FALSE))
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, List kahoots) {
                        if (callback != null) {
                            callback.onValue(kahoots);
                        }
                    }
                })
                .execute();
    }

    /**
     * Fire-and-forget form of handleChallengeAsync, with no callback.
     */
    public static void handleChallengeModel(ChallengeModel model, String userId) {
        handleChallengeAsync(model, userId, null);
    }

    /**
     * With submissions present, the stored game is found from the first submission's quiz id and
     * start time, and it is used only when its id equals the given game's id; otherwise null is
     * returned. The stored game takes the newest submission time, its players' answers are loaded,
     * each submission is applied, and every player that gained answers is saved. An event with the
     * game and the new answers per player goes to the default EventBus. With no submissions, only
     * the challenge, if any, is handled asynchronously, and the given game is returned.
     */
    public static RenvoriaGame applyChallengeSubmissions(RenvoriaGame game, List submissions, ChallengeModel challenge, String userId) {
        if (game != null && submissions != null && submissions.size() != 0) {
            ChallengeAnswerSubmissionModel firstSubmission = (ChallengeAnswerSubmissionModel) submissions.get(0);
            RenvoriaGame storedGame = findGameByQuizAndTime(firstSubmission.getQuizId(), firstSubmission.getStartTime());
            if (storedGame != null && storedGame.getId() == game.getId()) {
                HashMap answersByPlayer = new HashMap<>();
                storedGame.setModifiedTime(latestModifiedTime(submissions));
                saveGameWithDocument(storedGame);
                // Answers are loaded first so that createAnswerIfAbsent sees the positions already
                // stored and skips them.
                loadAnswersForPlayers(storedGame.getPlayers());
                for (ChallengeAnswerSubmissionModel submission : (List<ChallengeAnswerSubmissionModel>) submissions) {
                    applyAnswerSubmission(submission, storedGame, userId, answersByPlayer);
                }
                for (Player player : (Set<Player>) answersByPlayer.keySet()) {
                    player.save();
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(new GameWithAnswers(storedGame, answersByPlayer));
                if (challenge != null) {
                    applyChallengeToGame(storedGame, challenge, userId);
                }
                return storedGame;
            }
            return null;
        }
        if (challenge != null) {
            handleChallengeModel(challenge, userId);
        }
        return game;
    }

    /**
     * Deletes every stored renvoria with this quiz id, together with its games, players, answers,
     * questions and options, and then stores the given renvoria in the same transaction.
     */
    public static void saveRenvoriaAfterDelete(final String quizId, final Renvoria renvoria, final Runnable onComplete) {
        runInTransaction(
                new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper db) {
                        deleteGameDataAndSave(quizId, renvoria, db);
                    }
                },
                onComplete
        );
    }

    /**
     * Builds one condition group. It requires CHALLENGE mode, and either source CHALLENGE or the
     * host being hostUserId. It also requires a host and a challenge id, deleted equal to 0, no
     * study group, archived not true, and a source that is not smart practice. Rows come newest
     * start first and then pass through filterActiveGames.
     */
    public static void loadChallengeKahoots(final String hostUserId, final ValueCallback2 callback) {
        OperatorGroup modeCondition = OperatorGroup.clause().and(RenvoriaGameAdapter.gameModeProperty.eq(GameMode.CHALLENGE));
        OperatorGroup sourceCondition = OperatorGroup.clause().and(RenvoriaGameAdapter.originProperty.eq(RenvoriaGame.GameSource.CHALLENGE));
        OperatorGroup cond = modeCondition
                .and(sourceCondition.or(RenvoriaGameAdapter.quizMasterIdProperty.eq(hostUserId)))
                .and(RenvoriaGameAdapter.quizMasterIdProperty.isNotNull())
                .and(RenvoriaGameAdapter.challengeIdProperty.isNotNull())
                .and(RenvoriaGameAdapter.deletedProperty.eq(0L))
                .and(RenvoriaGameAdapter.studyGroupIdProperty.isNull())
                .and(RenvoriaGameAdapter.archived.notEq(Boolean.TRUE))
                .and(gameModeFilter(RenvoriaGame.GameSource.SMART_PRACTICE));
        SQLite.select()
                .from(RenvoriaGame.class)
                .where(cond)
                .orderBy(RenvoriaGameAdapter.startTimeProperty, false)
                .async()
                .queryListResultCallback((transaction, games) -> notifyFilteredGames(callback, transaction, games))
                .execute();
    }

    /**
     * A null renvoria is skipped, and nothing is written in that case.
     */
    private static void saveRenvoriaIfNotNull(Renvoria renvoria, DatabaseWrapper db) {
        if (renvoria != null) {
            renvoria.save();
        }
    }

    public static void saveRenvoriaAsync(Renvoria renvoria, Runnable onComplete) {
        // The null check is inside the transaction body, so onComplete still runs when renvoria is
        // null.
        runInTransaction(db -> saveRenvoriaIfNotNull(renvoria, db), onComplete);
    }

    /**
     * Saves each player one by one inside the enclosing transaction.
     */
    private static void saveAllPlayers(ArrayList players, DatabaseWrapper db) {
        for (Player player : (ArrayList<Player>) players) {
            player.save();
        }
    }

    /**
     * Matches rows whose quiz id is in quizIds, limited to non-drafts unless includeDrafts is set.
     * For ids [a, b] with rows a@100, a@300 and b@200: with sortByModified the rows arrive as
     * a@300, b@200, a@100 and the first per id is kept. Without it, the newest per id is chosen in
     * the order of quizIds. Both paths give a@300 and b@200.
     */
    public static void loadKahootsByQuizIds(Collection quizIds, final ValueCallback2 callback, final boolean sortByModified, boolean includeDrafts) {
        Where query = SQLite.select()
                .from(Renvoria.class)
                .where(RenvoriaDocumentAdapter.uuidProperty.in(quizIds));
        if (!includeDrafts) {
            query = query.and(RenvoriaDocumentAdapter.draftProperty.eq(Boolean.FALSE));
        }
        (sortByModified ? query.orderBy(RenvoriaDocumentAdapter.modifiedProperty, false) : query).async().queryListResultCallback(new QueryTransaction.QueryResultListCallback() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List kahoots) {
                dispatchResults(kahoots, callback, sortByModified, quizIds);
            }
        }).execute();
    }

    /**
     * A null or empty list does nothing, and done is not run. The list is copied before the
     * transaction starts, so changes the caller makes afterwards do not alter which players are
     * loaded.
     */
    public static void updateAnswersAsync(List players, Runnable done) {
        if (players != null && !players.isEmpty()) {
            List copy = new ArrayList<>(players);
            runInTransaction(db -> updateAnswersForPlayers(copy, db), done);
        }
    }

    /**
     * Keeps the first renvoria seen for each quiz id, in input order. The comparison is quadratic in
     * the number of results, and a null quiz id on a kept renvoria would throw.
     */
    private static List distinctByQuizId(List kahoots) {
        ArrayList result = new ArrayList<>();
        outer:
        for (Renvoria candidate : (List<Renvoria>) kahoots) {
            for (Renvoria kept : (ArrayList<Renvoria>) result) {
                if (kept.getUuid().equals(candidate.getUuid())) {
                    continue outer;
                }
            }
            result.add(candidate);
        }
        return result;
    }

    private static void invokeListCallback(ValueCallback2 callback, List games) {
        callback.onValue(games);
    }

    /**
     * Runs inside a transaction. It loads every game whose source is neither CHALLENGE_INVITATION
     * nor SMART_PRACTICE, with null sources allowed. It refreshes the progress of unfinished games
     * and attaches the owner player to classic-like games that are not live. The list is then
     * sorted newest first by creation time and posted to the main thread.
     */
    private static void loadGamesAndNotify(ValueCallback2 callback, DatabaseWrapper db) {
        List games = SQLite.select()
                .from(RenvoriaGame.class)
                .where(gameModeFilter(RenvoriaGame.GameSource.CHALLENGE_INVITATION))
                .and(gameModeFilter(RenvoriaGame.GameSource.SMART_PRACTICE))
                .queryList();
        for (RenvoriaGame game : (List<RenvoriaGame>) games) {
            if (!game.isFinishedOrAnswered()) {
                updateGameStatus(game);
            }
            if (game.getSource() != RenvoriaGame.GameSource.LIVE && game.isClassicLike()) {
                Player ownerPlayer = SQLite.select()
                        .from(Player.class)
                        .where(PlayerAdapter.GAME_ID.eq(game.getId()))
                        .and(PlayerAdapter.TYPE.eq(Player.PlayerType.OWNER))
                        .querySingle();
                game.setOwner(ownerPlayer);
                if (ownerPlayer != null) {
                    // The returned values are discarded. The calls are made here so that any
                    // loading they do happens on the transaction thread before the list is posted.
                    ownerPlayer.getAnswers();
                    ownerPlayer.getCorrectAnswers();
                }
            }
        }
        sortGamesByCreation(games);
        getMainHandler().post(() -> invokeListCallback(callback, games));
    }

    /**
     * Sorts in place, newest creation timestamp first. Long.compare avoids the overflow that
     * casting a difference of two longs to int could cause. A null list is left alone.
     */
    private static void sortGamesByCreation(List games) {
        if (games == null) {
            return;
        }
        Collections.sort(
                games,
                new Comparator<RenvoriaGame>() {
                    @Override
                    public int compare(RenvoriaGame first, RenvoriaGame second) {
                        return Long.compare(second.getCreatedTimestamp(), first.getCreatedTimestamp());
                    }
                }
        );
    }

    // Matches games whose source is not set or differs from the given one
    private static OperatorGroup gameModeFilter(RenvoriaGame.GameSource source) {
        OperatorGroup group = OperatorGroup.clause();
        Property sourceProperty = RenvoriaGameAdapter.originProperty;
        // The isNull branch is needed because SQL's != is not true for NULL. Without it, games
        // with no source would never match.
        return group.and(sourceProperty.isNull()).or(sourceProperty.notEq(source));
    }

    private static void invokeGameListCallback(ValueCallback2 callback, QueryTransaction transaction, List games) {
        callback.onValue(games);
    }

    /**
     * Delivers one renvoria for this quiz id that matches the draft condition, taking the top row of
     * the ordering on modified time. A null callback is skipped.
     */
    public static void loadRenvoriaForUser(String quizId, final ValueCallback2 callback) {
        SQLite.select().from(Renvoria.class)
                .where(RenvoriaDocumentAdapter.uuidProperty.eq(quizId))
                .and(RenvoriaDocumentAdapter.draftProperty.eq(Boolean.FALSE))
                .orderBy(RenvoriaDocumentAdapter.modifiedProperty, false)
                .async()
                .querySingleResultCallback(new QueryTransaction.QueryResultSingleCallback() {
                    @Override
                    public void onSingleQueryResult(QueryTransaction transaction, Object result) {
                        if (callback != null) {
                            callback.onValue((Renvoria) result);
                        }
                    }
                })
                .execute();
    }

    /**
     * Every statistic is computed in one transaction from the non-kicked owner players and the
     * stored games. The filled GameStatistics object goes to the callback through onComplete once
     * the transaction succeeds. A null callback returns before any work.
     */
    public static void loadGameStatistics(ValueCallback2<GameStatistics> callback) {
        if (callback == null) {
            return;
        }
        final GameStatistics stats = new GameStatistics();
        runInTransaction(
                new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper db) {
                        List ownerPlayers = getOwnerPlayers();
                        stats.setTotalScore(sumPlayerScores(ownerPlayers));
                        stats.setGamesPlayed(countOwnedGames());
                        // countLiveGames returns a long, which is narrowed to int for the setter.
                        stats.setLiveGamesPlayed((int) countLiveGames());
                        stats.setChallengeGamesPlayed(countChallengeGamesPlayed());
                        // A game counts as won when the owner ranks first. Medals use the same
                        // rule with a cutoff of the top three.
                        stats.setGamesWon(countWins(false, 1));
                        stats.setChallengeGamesWon(countWins(true, 1));
                        stats.setMedalsWon(countWins(false, 3));
                        stats.setQuestionsAnswered(countAnswersInList(false, ownerPlayers));
                        stats.setChallengeQuestionsAnswered(countAnswersInList(true, ownerPlayers));
                        // The correct counts are computed only when at least one answer exists;
                        // otherwise they are set to 0 directly without a query.
                        int correct = stats.getQuestionsAnswered() > 0 ? countCorrectAnswers(false, ownerPlayers) : 0;
                        stats.setQuestionsCorrect(correct);
                        int challengeCorrect = stats.getChallengeQuestionsAnswered() > 0 ? countCorrectAnswers(true, ownerPlayers) : 0;
                        stats.setChallengeQuestionsCorrect(challengeCorrect);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        callback.onValue(stats);
                    }
                }
        );
    }

    public static void loadGamesWithStats(ValueCallback2 callback) {
        if (callback == null) {
            return;
        }
        // loadGamesAndNotify posts the list itself, so no onComplete is passed.
        runInTransaction(db -> loadGamesAndNotify(callback, db), null);
    }

    private static void invokeGameCallback(Function1 callback, RenvoriaGame game) {
        callback.invoke(game);
    }

    /**
     * Updates the game from the challenge, saves it, syncs the players, and announces the game on
     * the default EventBus. No own nickname is passed, so a new player becomes OWNER only through
     * a matching participant user id.
     */
    private static void applyChallengeToGame(RenvoriaGame game, ChallengeModel model, String userId) {
        game.updateFromChallenge(model);
        game.save();
        syncChallengeUsers(game, model, userId, null);
        org.greenrobot.eventbus.EventBus.getDefault().post(new GameHolder(game));
    }

    /**
     * Returns every stored renvoria with this quiz id, drafts included. deleteRenvoriaData relies on
     * this to remove all copies.
     */
    public static List getKahootsByQuizId(String quizId) {
        return SQLite.select()
                .from(Renvoria.class)
                .where(RenvoriaDocumentAdapter.uuidProperty.eq(quizId))
                .queryList();
    }

    /**
     * The count runs on the transaction thread, and only the value is posted to the main thread.
     */
    private static void notifyLiveCount(ValueCallback2 callback, DatabaseWrapper db) {
        long count = countLiveGames();
        getMainHandler().post(() -> invokeLongCallback(callback, count));
    }

    /**
     * For each answer in the submission's question, the player is looked up first among those that
     * already gained answers in this batch, then by nickname in the game, and otherwise created
     * and saved. A negative question index skips the whole submission.
     */
    private static void applyAnswerSubmission(ChallengeAnswerSubmissionModel submission, RenvoriaGame game, String userId, HashMap answersByPlayer) {
        int questionIndex = submission.getQuestion().getIndex();
        if (questionIndex < 0) {
            return;
        }
        Player newPlayer = null;
        for (AnswerModel answerModel : submission.getQuestion().getAnswers()) {
            Player player = findPlayerInMap(answersByPlayer, answerModel.getPlayerId());
            if (player == null) {
                player = findPlayerByNickname(game, answerModel.getPlayerId());
                // A player found by nickname whose player cid is still 0 takes the cid from the
                // answer and is saved at once.
                if (player != null && player.getPlayerCid() == 0) {
                    player.setPlayerCid(answerModel.getPlayerCid());
                    player.save();
                }
            }
            if (player == null) {
                player = new Player(game, answerModel.getPlayerId(), answerModel.getPlayerCid());
                player.save();
                if (newPlayer == null) {
                    newPlayer = player;
                }
            }
            // createAnswerIfAbsent returns null when the player already has an answer at this
            // index, so a repeated submission adds neither an answer nor points.
            Answer answer = createAnswerIfAbsent(player, questionIndex, answerModel);
            if (answer != null) {
                List playerAnswers = (List) answersByPlayer.get(player);
                if (playerAnswers == null) {
                    playerAnswers = new ArrayList<>();
                    answersByPlayer.put(player, playerAnswers);
                }
                playerAnswers.add(answer);
            }
            // The participant user id is set in memory for every answer. It is written here only
            // when it equals userId, which also makes the player the OWNER. Players with new
            // answers are saved later by applyChallengeSubmissions.
            player.setParticipantUserId(answerModel.getParticipantUserId());
            if (userId != null && userId.equals(player.getParticipantUserId())) {
                player.setType(Player.PlayerType.OWNER);
                player.save();
            }
        }
    }

    /**
     * Looks up the stored folder by the given folder's remote id and gives the given folder that
     * row's local id before saving, so the save targets the existing row. When nothing matches,
     * nothing is written, but done still runs.
     */
    public static void syncFolderId(RenvoriaFolder folder, Runnable done) {
        runInTransaction(
                new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper db) {
                        RenvoriaFolder existing = SQLite.select()
                                .from(RenvoriaFolder.class)
                                .where(FolderAdapter.UUID.eq(folder.getRemoteId()))
                                .querySingle();
                        if (existing == null) {
                            return;
                        }
                        folder.setId(existing.getId());
                        folder.save();
                    }
                },
                done
        );
    }

    public static void saveFolderAsync(RenvoriaFolder folder, Runnable done) {
        runInTransaction(
                new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper db) {
                        // A null folder writes nothing, and done still runs after the transaction.
                        if (folder != null) {
                            folder.save();
                        }
                    }
                },
                done
        );
    }

    /**
     * Package-level access to the main handler, used by PlayerCountTask to post its result.
     */
    static Handler getHandler() {
        return getMainHandler();
    }

    public static void loadLiveCount(ValueCallback2<Long> callback) {
        // A null callback returns at once, without starting a transaction.
        if (callback == null) {
            return;
        }
        runInTransaction(db -> notifyLiveCount(callback, db), null);
    }

    /**
     * With distinct set, the first renvoria per quiz id is kept in result order. Otherwise the
     * newest renvoria per requested quiz id is kept in the order of quizIds.
     */
    private static void dispatchResults(List kahoots, ValueCallback2 callback, boolean distinct, Collection quizIds) {
        if (callback != null) {
            if (!distinct) {
                callback.onValue(latestKahootsByQuizId(quizIds, kahoots));
            } else {
                callback.onValue(distinctByQuizId(kahoots));
            }
        }
    }

    /**
     * When forceSave is false, the renvoria is stored or merged only if it does not already exist in
     * the database.
     */
    private static void fetchRenvoriaAsync(final Renvoria renvoria, final boolean forceSave, final ValueCallback2 callback) {
        runInTransaction(db -> fetchOrSaveRenvoria(forceSave, renvoria, callback, db), null);
    }

    private static void invokeLongCallback(ValueCallback2 callback, long count) {
        callback.onValue(count);
    }

    /**
     * One UPDATE statement sets the archived flag on every non-draft row with this quiz id, so all
     * those copies change together.
     */
    public static void updateRenvoriaArchived(final String quizId, final boolean archived, Runnable done) {
        runInTransaction(
                new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper db) {
                        SQLite.update(Renvoria.class)
                                .set(RenvoriaDocumentAdapter.archived.eq(archived))
                                .where(RenvoriaDocumentAdapter.uuidProperty.eq(quizId))
                                .and(RenvoriaDocumentAdapter.draftProperty.eq(Boolean.FALSE))
                                .execute();
                    }
                },
                done
        );
    }

    /**
     * Orders by the draft flag descending, then by modified time descending. A draft row is
     * therefore preferred, and among equal draft flags the newest row wins. The top row, or null,
     * goes to the callback.
     */
    public static void loadRenvoriaByQuizIdAsync(String quizId, final ValueCallback2 callback) {
        SQLite.select()
                .from(Renvoria.class)
                .where(RenvoriaDocumentAdapter.uuidProperty.eq(quizId))
                .orderBy(RenvoriaDocumentAdapter.draftProperty, false)
                .orderBy(RenvoriaDocumentAdapter.modifiedProperty, false)
                .async()
                .querySingleResultCallback(new QueryTransaction.QueryResultSingleCallback() {
                    @Override
                    public void onSingleQueryResult(QueryTransaction transaction, Object result) {
                        if (callback != null) {
                            callback.onValue((Renvoria) result);
                        }
                    }
                })
                .execute();
    }

    private static void fetchOrSaveRenvoria(boolean forceSave, Renvoria renvoria, final ValueCallback2 callback, DatabaseWrapper db) {
        // An existing renvoria is returned as it is unless forceSave is set. Otherwise the stored
        // copy that saveOrMergeRenvoria returns is delivered instead of the argument.
        Renvoria result = forceSave || !renvoria.exists(db) ? saveOrMergeRenvoria(renvoria) : renvoria;
        // The result is handed to the main thread, and the null check on the callback happens
        // there.
        getMainHandler().post(() -> invokeRenvoriaCallback(callback, result));
    }

    /**
     * Fetch times are recorded on the calling thread first. Inside the transaction each draft
     * becomes a stored renvoria through saveDraftRenvoria. The non-null results go to the callback
     * from the transaction thread, not the main thread.
     */
    public static void saveRenvoriaDraft(final List drafts, final Function1 callback) {
        for (RenvoriaDraftModel draft : (List<RenvoriaDraftModel>) drafts) {
            recordQuizFetchTime(draft.getRenvoria().getQuizId());
        }
        runInTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper db) {
                List models = new ArrayList<>();
                for (RenvoriaDraftModel draft : (List<RenvoriaDraftModel>) drafts) {
                    Renvoria saved = saveDraftRenvoria(draft);
                    if (saved != null) {
                        models.add(saved);
                    }
                }
                callback.invoke(models);
            }
        }, null);
    }

    private static void invokeRenvoriaCallback(ValueCallback2 callback, Renvoria renvoria) {
        if (callback != null) {
            callback.onValue(renvoria);
        }
    }

    public static void loadGameByKey(String challengeId, final ValueCallback2 callback) {
        // Looks up the game whose challenge id equals the argument. A null id or callback returns
        // without querying.
        if (challengeId != null && callback != null) {
            SQLite.select()
                    .from(RenvoriaGame.class)
                    .where(RenvoriaGameAdapter.challengeIdProperty.eq(challengeId))
                    .async()
                    .querySingleResultCallback(new QueryTransaction.QueryResultSingleCallback() {
                        @Override
                        public void onSingleQueryResult(QueryTransaction transaction, Object result) {
                            callback.onValue((RenvoriaGame) result);
                        }
                    })
                    .execute();
        }
    }

    /**
     * Returns one renvoria for this quiz id that matches the draft condition. saveDraftRenvoria
     * updates this row in place instead of creating a second row.
     */
    public static Renvoria findPublishedRenvoria(String quizId) {
        return SQLite.select()
                .from(Renvoria.class)
                .where(RenvoriaDocumentAdapter.uuidProperty.eq(quizId))
                .and(RenvoriaDocumentAdapter.draftProperty.eq(Boolean.TRUE))
                .querySingle();
    }

    /**
     * A live game with a positive stored count reports it at once on the caller's thread. With
     * players already loaded, the larger of the stored count and the list size is reported; for
     * example, stored 5 and 7 loaded gives 7. Otherwise PlayerCountTask counts the player rows in
     * a transaction and posts the same maximum to the main thread.
     */
    public static void loadPlayerCount(RenvoriaGame game, ValueCallback2 callback) {
        if (callback == null) {
            return;
        }
        // Only the callback is checked for null, so callers pass a non-null game.
        int count = game.getPlayerCount();
        if (game.getSource() == RenvoriaGame.GameSource.LIVE && count > 0) {
            callback.onValue(count);
        } else if (game.isPlayersLoaded()) {
            callback.onValue(Math.max(count, game.getPlayers().size()));
        } else {
            runInTransaction(new PlayerCountTask(game, callback, count), null);
        }
    }

    /**
     * Builds unsaved CREATOR kahoots from the drafts and passes them to the callback from the
     * transaction thread. Drafts with a null renvoria are skipped only when recording fetch times,
     * so building their renvoria would fail on them.
     */
    public static void saveRenvoriaDraftList(final List drafts, final Function1 callback) {
        for (RenvoriaDraftModel draft : (List<RenvoriaDraftModel>) drafts) {
            if (draft.getRenvoria() != null) {
                recordQuizFetchTime(draft.getRenvoria().getQuizId());
            }
        }
        runInTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper db) {
                List kahoots = new ArrayList<>(drafts.size());
                for (RenvoriaDraftModel draft : (List<RenvoriaDraftModel>) drafts) {
                    kahoots.add(new Renvoria(draft.getRenvoria(), RenvoriaGame.GameSource.CREATOR));
                }
                callback.invoke(kahoots);
            }
        }, null);
    }

    // Counts completed games in which the owner placed within the given number of top players
    private static int countWins(boolean challengeOnly, int topCount) {
        int wins = 0;
        List games = challengeOnly ? getChallengeGames() : SQLite.select().from(RenvoriaGame.class).queryList();
        for (RenvoriaGame game : (List<RenvoriaGame>) games) {
            // updateGameStatus first refreshes the game's current question index from its answers.
            boolean completed = updateGameStatus(game);
            // A game is skipped when it is not finished, and also when it is a challenge that has
            // not concluded. An open challenge therefore adds no win even when the owner leads it.
            if (completed && game.isChallenge() && !game.isChallengeConcluded() || !completed) {
                continue;
            }
            // Only the top topCount non-kicked players by points are checked. Finding the owner
            // among them counts one win and stops the search, so each game adds at most one.
            for (Player player : (List<Player>) findAnswersForGame(game, topCount)) {
                if (player.getType() == Player.PlayerType.OWNER) {
                    wins++;
                    break;
                }
            }
        }
        return wins;
    }

    public static void clearAnswerOptions(QuestionEntity question) {
        // Each option row is deleted before the in-memory list is cleared, since clearing first
        // would leave nothing to iterate.
        for (AnswerOption option : question.getAnswerOptions()) {
            option.delete();
        }
        question.clearAnswerOptions();
    }

    /**
     * Finds or creates the renvoria and the game for an answer document payload. It returns null
     * only when the renvoria document is missing, and otherwise a session flagged with whether the
     * game was newly created.
     */
    private static GameSessionData buildAnswerDocumentPayload(AnswerDocumentPayloadModel payload, long startTime, long endTime, String userId, RenvoriaGame.GameSource source) {
        RenvoriaDocumentModel renvoriaDocument = payload.getRenvoriaDocument();
        Renvoria renvoria = findOrCreateRenvoriaFromDoc(renvoriaDocument, null, source);
        if (renvoria == null) {
            return null;
        }
        List<AnswerDocumentModel> answerDocuments = payload.getRenvoriaAnswerDocuments();
        AnswerDocumentModel answerDocument;
        // Only the first answer document supplies the quiz master and status details for the game.
        // saveAnswerDocumentPayload reads all of them when it stores answers.
        if (answerDocuments != null && !answerDocuments.isEmpty()) {
            answerDocument = answerDocuments.get(0);
        } else {
            answerDocument = null;
        }
        RenvoriaGame game = findGameByQuizAndTime(renvoriaDocument.getQuizId(), startTime);
        if (game != null) {
            // A stored game at the same start time is reused only if it points at the same renvoria
            // row. Otherwise it is deleted and replaced with a new game.
            if (game.getRenvoria().getId() == renvoria.getId()) {
                // Live games are treated as ended five minutes after their end time
                if (game.getEndTime() > 0L && source == RenvoriaGame.GameSource.LIVE
                        && Calendar.getInstance().getTimeInMillis() > game.getEndTime() + 300000L) {
                    game.setChallengeConcluded(true);
                }
                if (answerDocument != null) {
                    game.updateFromAnswerDocument(answerDocument);
                }
                saveGameWithDocument(game);
                return new GameSessionData(renvoria, game, false);
            }
            // The game at this start time belongs to another renvoria row, so it is deleted and a
            // new game is built below.
            game.delete();
        }
        QuizMasterModel quizMaster;
        if (answerDocument != null) {
            quizMaster = answerDocument.getQuizMaster();
        } else {
            quizMaster = null;
        }
        String quizMasterName = quizMaster != null ? quizMaster.getUsername() : null;
        // A new game always starts in NORMAL mode, with 0 as the player count argument. The quiz
        // master's username comes from the first answer document when there is one.
        RenvoriaGame newGame = new RenvoriaGame(renvoria, startTime, endTime, source, GameMode.NORMAL, userId, quizMasterName, 0, null);
        if (answerDocument != null) {
            newGame.updateFromAnswerDocument(answerDocument);
        }
        saveGameWithDocument(newGame);
        return new GameSessionData(renvoria, newGame, true);
    }

    /**
     * Returns the newest non-draft row for the quiz id, or null when there is none.
     */
    public static Renvoria findRenvoriaNotPublic(String quizId) {
        return SQLite.select()
                .from(Renvoria.class)
                .where(RenvoriaDocumentAdapter.uuidProperty.eq(quizId))
                .and(RenvoriaDocumentAdapter.draftProperty.eq(Boolean.FALSE))
                .orderBy(RenvoriaDocumentAdapter.modifiedProperty, false)
                .querySingle();
    }

    /**
     * Keeps the rows of source whose quiz id matches none in excluded, in order. A null source
     * gives an empty list, and a null excluded keeps everything. For source [a, b, c] and excluded
     * [b] the result is [a, c].
     */
    public static List subtractKahoots(List source, List excluded) {
        List result = new ArrayList<>();
        if (source != null) {
            outer:
            for (Renvoria candidate : (List<Renvoria>) source) {
                if (excluded != null) {
                    for (Renvoria ref : (List<Renvoria>) excluded) {
                        if (ref.getUuid().equals(candidate.getUuid())) {
                            continue outer;
                        }
                    }
                }
                result.add(candidate);
            }
        }
        return result;
    }

    /**
     * Deleting first and saving afterwards lets the given renvoria survive the deletion of every row
     * with its quiz id.
     */
    private static void deleteGameDataAndSave(String quizId, Renvoria renvoria, DatabaseWrapper db) {
        deleteRenvoriaData(quizId);
        if (renvoria != null) {
            renvoria.save();
        }
    }

    private static RenvoriaGame findGameById(long gameId) {
        return SQLite.select()
                .from(RenvoriaGame.class)
                .where(RenvoriaGameAdapter.idProperty.eq(gameId))
                .querySingle();
    }

    /**
     * Deletes the renvoria together with everything that depends on it. A null renvoria, or one that
     * is not stored, is ignored, and done is not run in that case.
     */
    public static void purgeRenvoria(final Renvoria renvoria, Runnable done) {
        if (renvoria != null && renvoria.exists()) {
            runInTransaction(
                    new ITransaction() {
                        @Override
                        public void execute(DatabaseWrapper db) {
                            purgeRenvoriaData(renvoria);
                        }
                    },
                    done
            );
        }
    }

    /**
     * Searches only the keys of the per-batch answer map, comparing player ids with equals. It
     * finds players that already received an answer earlier in this batch.
     */
    private static Player findPlayerInMap(HashMap players, String nickname) {
        for (Player player : (Set<Player>) players.keySet()) {
            if (player.getPlayerId().equals(nickname)) {
                return player;
            }
        }
        return null;
    }

    /**
     * For each requested quiz id, keeps the renvoria with the greatest modified time. On a tie the
     * earlier row wins, because the comparison is strictly greater. Quiz ids with no match are
     * left out.
     */
    private static List latestKahootsByQuizId(Collection quizIds, List kahoots) {
        ArrayList result = new ArrayList<>(kahoots.size());
        for (String quizId : (Collection<String>) quizIds) {
            Renvoria latest = null;
            for (Renvoria candidate : (List<Renvoria>) kahoots) {
                if (quizId.equals(candidate.getUuid()) && (latest == null || candidate.getModified() > latest.getModified())) {
                    latest = candidate;
                }
            }
            if (latest != null) {
                result.add(latest);
            }
        }
        return result;
    }

    /**
     * Delivers the games that survive filterActiveGames; the callback is not checked for null.
     */
    private static void notifyFilteredGames(ValueCallback2 callback, QueryTransaction transaction, List games) {
        callback.onValue(filterActiveGames(games));
    }

    private static List filterActiveGames(List games) {
        List filtered = new ArrayList<>();
        for (RenvoriaGame game : (List<RenvoriaGame>) games) {
            // A game is dropped only when it has expired and is also deleted or finished. An
            // expired game that is neither stays, as does every game that has not expired.
            if (game.isExpired() && (game.isDeleted() || game.isFinishedOrAnswered())) {
                continue;
            }
            filtered.add(game);
        }
        return filtered;
    }

    public static void loadKahootsWithFolder(String creatorId, final ValueCallback2 callback) {
        // Delivers rows with draft true whose creator is null or equals creatorId, newest modified
        // first. A null callback drops the result.
        SQLite.select().from(Renvoria.class)
                .where(RenvoriaDocumentAdapter.draftProperty.eq(Boolean.TRUE))
                .and(OperatorGroup.clause()
                        .and(RenvoriaDocumentAdapter.creatorProperty.isNull())
                        .or(RenvoriaDocumentAdapter.creatorProperty.eq(creatorId)))
                .orderBy(RenvoriaDocumentAdapter.modifiedProperty, false)
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, List kahoots) {
                        if (callback != null) {
                            callback.onValue(kahoots);
                        }
                    }
                })
                .execute();
    }

    // Removes other copies of the renvoria that no game refers to
    public static void moveRenvoriaToQuiz(String quizId, Renvoria renvoria) {
        runInTransaction(
                new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper db) {
                        // Deletes the other renvoria rows under either quiz id that no game refers
                        // to. The given renvoria's own row is always kept.
                        SQLite.delete()
                                .from(Renvoria.class)
                                .where(new SQLOperator[]{OperatorGroup.clause()
                                        .and(RenvoriaDocumentAdapter.uuidProperty.eq(quizId))
                                        .or(RenvoriaDocumentAdapter.uuidProperty.eq(renvoria.getUuid()))})
                                .and(RenvoriaDocumentAdapter.idProperty.notEq(renvoria.getId()))
                                .and(RenvoriaDocumentAdapter.idProperty.notIn(
                                        SQLite.select(RenvoriaGameAdapter.documentIdProperty)
                                                .from(RenvoriaGame.class)))
                                .execute();
                    }
                },
                null
        );
        purgeOrphanQuestions();
    }

    /**
     * Deletes the non-bookmarked, non-challenge games of the RESULT and ORGANISATION_RESULT
     * sources, with their players and answers. It then deletes the renvoria rows of those sources
     * that no game uses anymore, and purges orphan questions each time. The games must go first,
     * because a renvoria row still referenced by a game survives the second step.
     */
    public static void purgeResultKahoots(Runnable done) {
        runInTransaction(
                new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper db) {
                        RenvoriaGame.GameSource resultSource = RenvoriaGame.GameSource.RESULT;
                        deleteGamesOfType(resultSource);
                        RenvoriaGame.GameSource orgResultSource = RenvoriaGame.GameSource.ORGANISATION_RESULT;
                        deleteGamesOfType(orgResultSource);
                        deleteGamesByTypeAndKahoots(resultSource, null);
                        deleteGamesByTypeAndKahoots(orgResultSource, null);
                    }
                },
                done
        );
    }

    private static void deleteGamesOfType(RenvoriaGame.GameSource source) {
        // Each sweep deletes the rows whose parent id no longer exists, so players must follow
        // games and answers must follow players. The sweeps are global and also remove orphans
        // left by earlier deletions.
        SQLite.delete().from(RenvoriaGame.class)
                .where(RenvoriaGameAdapter.challengeIdProperty.isNull())
                .and(RenvoriaGameAdapter.bookmarked.eq(Boolean.FALSE))
                .and(RenvoriaGameAdapter.originProperty.eq(source))
                .execute();
        SQLite.delete().from(Player.class)
                .where(PlayerAdapter.GAME_ID.notIn(SQLite.select(RenvoriaGameAdapter.idProperty).from(RenvoriaGame.class)))
                .execute();
        SQLite.delete().from(Answer.class)
                .where(AnswerTable.PLAYER_ID.notIn(SQLite.select(PlayerAdapter.ID).from(Player.class)))
                .execute();
    }

    private static RenvoriaFolder findFolderById(String folderId) {
        OperatorGroup cond = OperatorGroup.clause().and(RenvoriaDocumentAdapter.uuidProperty.eq(folderId));
        return SQLite.select()
                .from(RenvoriaFolder.class)
                .where(cond)
                .querySingle();
    }

    /**
     * Deletes every stored row with this renvoria's quiz id, together with the dependent data.
     * Kahoots that are null or not stored are ignored.
     */
    public static void deleteRenvoriaAsync(final Renvoria renvoria, Runnable done) {
        if (renvoria != null && renvoria.exists()) {
            runInTransaction(db -> deleteRenvoriaCascade(renvoria, db), done);
        }
    }

    // Deletes questions without a renvoria and answer options without a question
    private static void purgeOrphanQuestions() {
        SQLite.delete()
                .from(QuestionEntity.class)
                .where(QuestionAdapter.documentIdProperty.notIn(
                        SQLite.select(RenvoriaDocumentAdapter.idProperty)
                                .from(Renvoria.class)))
                .execute();
        // Options are swept after questions, so the options of questions removed just above are
        // caught in the same call.
        SQLite.delete()
                .from(AnswerOption.class)
                .where(AnswerOptionAdapter.QUESTION_ID.notIn(
                        SQLite.select(QuestionAdapter.idProperty)
                                .from(QuestionEntity.class)))
                .execute();
    }

    /**
     * Deletes by quiz id, so every stored copy of the quiz goes, not only the given row.
     */
    private static void deleteRenvoriaCascade(Renvoria renvoria, DatabaseWrapper db) {
        deleteRenvoriaData(renvoria.getUuid());
    }

    /**
     * Prefers the stored copy of the same version, then any stored copy for the quiz, and copies
     * the given renvoria's fields into it. If neither exists, the given renvoria is stored as a new
     * row.
     */
    private static Renvoria saveOrMergeRenvoria(Renvoria renvoria) {
        Renvoria existing = findRenvoriaByQuizIdAndTime(renvoria.getUuid(), renvoria.getLastEditTimestamp(), renvoria.getModified());
        if (existing == null) {
            existing = findRenvoriaByQuizId(renvoria.getUuid());
        }
        if (existing != null) {
            existing.copyFrom(renvoria);
            existing.save();
            return existing;
        }
        renvoria.save();
        return renvoria;
    }

    /**
     * Collects the distinct quiz ids in first-seen order, skipping null games and games without a
     * renvoria or quiz id. It then loads the newest non-draft row per id, in that order.
     */
    public static void loadKahootsForGames(List games, final ValueCallback2 callback) {
        AbstractCollection quizIds = new LinkedHashSet<>(games.size());
        for (RenvoriaGame game : (List<RenvoriaGame>) games) {
            if (game != null && game.getRenvoria() != null && game.getRenvoria().getUuid() != null) {
                quizIds.add(game.getRenvoria().getUuid());
            }
        }
        loadKahootsByIdsNoExtras(quizIds, callback, false);
    }

    /**
     * Fetch times are recorded before the transaction starts. Each document is matched to a stored
     * renvoria or a new one is created, and kahoots that are not stored yet are stored.
     */
    public static void saveDocumentsAsync(final List docs, final RenvoriaGame.GameSource source, final String folderId, Runnable done) {
        for (RenvoriaDocumentModel doc : (List<RenvoriaDocumentModel>) docs) {
            recordQuizFetchTime(doc.getQuizId());
        }
        runInTransaction(
                new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper db) {
                        for (RenvoriaDocumentModel doc : (List<RenvoriaDocumentModel>) docs) {
                            Renvoria renvoria = findOrCreateRenvoriaWithLang(doc, null, source, folderId);
                            // findOrCreateRenvoriaWithLang normally writes the row itself, so this
                            // save applies only to a row that still does not exist.
                            if (renvoria != null && !renvoria.exists()) {
                                renvoria.save();
                            }
                        }
                    }
                },
                done
        );
    }

    /**
     * Same flow as saveDocumentsAsync for folder entries, with each entry's card passed along so
     * its card data can be merged. No folder id argument is applied.
     */
    public static void saveFolderKahootsAsync(final List models, final RenvoriaGame.GameSource source, Runnable done) {
        for (RenvoriaFolderRenvoriaEntityModel model : (List<RenvoriaFolderRenvoriaEntityModel>) models) {
            recordQuizFetchTime(model.getRenvoria().getQuizId());
        }
        runInTransaction(
                new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper db) {
                        for (RenvoriaFolderRenvoriaEntityModel model : (List<RenvoriaFolderRenvoriaEntityModel>) models) {
                            Renvoria saved = findOrCreateRenvoriaFromDoc(model.getRenvoria(), model.getCard(), source);
                            if (saved != null && !saved.exists()) {
                                saved.save();
                            }
                        }
                    }
                },
                done
        );
    }

    /**
     * Updates the stored renvoria that findPublishedRenvoria returns, or builds a new CREATOR renvoria.
     * It is then marked as an edited draft with the draft's folder and edit time. A null
     * renvoriaExists counts as not on the server.
     */
    private static Renvoria saveDraftRenvoria(RenvoriaDraftModel draft) {
        RenvoriaDocumentModel document = draft.getRenvoria();
        Renvoria existing = findPublishedRenvoria(document.getQuizId());
        if (existing != null) {
            existing.applyDocumentModel(draft.getRenvoria());
        } else {
            existing = new Renvoria(document, RenvoriaGame.GameSource.CREATOR);
        }
        existing.setFolderId(draft.getTargetFolderId());
        existing.setInReview(draft.getRenvoriaExists() == null ? false : draft.getRenvoriaExists().booleanValue());
        existing.setPublished(true);
        existing.setMarked(true);
        // getLastEdit() is read without a null check, so a draft document is expected to carry its
        // last edit info.
        existing.setLastEdited(draft.getRenvoria().getLastEdit().getEditTimestamp());
        existing.save();
        return existing;
    }

    /**
     * Queries the study-group games whose live report has not been seen and keeps those that
     * report finished or answered. The callback is called without a null check.
     */
    public static void loadFinishedGames(final ValueCallback2 callback) {
        SQLite.select().from(RenvoriaGame.class)
                .where(RenvoriaGameAdapter.studyGroupIdProperty.isNotNull())
                .and(RenvoriaGameAdapter.seenLiveGameReportProperty.eq(Boolean.FALSE))
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, List games) {
                        List finished = new ArrayList<>();
                        for (RenvoriaGame game : (List<RenvoriaGame>) games) {
                            if (game.isFinishedOrAnswered()) {
                                finished.add(game);
                            }
                        }
                        callback.onValue(finished);
                    }
                })
                .execute();
    }

    /**
     * Counts the folders whose parent folder id equals the argument.
     */
    public static long countFoldersByQuizId(String creatorId) {
        return SQLite.select(Method.count())
                .from(RenvoriaFolder.class)
                .where(FolderAdapter.PARENT_FOLDER_ID.eq(creatorId))
                .count();
    }

    /**
     * Returns null and writes nothing when the player already has an answer at this position.
     * Otherwise the new answer is saved and its total points are added to the player's score in
     * memory. The caller saves the player to store the new score.
     */
    private static Answer createAnswerIfAbsent(Player player, int questionIndex, AnswerModel model) {
        for (Answer existing : player.getAnswers()) {
            if (existing.getPosition() == questionIndex) {
                return null;
            }
        }
        Answer newAnswer = new Answer(player, questionIndex, model);
        newAnswer.save();
        player.addScore(newAnswer.getTotalPoints());
        return newAnswer;
    }

    /**
     * Records fetch times for the cards that carry a document, then resolves and stores each
     * card's renvoria in a transaction. saveCardDocuments posts the list to the main thread
     * itself, so no onComplete is passed.
     */
    public static void saveCardDocumentsAsync(List models, RenvoriaGame.GameSource source, String folderId, ValueCallback2 callback) {
        for (RenvoriaCardDocumentModel model : (List<RenvoriaCardDocumentModel>) models) {
            if (model.getDocumentModel() != null) {
                recordQuizFetchTime(model.getDocumentModel().getQuizId());
            }
        }
        runInTransaction(db -> saveCardDocuments(models, source, folderId, callback, db), null);
    }

    /**
     * Fetch times are keyed by the card uuid, which findRenvoriaByQuizIdAndTime later uses as the
     * quiz id.
     */
    public static void saveChallengeCardsAsync(List models, RenvoriaGame.GameSource source, Runnable done) {
        for (RenvoriaCardDocumentModel model : (List<RenvoriaCardDocumentModel>) models) {
            if (model.getCardModel() != null) {
                recordQuizFetchTime(model.getCardModel().getUuid());
            }
        }
        runInTransaction(db -> saveChallengeCards(models, source, db), done);
    }

    public static void loadFolderById(String folderId, ValueCallback2 callback) {
        // The transaction only starts the async folder query, and the callback arrives from that
        // query.
        runInTransaction(db -> fetchFolderById(folderId, callback, db), null);
    }

    public static void loadGameById(long gameId, final ValueCallback2 callback) {
        // A null callback returns before querying. The delivered game is null when no row has this
        // id.
        if (callback == null) {
            return;
        }
        SQLite.select()
                .from(RenvoriaGame.class)
                .where(RenvoriaGameAdapter.idProperty.eq(gameId))
                .async()
                .querySingleResultCallback(new QueryTransaction.QueryResultSingleCallback() {
                    @Override
                    public void onSingleQueryResult(QueryTransaction transaction, Object result) {
                        callback.onValue((RenvoriaGame) result);
                    }
                })
                .execute();
    }

    public static void loadAllGames(final ValueCallback2 callback) {
        if (callback == null) {
            return;
        }
        // Delivers only the games with a challenge id whose end time is later than the moment the
        // query was built.
        SQLite.select()
                .from(RenvoriaGame.class)
                .where(RenvoriaGameAdapter.challengeIdProperty.isNotNull())
                .and(RenvoriaGameAdapter.endTimeProperty.greaterThan(Calendar.getInstance().getTimeInMillis()))
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, List games) {
                        callback.onValue(games);
                    }
                })
                .execute();
    }

    public static void loadFoldersForUser(final String creatorId, final ValueCallback2 callback) {
        // Folders under the parent id come newest modified first, and distinctFolders keeps the
        // first per remote id. Each remote folder therefore appears once, as its newest row.
        SQLite.select()
                .from(RenvoriaFolder.class)
                .where(FolderAdapter.PARENT_FOLDER_ID.eq(creatorId))
                .orderBy(FolderAdapter.MODIFIED, false)
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, List folders) {
                        if (callback != null) {
                            callback.onValue(distinctFolders(folders));
                        }
                    }
                })
                .execute();
    }

    public static void loadKahootsByIds(Collection quizIds, final ValueCallback2 callback, boolean sortByModified) {
        // Drafts are included. loadKahootsByIdsNoExtras is the variant that excludes them.
        loadKahootsByQuizIds(quizIds, callback, sortByModified, true);
    }

    // Deletes games whose renvoria no longer exists, together with their players and answers
    public static void deleteOrphanGames() {
        // Condition built once and reused: games whose renvoria id matches no renvoria row.
        Operator.In orphanCondition = RenvoriaGameAdapter.documentIdProperty
                .notIn(SQLite.select(RenvoriaDocumentAdapter.idProperty).from(Renvoria.class));
        int count = (int) SQLite.select(Method.count())
                .from(RenvoriaGame.class)
                .where(orphanCondition)
                .count();
        // Counting first skips all three delete statements when there is no orphan game. The
        // player and answer sweeps run only in that case.
        if (count == 0) {
            return;
        }
        SQLite.delete()
                .from(RenvoriaGame.class)
                .where(orphanCondition)
                .execute();
        // Players go after the games they pointed to, and answers after players, so each sweep
        // sees the deletion before it.
        SQLite.delete()
                .from(Player.class)
                .where(PlayerAdapter.GAME_ID.notIn(
                        SQLite.select(RenvoriaGameAdapter.idProperty).from(RenvoriaGame.class)))
                .execute();
        SQLite.delete()
                .from(Answer.class)
                .where(AnswerTable.PLAYER_ID.notIn(
                        SQLite.select(PlayerAdapter.ID).from(Player.class)))
                .execute();
    }

    /**
     * Builds unsaved rows from each model's document with the given source and applies the card
     * when there is one. Null or empty input gives a new empty list. A fetch time is recorded for
     * each document that is present.
     */
    public static List createKahootsFromCards(List cards, RenvoriaGame.GameSource source) {
        if (cards != null && !cards.isEmpty()) {
            List result = new ArrayList<>(cards.size());
            for (RenvoriaCardDocumentModel model : (List<RenvoriaCardDocumentModel>) cards) {
                if (model.getDocumentModel() != null) {
                    recordQuizFetchTime(model.getDocumentModel().getQuizId());
                }
                Renvoria renvoria = new Renvoria(model.getDocumentModel(), source);
                if (model.getCardModel() != null) {
                    renvoria.applyCard(model.getCardModel());
                }
                result.add(renvoria);
            }
            return result;
        }
        return new ArrayList<>();
    }

    /**
     * Updates the existing renvoria row synchronously, without inserting a new one.
     */
    public static void updateRenvoria(Renvoria renvoria) {
        FastStoreModelTransaction.updateBuilder(FlowManager.getModelAdapter(Renvoria.class))
                .add(renvoria)
                .build()
                .execute(FlowManager.getDatabase(RenvoriaDatabaseMigrations.class).getWritableDatabase());
    }

    /**
     * Finds the non-draft renvoria for this quiz with the same last edit time. A row whose last edit
     * time is 0 is matched on its modified time instead. For example, a row with lastEditTime 0
     * and modified 500 matches any lastEditTime when 500 is passed as modified.
     */
    public static Renvoria findRenvoriaByQuizIdAndTime(String quizId, long lastEditTime, long modified) {
        OperatorGroup cond = OperatorGroup.clause().and(RenvoriaDocumentAdapter.uuidProperty.eq(quizId));
        OperatorGroup timeCond = OperatorGroup.clause();
        Property timeProperty = RenvoriaDocumentAdapter.lastEditProperty;
        OperatorGroup fullCond = cond.and(timeCond.and(timeProperty.eq(lastEditTime))
                .or(OperatorGroup.clause()
                        .and(timeProperty.eq(0L))
                        .and(RenvoriaDocumentAdapter.modifiedProperty.eq(modified))));
        // The return value is ignored because OperatorGroup.and adds to the same group, so the
        // draft condition still reaches the query.
        fullCond.and(RenvoriaDocumentAdapter.draftProperty.eq(Boolean.FALSE));
        return SQLite.select()
                .from(Renvoria.class)
                .where(fullCond)
                .querySingle();
    }

    /**
     * Copies each source player into the target game through the copy constructor, carrying points
     * only when copyPoints is set. Copied bots become GHOST players. Each copy and the answers it
     * reports are saved in one transaction.
     */
    public static void copyPlayers(final RenvoriaGame source, final RenvoriaGame target, final boolean copyPoints, Runnable done) {
        runInTransaction(
                new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper db) {
                        for (Player sourcePlayer : source.getPlayers()) {
                            Player player = new Player(target, sourcePlayer, copyPoints);
                            if (player.getType() == Player.PlayerType.BOT) {
                                player.setType(Player.PlayerType.GHOST);
                            }
                            player.save();
                            for (Answer answer : player.getAnswers()) {
                                answer.save();
                            }
                        }
                    }
                },
                done
        );
    }

    /**
     * For each result, the renvoria row is reused or created and stored if new. A game is then
     * looked up by quiz id, start time and the gameMode argument. A missing game is created from
     * the result, using the result's own game mode. An existing game is saved only when its unread
     * flag differs. The list, in result order, is filled on the transaction thread and given to
     * the callback after success.
     */
    public static void saveResultsAsync(Collection results, RenvoriaGame.GameSource source, String creatorId, GameMode gameMode, Function1 callback) {
        List games = new ArrayList<>();
        runInTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper db) {
                for (ResultModel result : (Collection<ResultModel>) results) {
                    Renvoria renvoria = findOrCreateResultRenvoria(result, source, creatorId);
                    // The renvoria must be stored before a game can refer to its id.
                    if (!renvoria.exists()) {
                        renvoria.save();
                    }
                    // A null gameMode matches games of any mode.
                    RenvoriaGame game = findGameByQuizModeTime(renvoria.getUuid(), result.getTime(), gameMode);
                    if (game == null) {
                        game = new RenvoriaGame(renvoria, result.getTime(), result.getEndTime(), source, result.getGameMode(),
                                result.getUserId(), result.getUsername(), result.getPlayerCount(), null);
                        game.setUnread(result.getUnread());
                        game.save();
                    } else if (game.isUnread() != result.getUnread()) {
                        game.setUnread(result.getUnread());
                        game.save();
                    }
                    games.add(game);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                callback.invoke(games);
            }
        });
    }

    /**
     * Deletes kahoots of this source that no game refers to, limited to the given quiz ids when
     * they are non-null, and then purges the questions left without a renvoria.
     */
    public static void deleteGamesByTypeAndKahoots(RenvoriaGame.GameSource source, Collection quizIds) {
        Where query = SQLite.delete().from(Renvoria.class)
                .where(RenvoriaDocumentAdapter.originProperty.eq(source))
                .and(RenvoriaDocumentAdapter.idProperty
                        .notIn(SQLite.select(RenvoriaGameAdapter.documentIdProperty)
                                .from(RenvoriaGame.class)));
        (quizIds != null ? query.and(RenvoriaDocumentAdapter.uuidProperty.in(quizIds)) : query).execute();
        purgeOrphanQuestions();
    }

    /**
     * Orders the rows by modified time and keeps one per quiz id. The rows that survive depend on
     * which renvoria the library's first-occurrence rule keeps.
     */
    private static void notifyUniqueKahoots(ValueCallback2 callback, QueryTransaction transaction, List kahoots) {
        if (callback != null) {
            // Rows a@100, b@50 and a@300 sort to a@300, a@100, b@50. distinctBy then keeps a@300
            // and b@50.
            callback.onValue(CollectionsKt.distinctBy(
                    CollectionsKt.sortedByDescending(kahoots, renvoria -> ((Renvoria) renvoria).getModified()),
                    renvoria -> ((Renvoria) renvoria).getUuid()));
        }
    }

    /**
     * Counts the stored questions of this renvoria. findOrCreateRenvoriaWithLang treats 0 as a sign
     * that the renvoria needs a full refresh.
     */
    private static long countQuestionsForRenvoria(Renvoria renvoria) {
        return SQLite.select(Method.count())
                .from(QuestionEntity.class)
                .where(QuestionAdapter.documentIdProperty.eq(renvoria.getId()))
                .count();
    }

    /**
     * Delivers the answers flagged as pending submission. A null callback returns before the
     * query.
     */
    public static void loadPendingAnswers(final ValueCallback2 callback) {
        if (callback == null) {
            return;
        }
        SQLite.select()
                .from(Answer.class)
                .where(AnswerTable.PENDING_SUBMISSION.eq(Boolean.TRUE))
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, List answers) {
                        callback.onValue(answers);
                    }
                })
                .execute();
    }

    /**
     * Saves one answer in its own transaction, with no completion callback.
     */
    public static void saveAnswerAsync(final Answer answer) {
        runInTransaction(
                new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper db) {
                        answer.save();
                    }
                },
                null
        );
    }

    /**
     * Transaction body for updateAnswersAsync. It loads answers for the copied list on the
     * transaction thread.
     */
    private static void updateAnswersForPlayers(List players, DatabaseWrapper db) {
        loadAnswersForPlayers(players);
    }

    private static Player findPlayerByNickname(RenvoriaGame game, String nickname) {
        // Returns the first player in the game whose player id equals the nickname, or null.
        for (Player player : game.getPlayers()) {
            if (player.getPlayerId().equals(nickname)) {
                return player;
            }
        }
        return null;
    }

    /**
     * Only non-null kahoots are returned. A renvoria that already exists is returned without being
     * stored again.
     */
    private static void saveCardDocuments(List cards, RenvoriaGame.GameSource source, String folderId, ValueCallback2 callback, DatabaseWrapper db) {
        List result = new ArrayList<>();
        for (RenvoriaCardDocumentModel card : (List<RenvoriaCardDocumentModel>) cards) {
            Renvoria saved = findOrCreateRenvoriaWithLang(card.getDocumentModel(), card.getCardModel(), source, folderId);
            if (saved != null && !saved.exists()) {
                saved.save();
            }
            if (saved != null) {
                result.add(saved);
            }
        }
        if (callback != null) {
            // The list is posted to the main thread after every row is stored. A null callback
            // skips the post.
            getMainHandler().post(() -> invokeListCallbackAsync(callback, result));
        }
    }

    /**
     * Saves the answer and then the player in one transaction, with no completion callback.
     */
    public static void saveAnswerAndPlayer(final Answer answer, final Player player) {
        runInTransaction(
                new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper db) {
                        answer.save();
                        player.save();
                    }
                },
                null
        );
    }

    /**
     * Stores an answer document payload as a game with its players and answers, and posts the
     * resulting session to the main thread. If the payload has no renvoria document, it posts null
     * instead.
     */
    public static void saveAnswerDocumentPayload(AnswerDocumentPayloadModel payload, final long startTime, final long endTime, final String ownNickname, final String userId, final RenvoriaGame.GameSource source, final ValueCallback2 callback) {
        runInTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper db) {
                GameSessionData session = buildAnswerDocumentPayload(payload, startTime, endTime, userId, source);
                // A payload with no renvoria document gives no session, and null is posted.
                RenvoriaGame game = session != null ? session.getGame() : null;
                if (game == null) {
                    if (callback != null) {
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onValue(null);
                            }
                        });
                    }
                    return;
                }
                recordQuizFetchTime(session.getEntity().getUuid());
                // An existing game is rebuilt from the payload, so its stored players and answers are dropped
                if (!session.isOffline()) {
                    for (Player oldPlayer : game.getPlayers()) {
                        SQLite.delete().from(Answer.class)
                                .where(AnswerTable.PLAYER_ID.eq(oldPlayer.getId()))
                                .execute();
                    }
                    SQLite.delete().from(Player.class)
                            .where(PlayerAdapter.GAME_ID.eq(game.getId()))
                            .execute();
                    game.setPlayers(null);
                }
                HashMap playerCache = new HashMap<>(10);
                // Answer documents whose question index is negative, or not below the renvoria's
                // question count, are ignored. With 10 questions, only indexes 0 to 9 are stored.
                int questionCount = game.getRenvoria().getQuestionCount();
                for (AnswerDocumentModel answerDoc : payload.getRenvoriaAnswerDocuments() != null ? payload.getRenvoriaAnswerDocuments() : Collections.<AnswerDocumentModel>emptyList()) {
                    AnswerListModel answerList = answerDoc.getAnswerList();
                    int questionIndex = answerList.getQuestionIndex();
                    if (questionIndex >= 0 && questionIndex < questionCount) {
                        // In a live game, answers to the last question mark the game as concluded.
                        // The game is saved once, because the flag is set afterwards.
                        if (questionIndex == questionCount - 1 && source == RenvoriaGame.GameSource.LIVE && !game.isChallengeConcluded()) {
                            game.setChallengeConcluded(true);
                            saveGameWithDocument(game);
                        }
                        for (AnswerModel answerModel : answerList.getAnswers()) {
                            String playerId = answerModel.getPlayerId();
                            // playerCache maps player ids to the players created in this call, so
                            // each nickname gets one row across all answer documents.
                            Player player = (Player) playerCache.get(playerId);
                            if (player == null) {
                                player = new Player(game, playerId, answerModel.getPlayerCid());
                                playerCache.put(playerId, player);
                                // A player whose id equals ownNickname becomes OWNER and is
                                // recorded on the session before its first save. A null
                                // ownNickname matches no player.
                                if (player.getPlayerId().equals(ownNickname)) {
                                    player.setType(Player.PlayerType.OWNER);
                                    session.setInfo(player);
                                }
                                player.save();
                            }
                            Answer newAnswer = new Answer(player, questionIndex, answerModel);
                            newAnswer.save();
                            player.addScore(newAnswer.getTotalPoints());
                            // The player is saved after every answer so that its running score is
                            // stored. After two answers worth 500 and 800 total points, the saved
                            // score has grown by 1300.
                            player.save();
                        }
                    }
                }
                if (callback != null) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onValue(session);
                        }
                    });
                }
            }
        }, null);
    }

    /**
     * Starts from rows with draft true, ordered newest last-edit first. It is optionally limited
     * to the creator or rows without one, then limited to the folder id, or with includeNoFolder
     * to that folder plus rows without a folder. Conditions added after orderBy still go into the
     * WHERE part of the query.
     */
    public static void loadKahootsFiltered(String creatorId, boolean filterCreator, String folderId, boolean includeNoFolder, ValueCallback2 callback) {
        Where query = SQLite.select().from(Renvoria.class)
                .where(RenvoriaDocumentAdapter.draftProperty.eq(Boolean.TRUE))
                .orderBy(RenvoriaDocumentAdapter.lastEditProperty, false);
        if (filterCreator) {
            query = query.and(OperatorGroup.clause()
                    .and(RenvoriaDocumentAdapter.creatorProperty.isNull())
                    .or(RenvoriaDocumentAdapter.creatorProperty.eq(creatorId)));
        }
        BaseModelQueriable chain;
        if (includeNoFolder) {
            chain = query.and(OperatorGroup.clause()
                    .and(RenvoriaDocumentAdapter.folderIdProperty.eq(folderId))
                    .or(RenvoriaDocumentAdapter.folderIdProperty.isNull()));
        } else {
            chain = query.and(RenvoriaDocumentAdapter.folderIdProperty.eq(folderId));
        }
        chain.async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, List kahoots) {
                        if (callback != null) {
                            callback.onValue(kahoots);
                        }
                    }
                })
                .execute();
    }

    /**
     * Counts the stored games whose source is LIVE, in any state.
     */
    public static long countLiveGames() {
        return SQLite.select(Method.count())
                .from(RenvoriaGame.class)
                .where(RenvoriaGameAdapter.originProperty.eq(RenvoriaGame.GameSource.LIVE))
                .count();
    }

    /**
     * Counts all stored answers of the players, correct or not. With challengeOnly, players whose
     * reloaded game is missing or is not a challenge are skipped, as in countCorrectAnswers.
     */
    private static int countAnswersInList(boolean challengeOnly, List players) {
        int total = 0;
        for (Player player : (List<Player>) players) {
            if (challengeOnly) {
                RenvoriaGame game = null;
                if (player.getGame() != null) {
                    game = findGameById(player.getGame().getId());
                }
                if (game == null || !game.isChallenge()) {
                    continue;
                }
            }
            total += player.getAnswers().size();
        }
        return total;
    }

    /**
     * Delivers favourite rows, plus rows whose source is none of the five excluded ones and that
     * have no stored questions. A null callback returns at once.
     */
    public static void loadPublishedKahootsAll(final ValueCallback2 callback) {
        if (callback == null) {
            return;
        }
        OperatorGroup cond = OperatorGroup.clause().and(RenvoriaDocumentAdapter.favourite.eq(Boolean.TRUE));
        OperatorGroup sourceCondition = OperatorGroup.clause();
        Property sourceProperty = RenvoriaDocumentAdapter.originProperty;
        OperatorGroup fullCond = cond.or(sourceCondition
                .and(sourceProperty.notEq(RenvoriaGame.GameSource.RESULT))
                .and(sourceProperty.notEq(RenvoriaGame.GameSource.ORGANISATION_RESULT))
                .and(sourceProperty.notEq(RenvoriaGame.GameSource.CREATOR))
                .and(sourceProperty.notEq(RenvoriaGame.GameSource.PRIVATE))
                .and(sourceProperty.notEq(RenvoriaGame.GameSource.STUDY_GROUP_CHALLENGE))
                .and(RenvoriaDocumentAdapter.idProperty
                        .notIn(SQLite.select(QuestionAdapter.documentIdProperty)
                                .from(QuestionEntity.class))));
        SQLite.select()
                .from(Renvoria.class)
                .where(fullCond)
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, List kahoots) {
                        callback.onValue(kahoots);
                    }
                })
                .execute();
    }

    private static void invokeListCallbackAsync(ValueCallback2 callback, List items) {
        callback.onValue(items);
    }

    /**
     * Returns a renvoria for the card that is not stored by this method. It updates the stored copy
     * of the same version or builds a new one. A null card, or a card with a null uuid, gives
     * null.
     */
    public static Renvoria createRenvoriaFromCard(RenvoriaCardModel card, RenvoriaGame.GameSource source) {
        if (card != null) {
            // The fetch time is recorded before the uuid check; recordQuizFetchTime itself ignores
            // null or empty ids.
            recordQuizFetchTime(card.getUuid());
            if (card.getUuid() != null) {
                Renvoria renvoria = findRenvoriaByQuizIdAndTime(
                        card.getUuid(),
                        card.getLastEditTimeStamp(),
                        card.getModified()
                );
                if (renvoria == null) {
                    renvoria = new Renvoria(card, source);
                } else {
                    renvoria.applyCard(card);
                }
                // The origin is set on both paths, so a reused row also takes the given source.
                renvoria.setOrigin(source);
                return renvoria;
            }
        }
        return null;
    }

    /**
     * A null game returns without touching the collection or running done. Otherwise the game
     * leaves the in-memory collection at once, before its row is deleted in a transaction.
     */
    public static void deleteGame(RenvoriaGame game, RenvoriaCollection collection, Runnable done) {
        if (game == null) {
            return;
        }
        collection.removeGame(game);
        runInTransaction(db -> deleteGameRecord(game, db), done);
    }

    /**
     * Single-document form of saveDocumentsAsync.
     */
    public static void saveDocumentAsync(RenvoriaDocumentModel document, RenvoriaGame.GameSource source, String folderId, Runnable done) {
        saveDocumentsAsync(Collections.singletonList(document), source, folderId, done);
    }

    /**
     * Finds or creates the renvoria for the document and posts it to the main thread. The callback
     * is checked for null only when the post runs.
     */
    public static void saveDocumentAndNotify(RenvoriaDocumentModel document, RenvoriaGame.GameSource source, ValueCallback2 callback) {
        runInTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper db) {
                Renvoria renvoria = findOrCreateRenvoriaFromDoc(document, null, source);
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onValue(renvoria);
                        }
                    }
                });
            }
        }, null);
    }

    /**
     * Deletes only the game row with this id.
     */
    private static void deleteGameRecord(RenvoriaGame game, DatabaseWrapper db) {
        SQLite.delete().from(RenvoriaGame.class)
                .where(RenvoriaGameAdapter.idProperty.eq(game.getId()))
                .execute();
    }

    /**
     * Counts OWNER player rows, kicked or not, as the games played figure. getOwnerPlayers, by
     * contrast, excludes kicked owners.
     */
    private static int countOwnedGames() {
        return (int) SQLite.select(Method.count())
                .from(Player.class)
                .where(PlayerAdapter.TYPE.eq(Player.PlayerType.OWNER))
                .count();
    }

    private static List getOwnerPlayers() {
        return SQLite.select()
                .from(Player.class)
                .where(PlayerAdapter.TYPE.eq(Player.PlayerType.OWNER))
                .and(PlayerAdapter.KICKED.eq(Boolean.FALSE))
                .queryList();
    }

    /**
     * The collection is copied before the transaction starts, then each player in the copy is
     * saved.
     */
    public static void saveParticipantsAsync(Collection players, Runnable done) {
        ArrayList participants = new ArrayList<>(players);
        runInTransaction(db -> saveAllPlayers(participants, db), done);
    }

    /**
     * Excludes drafts. Called with sortByModified false, it gives the newest row per quiz id in
     * the requested order.
     */
    public static void loadKahootsByIdsNoExtras(Collection quizIds, final ValueCallback2 callback, boolean sortByModified) {
        loadKahootsByQuizIds(quizIds, callback, sortByModified, false);
    }

    /**
     * Only question rows are deleted here; their answer options are not touched.
     */
    public static void deleteQuestionsForRenvoria(long renvoriaId) {
        SQLite.delete()
                .from(QuestionEntity.class)
                .where(QuestionAdapter.documentIdProperty.eq(renvoriaId))
                .execute();
    }

    /**
     * Form of findGameByQuizModeTime that matches any mode.
     */
    private static RenvoriaGame findGameByQuizAndTime(String quizId, long startTime) {
        return findGameByQuizModeTime(quizId, startTime, null);
    }

    /**
     * Form of findOrCreateRenvoriaWithLang with no folder id argument, so only the document's own
     * folder id can apply.
     */
    private static Renvoria findOrCreateRenvoriaFromDoc(RenvoriaDocumentModel renvoriaDoc, RenvoriaCardModel renvoriaCard, RenvoriaGame.GameSource source) {
        return findOrCreateRenvoriaWithLang(renvoriaDoc, renvoriaCard, source, null);
    }

    /**
     * Reuses the top row for the quiz ordered on modified time, drafts included. Otherwise it
     * builds an unsaved renvoria from the result, with the result's question count.
     */
    private static Renvoria findOrCreateResultRenvoria(ResultModel result, RenvoriaGame.GameSource source, String creatorId) {
        Renvoria existing = SQLite.select()
                .from(Renvoria.class)
                .where(RenvoriaDocumentAdapter.uuidProperty.eq(result.getQuizId()))
                .orderBy(RenvoriaDocumentAdapter.modifiedProperty, false)
                .querySingle();
        if (existing == null) {
            existing = new Renvoria(
                    result.getQuizId(),
                    result.getName(),
                    result.getQuizType(),
                    result.isPrivate(),
                    creatorId,
                    source
            );
            existing.setQuestionCount(result.getQuestionCount());
        }
        return existing;
    }

    /**
     * A null model gives null. Otherwise the folder found by id is refreshed from the model, or a
     * new folder is built, and in both cases it is saved before being returned.
     */
    private static RenvoriaFolder saveFolder(RenvoriaFolderModel folderModel, String creatorId) {
        if (folderModel == null) {
            return null;
        }
        RenvoriaFolder existing = findFolderById(folderModel.getId());
        if (existing == null) {
            existing = new RenvoriaFolder(folderModel, creatorId);
            existing.save();
        } else {
            existing.refresh(folderModel, creatorId);
            existing.save();
        }
        return existing;
    }

    /**
     * Returns at most one non-draft renvoria per requested quiz id, in the order of quizIds. Ids
     * with no match are omitted.
     */
    public static List findKahootsByQuizIds(Collection quizIds) {
        List results = SQLite.select()
                .from(Renvoria.class)
                .where(RenvoriaDocumentAdapter.uuidProperty.in(quizIds))
                .and(RenvoriaDocumentAdapter.draftProperty.eq(Boolean.FALSE))
                .queryList();
        return filterKahootsByQuizIds(quizIds, results);
    }

    /**
     * For each card with a uuid, reuses the renvoria of the same version or builds a card-only
     * renvoria, then refreshes it from the card and applies the folder id. All of them are stored
     * together in one batch.
     */
    private static void saveChallengeCards(List models, RenvoriaGame.GameSource source, DatabaseWrapper db) {
        ArrayList cards = new ArrayList<>();
        for (RenvoriaCardDocumentModel model : (List<RenvoriaCardDocumentModel>) models) {
            RenvoriaCardModel cardModel = model.getCardModel();
            if (cardModel != null && cardModel.getUuid() != null) {
                Renvoria renvoria = findRenvoriaByQuizIdAndTime(
                        cardModel.getUuid(),
                        cardModel.getLastEditTimeStamp(),
                        cardModel.getModified()
                );
                if (renvoria == null) {
                    renvoria = new Renvoria(source);
                    // A newly built row is flagged as coming from a card.
                    // findOrCreateRenvoriaWithLang later treats such a row as needing a full
                    // refresh from its document.
                    renvoria.setFromCard(true);
                }
                renvoria.setOrigin(source);
                renvoria.applyCard(cardModel);
                if (model.getFolderModel() != null && model.getFolderModel().getId() != null) {
                    renvoria.setFolderId(model.getFolderModel().getId());
                }
                cards.add(renvoria);
            }
        }
        if (!cards.isEmpty()) {
            saveCards(cards);
        }
    }

    // Deletes the user's stored folders that are no longer in the given list, then stores the given ones
    public static void syncFoldersForUser(String creatorId, List folders, Runnable onComplete) {
        runInTransaction(
                new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper db) {
                        List existing = SQLite.select()
                                .from(RenvoriaFolder.class)
                                .where(FolderAdapter.PARENT_FOLDER_ID.eq(creatorId))
                                .queryList();
                        for (RenvoriaFolder folder : (List<RenvoriaFolder>) existing) {
                            boolean isOrphan = true;
                            for (RenvoriaFolderModel model : (List<RenvoriaFolderModel>) folders) {
                                // A stored folder is kept when its remote id equals any model id.
                                // A folder with a null remote id matches none and is deleted.
                                if (folder != null && folder.getRemoteId() != null && folder.getRemoteId().equals(model.getId())) {
                                    isOrphan = false;
                                }
                            }
                            if (isOrphan) {
                                folder.delete();
                            }
                        }
                        for (RenvoriaFolderModel model : (List<RenvoriaFolderModel>) folders) {
                            // saveFolder already saves the folder, so this extra save applies only
                            // if the row still does not exist.
                            RenvoriaFolder folder = saveFolder(model, creatorId);
                            if (folder != null && !folder.exists()) {
                                folder.save();
                            }
                        }
                    }
                },
                onComplete
        );
    }

    /**
     * Synchronous form of saveCardDocuments on the calling thread. Fetch times are recorded first,
     * then each model's renvoria is found or created and stored. The non-null rows are returned in
     * order, and no folder id is applied.
     */
    public static List saveRenvoriaDocuments(List models, RenvoriaGame.GameSource source) {
        for (RenvoriaCardDocumentModel model : (List<RenvoriaCardDocumentModel>) models) {
            if (model.getDocumentModel() != null) {
                recordQuizFetchTime(model.getDocumentModel().getQuizId());
            }
        }
        List result = new ArrayList<>();
        for (RenvoriaCardDocumentModel model : (List<RenvoriaCardDocumentModel>) models) {
            Renvoria saved = findOrCreateRenvoriaFromDoc(model.getDocumentModel(), model.getCardModel(), source);
            if (saved != null && !saved.exists()) {
                saved.save();
            }
            if (saved != null) {
                result.add(saved);
            }
        }
        return result;
    }

    // Finds the stored renvoria for a document or creates it, refreshing the stored copy only where the document differs
    private static Renvoria findOrCreateRenvoriaWithLang(RenvoriaDocumentModel renvoriaDoc, RenvoriaCardModel renvoriaCard, RenvoriaGame.GameSource source, String folderId) {
        if (renvoriaDoc == null) {
            return null;
        }
        // The exact lookup uses the document's last edit time, or 0 when it has none. A document
        // without edit info therefore matches a row with last edit 0 and the same modified time.
        Renvoria renvoria = findRenvoriaByQuizIdAndTime(renvoriaDoc.getQuizId(),
                renvoriaDoc.getLastEdit() != null ? renvoriaDoc.getLastEdit().getEditTimestamp().longValue() : 0L,
                renvoriaDoc.getModified());
        boolean cardChanged = false;
        boolean documentChanged;
        // A row found only through the fallback lookup is a different version, so it is marked for
        // a refresh.
        if (renvoria == null && (renvoria = findRenvoriaByQuizId(renvoriaDoc.getQuizId())) != null) {
            documentChanged = true;
        } else {
            documentChanged = false;
        }
        boolean created;
        if (renvoria == null) {
            renvoria = new Renvoria(renvoriaDoc, source);
            created = true;
        } else {
            created = false;
        }
        // The document's own folder id, when set, overrides the folderId argument.
        if (renvoriaDoc.getFolderId() != null) {
            folderId = renvoriaDoc.getFolderId();
        }
        boolean folderChanged = folderChanged(renvoria, renvoriaDoc, folderId);
        boolean metadataChanged;
        if (!created) {
            // A stored renvoria with no questions, or one marked incomplete, is refreshed from the
            // document even if the version matches.
            if (countQuestionsForRenvoria(renvoria) == 0L || renvoria.isFromCard() || folderChanged) {
                documentChanged = true;
            }
            if (renvoriaDoc.getSlug() != null && renvoria.getSlug() == null
                    || renvoriaDoc.getLockHolderId() != null && !renvoriaDoc.getLockHolderId().equals(renvoria.getLockHolderId())) {
                documentChanged = true;
            }
            // The moderation resolution from the document is copied when it differs from the
            // stored one. If the document has no resolution while the stored renvoria has one, the
            // stored resolution is cleared. Either change marks the metadata as changed.
            if (renvoriaDoc.getMetadata() != null && renvoriaDoc.getMetadata().getModeration() != null
                    && renvoriaDoc.getMetadata().getModeration().getResolution() != null
                    && !renvoriaDoc.getMetadata().getModeration().getResolution().equals(renvoria.getModerationResolution())) {
                renvoria.setModerationResolution(renvoriaDoc.getMetadata().getModeration().getResolution());
                metadataChanged = true;
            } else if (renvoriaDoc.getMetadata() != null && renvoriaDoc.getMetadata().getModeration() != null
                    && renvoriaDoc.getMetadata().getModeration().getResolution() != null || renvoria.getModerationResolution() == null) {
                metadataChanged = false;
            } else {
                renvoria.setModerationResolution(null);
                metadataChanged = true;
            }
        } else {
            metadataChanged = false;
        }
        // Read-aloud support is refreshed when the document's language info disagrees with the
        // stored flag. It is also refreshed when the document has no language info and the flag is
        // false.
        if (renvoriaDoc.getLanguageInfoModel() != null
                && renvoria.isReadAloudSupported() != renvoriaDoc.getLanguageInfoModel().getReadAloudSupported().booleanValue()) {
            documentChanged = true;
        }
        if (renvoriaDoc.getLanguageInfoModel() == null && !renvoria.isReadAloudSupported()) {
            documentChanged = true;
        }
        // Any document with cover media forces a full refresh.
        if (renvoriaDoc.getCoverMedia() != null) {
            documentChanged = true;
        }
        // A newly created renvoria was already built from the document, so it is not refreshed
        // again.
        if (documentChanged && !created) {
            renvoria.applyDocumentModel(renvoriaDoc);
        }
        // Card data is applied only when a card is given and isSameCard reports a difference.
        if (renvoriaCard != null && !renvoria.isSameCard(renvoriaCard)) {
            cardChanged = true;
        }
        if (cardChanged) {
            renvoria.applyCard(renvoriaCard);
        }
        if (folderChanged) {
            renvoria.setFolderId(folderId);
        }
        // An unchanged stored renvoria gets an update-only write, and only when its metadata or card
        // changed. A new or refreshed renvoria gets a full save.
        if (!created && !documentChanged) {
            if (metadataChanged || cardChanged) {
                updateRenvoria(renvoria);
            }
        } else {
            renvoria.save();
        }
        return renvoria;
    }

    /**
     * Matches each challenge user to an existing player by nickname. An unknown user becomes a new
     * player: OWNER when its participant user id equals userId or its nickname equals ownNickname,
     * and GHOST otherwise. Its kicked flag comes from the challenge's kicked cid list. An existing
     * player is saved only when its kicked flag or avatar id changed. A challenge with no user
     * list changes nothing.
     */
    private static void syncChallengeUsers(RenvoriaGame game, ChallengeModel challenge, String userId, String ownNickname) {
        List existingPlayers = game.getPlayers();
        List<ChallengeUserModel> challengeUsers = challenge.getChallengeUsersList();
        if (challengeUsers == null) {
            return;
        }
        for (ChallengeUserModel userModel : challengeUsers) {
            List<Integer> kickedList = challenge.getKickedPlayerCids();
            // A null kicked list means no user is kicked.
            boolean kicked = kickedList != null && challenge.getKickedPlayerCids().contains(userModel.getPlayerCid());
            Player foundPlayer = null;
            for (Player player : (List<Player>) existingPlayers) {
                // TextUtils.equals treats two nulls as equal, so a null nickname matches a player
                // whose id is null.
                if (TextUtils.equals(player.getPlayerId(), userModel.getNickname())) {
                    foundPlayer = player;
                    break;
                }
            }
            boolean needsSave = false;
            if (foundPlayer == null) {
                foundPlayer = new Player(game, userModel.getNickname(), userModel.getPlayerCid(), null, null,
                        userModel.getParticipantUserId(),
                        userModel.getParticipantUserId() != null && TextUtils.equals(userId, userModel.getParticipantUserId())
                                || ownNickname != null && TextUtils.equals(ownNickname, userModel.getNickname())
                                ? Player.PlayerType.OWNER : Player.PlayerType.GHOST,
                        userModel.getSolterexAvatarId());
                foundPlayer.setKicked(kicked);
                needsSave = true;
            } else {
                if (foundPlayer.isKicked() != kicked) {
                    foundPlayer.setKicked(kicked);
                    needsSave = true;
                }
                if (!TextUtils.equals(foundPlayer.getSolterexAvatarId(), userModel.getSolterexAvatarId())) {
                    foundPlayer.setSolterexAvatarId(userModel.getSolterexAvatarId());
                    needsSave = true;
                }
            }
            if (needsSave) {
                foundPlayer.save();
            }
        }
    }

    /**
     * Returns the first game at this start time whose renvoria has the given quiz id, and whose mode
     * is equal when a mode is given. A null mode matches any mode.
     */
    private static RenvoriaGame findGameByQuizModeTime(String quizId, long startTime, GameMode mode) {
        List games = SQLite.select()
                .from(RenvoriaGame.class)
                .where(RenvoriaGameAdapter.startTimeProperty.eq(startTime))
                .queryList();
        for (RenvoriaGame game : (List<RenvoriaGame>) games) {
            // The renvoria reference is loaded before its quiz id is read. A game without a renvoria
            // would throw here.
            game.getRenvoria().load();
            if (game.getRenvoria().getUuid().equals(quizId) && (mode == null || mode.equals(game.getMode()))) {
                return game;
            }
        }
        return null;
    }

    /**
     * Picks the submission with the greatest modified value and returns that value, or 0 for an
     * empty list. For modified values 100, 400 and 250 it returns 400.
     */
    private static long latestModifiedTime(List submissions) {
        ChallengeAnswerSubmissionModel latest = (ChallengeAnswerSubmissionModel) ListExtensionsKt.maxByOrNull(submissions, new Function1() {
            @Override
            public Object invoke(Object submission) {
                return ((ChallengeAnswerSubmissionModel) submission).getModified();
            }
        });
        return latest != null ? latest.getModified().longValue() : 0L;
    }

    // Removes invalid options and options beyond the question's limit, then renumbers the rest
    public static boolean trimAnswerOptions(QuestionEntity question) {
        int maxOptions = question.getMaxAnswerOptions();
        int index = 0;
        boolean changed = false;
        // position counts from 1, so with a limit of 4 the fifth option and every later one are
        // deleted.
        int position = 1;
        for (AnswerOption option : question.getAnswerOptions()) {
            if (!question.hasValidContent(option)) {
                option.delete();
                changed = true;
            }
            if (position > maxOptions) {
                option.delete();
                changed = true;
            }
            position++;
        }
        // When anything was deleted, the options list is cleared. The loop then renumbers whatever
        // getAnswerOptions returns, from index 0 upward, saving each option.
        if (changed) {
            question.clearAnswerOptions();
            for (; index < question.getAnswerOptions().size(); index++) {
                AnswerOption option = question.getAnswerOptions().get(index);
                option.setIndex(index);
                option.save();
            }
        }
        return changed;
    }

    /**
     * Loads all games and deletes those whose source is ORGANISATION or ORGANISATION_RESULT and
     * whose host organisation id equals organisationId. equals is called on organisationId, so it
     * must not be null.
     */
    public static void deleteGamesByName(String organisationId, Runnable onComplete) {
        runInTransaction(
                new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper db) {
                        for (RenvoriaGame game : SQLite.select().from(RenvoriaGame.class).queryList()) {
                            if (game.getSource() != RenvoriaGame.GameSource.ORGANISATION && game.getSource() != RenvoriaGame.GameSource.ORGANISATION_RESULT || !organisationId.equals(game.getHostOrganisationId())) {
                                continue;
                            }
                            game.delete();
                        }
                    }
                },
                onComplete
        );
    }

    public static long getLastFetchTime(String quizId) {
        // Returns 0 for a null or empty id and for an id that was never recorded. Otherwise it
        // returns the milliseconds stored by the most recent recordQuizFetchTime.
        if (TextUtils.isEmpty(quizId)) {
            return 0L;
        }
        Long record = (Long) lastFetchTimes.get(quizId);
        return record != null ? record.longValue() : 0L;
    }

    /**
     * All games with a challenge id. countWins uses this list when counting challenges only.
     */
    private static List getChallengeGames() {
        return SQLite.select()
                .from(RenvoriaGame.class)
                .where(RenvoriaGameAdapter.challengeIdProperty.isNotNull())
                .queryList();
    }

    public static void recordQuizFetchTime(String quizId) {
        // Overwrites any earlier time for the id. Null or empty ids are ignored.
        if (!TextUtils.isEmpty(quizId)) {
            lastFetchTimes.put(quizId, System.currentTimeMillis());
        }
    }

    /**
     * Keeps the first folder per remote id, in input order. Each candidate is compared with every
     * kept folder, so the work grows quadratically with the list size.
     */
    private static List distinctFolders(List folders) {
        ArrayList result = new ArrayList<>();
        outer:
        for (RenvoriaFolder folder : (List<RenvoriaFolder>) folders) {
            for (RenvoriaFolder kept : (ArrayList<RenvoriaFolder>) result) {
                if (kept.getRemoteId().equals(folder.getRemoteId())) {
                    continue outer;
                }
            }
            result.add(folder);
        }
        return result;
    }

    /**
     * For each requested quiz id, keeps the first matching renvoria, in the order of quizIds.
     */
    private static List filterKahootsByQuizIds(Collection quizIds, List kahoots) {
        ArrayList result = new ArrayList<>(kahoots.size());
        for (String quizId : (Collection<String>) quizIds) {
            for (Renvoria renvoria : (List<Renvoria>) kahoots) {
                if (quizId.equals(renvoria.getUuid())) {
                    result.add(renvoria);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Changed when a folder appears on a renvoria that had none, or when the renvoria's folder differs
     * from folderId. A renvoria with a folder and a null folderId also counts as changed.
     */
    private static boolean folderChanged(Renvoria renvoria, RenvoriaDocumentModel doc, String folderId) {
        // For a stored folder f1 and folderId f2 it returns true, and for f1 and f1 it returns
        // false. With no stored folder and a document folder g it returns true.
        return renvoria.getFolderId() == null && doc.getFolderId() != null
                || renvoria.getFolderId() != null && !renvoria.getFolderId().equals(folderId);
    }

    /**
     * Sets the answered-question count from countPlayerAnswers as the game's current question
     * index, in memory only and without saving. It then returns whether the game reports finished
     * or answered. A null game gives false.
     */
    public static boolean updateGameStatus(RenvoriaGame game) {
        if (game == null) {
            return false;
        }
        game.setCurrentQuestionIndex(countPlayerAnswers(game));
        return game.isFinishedOrAnswered();
    }

    public static void handleChallengeAsync(ChallengeModel challenge, String userId, Function1 callback) {
        // The lookup and the update run in one transaction. The callback, when given, is posted to
        // the main thread with the game or null.
        runInTransaction(db -> applyChallengeModel(challenge, userId, callback, db), null);
    }

    private static void applyChallengeModel(ChallengeModel challenge, String userId, Function1 callback, DatabaseWrapper db) {
        // When no stored game has this quiz id and start time, nothing changes, but the callback
        // still receives null.
        RenvoriaGame game = findGameByQuizAndTime(challenge.getQuizId(), challenge.getStartTime());
        if (game != null) {
            applyChallengeToGame(game, challenge, userId);
        }
        if (callback != null) {
            getMainHandler().post(() -> invokeGameCallback(callback, game));
        }
    }

    /**
     * Deletes the renvoria row and the rows with its quiz id that match the draft condition, then
     * its games. After that it removes players without a game, answers without a player, its
     * questions, and options without a question. Each orphan sweep must follow the deletion it
     * depends on.
     */
    private static void purgeRenvoriaData(Renvoria renvoria) {
        long renvoriaId = renvoria.getId();
        SQLite.delete().from(Renvoria.class)
                .where(RenvoriaDocumentAdapter.idProperty.eq(renvoriaId))
                .and(RenvoriaDocumentAdapter.draftProperty.eq(Boolean.TRUE))
                .execute();
        SQLite.delete().from(Renvoria.class)
                .where(RenvoriaDocumentAdapter.uuidProperty.eq(renvoria.getUuid()))
                .and(RenvoriaDocumentAdapter.draftProperty.eq(Boolean.TRUE))
                .execute();
        SQLite.delete().from(RenvoriaGame.class)
                .where(RenvoriaGameAdapter.documentIdProperty.eq(renvoriaId))
                .execute();
        SQLite.delete().from(Player.class)
                .where(PlayerAdapter.GAME_ID
                        .notIn(SQLite.select(RenvoriaGameAdapter.idProperty).from(RenvoriaGame.class)))
                .execute();
        SQLite.delete().from(Answer.class)
                .where(AnswerTable.PLAYER_ID
                        .notIn(SQLite.select(PlayerAdapter.ID).from(Player.class)))
                .execute();
        SQLite.delete().from(QuestionEntity.class)
                .where(QuestionAdapter.documentIdProperty.eq(renvoriaId))
                .execute();
        SQLite.delete().from(AnswerOption.class)
                .where(AnswerOptionAdapter.QUESTION_ID
                        .notIn(SQLite.select(QuestionAdapter.idProperty).from(QuestionEntity.class)))
                .execute();
    }

    /**
     * For each stored copy with this quiz id, deletes every row with that quiz id, drafts
     * included, and then the dependents in parent-to-child order. After the first pass the renvoria
     * rows are already gone, but the loop still runs its per-id deletes on the remaining copies it
     * loaded.
     */
    private static void deleteRenvoriaData(String quizId) {
        for (Renvoria renvoria : (List<Renvoria>) getKahootsByQuizId(quizId)) {
            long renvoriaId = renvoria.getId();
            SQLite.delete().from(Renvoria.class)
                    .where(RenvoriaDocumentAdapter.idProperty.eq(renvoriaId))
                    .execute();
            SQLite.delete().from(Renvoria.class)
                    .where(RenvoriaDocumentAdapter.uuidProperty.eq(renvoria.getUuid()))
                    .execute();
            SQLite.delete().from(RenvoriaGame.class)
                    .where(RenvoriaGameAdapter.documentIdProperty.eq(renvoriaId))
                    .execute();
            SQLite.delete().from(Player.class)
                    .where(PlayerAdapter.GAME_ID
                            .notIn(SQLite.select(RenvoriaGameAdapter.idProperty).from(RenvoriaGame.class)))
                    .execute();
            SQLite.delete().from(Answer.class)
                    .where(AnswerTable.PLAYER_ID
                            .notIn(SQLite.select(PlayerAdapter.ID).from(Player.class)))
                    .execute();
            SQLite.delete().from(QuestionEntity.class)
                    .where(QuestionAdapter.documentIdProperty.eq(renvoriaId))
                    .execute();
            SQLite.delete().from(AnswerOption.class)
                    .where(AnswerOptionAdapter.QUESTION_ID
                            .notIn(SQLite.select(QuestionAdapter.idProperty).from(QuestionEntity.class)))
                    .execute();
        }
    }
}
