/*
 * Represents one participant of a game as a DBFlow model and tracks that player's answers, score
 * and answer streaks. Answers are read lazily from the Answer table by this player's id and cached
 * in a copy-on-write list. A second cache holds only the correct answers, and clearCache drops
 * both so the next read queries again. Streaks are derived once, by walking the answers in
 * position order, when a streak query or mark call first gets a question list. Later marks adjust
 * the counters directly.
 */
package no.ixbevan.renvoria.android.data.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.AsyncModel;
import com.raizlabs.android.dbflow.structure.BaseModel;

import no.ixbevan.renvoria.android.solterex.SolterexManager;

public class Player extends BaseModel implements Serializable {
	List correctAnswers;
	/**
	 * Null until getAnswers, setAnswers, sortAnswers or the copy constructor fills it.
	 * PlayerAdapter sets it back to null after deleting a player.
	 */
	CopyOnWriteArrayList answers;
	List bufferedAnswers;

	/**
	 * Stored by constant name in the type column, so renaming a constant makes existing rows load
	 * with a null type.
	 */
	public enum PlayerType {
		OWNER,
		GHOST,
		BOT,
	}

	/**
	 * Row id in the Player table; 0 until an insert assigns one, and the key used to query this
	 * player's answers.
	 */
	private long id;
	private String playerId;
	private int playerCid;
	private PlayerType type;
	private int score;
	private String participantUserId;
	private boolean kicked;
	private String solterexAvatarId;
	private Integer characterId;
	private Integer accessoryId;
	private RenvoriaGame game;

	/**
	 * PlayerAdapter binds none of the fields from here down, so they live only in memory and start
	 * at their defaults after loading.
	 */
	private int storedScore;
	private int correctStreak;
	private int incorrectStreak;
	/**
	 * Stays true through clearCache, so streaks are not derived again after a reload.
	 */
	private boolean evaluated;

	private String name;

	public Player() {}

	public Player(RenvoriaGame game, String playerId, int playerCid) {
		this(game, playerId, playerCid, null, null, null, PlayerType.GHOST, null);
	}

	public Player(RenvoriaGame game, String playerId, int playerCid, Integer characterId, Integer accessoryId, String participantUserId, PlayerType type) {
		this(game, playerId, playerCid, characterId, accessoryId, participantUserId, type, null);
	}

	/**
	 * The game gets this player through addPlayer before playerId and the other fields are
	 * assigned, so it sees them still at their defaults.
	 */
	public Player(RenvoriaGame game, String playerId, int playerCid, Integer characterId, Integer accessoryId, String participantUserId, PlayerType type, String solterexAvatarId) {
		this.game = game;
		if (game != null) {
			game.addPlayer(this);
		}
		this.playerId = playerId;
		this.playerCid = playerCid;
		this.characterId = characterId;
		this.accessoryId = accessoryId;
		this.participantUserId = participantUserId;
		this.type = type;
		this.solterexAvatarId = solterexAvatarId;
	}

	/**
	 * Copies a player into another game without registering it there or copying the row id, which
	 * stays 0. The game must be non-null whenever answers are copied.
	 */
	public Player(RenvoriaGame game, Player sourcePlayer, boolean withAnswers) {
		this.game = game;
		playerId = sourcePlayer.getPlayerId();
		playerCid = sourcePlayer.getPlayerCid();
		type = sourcePlayer.getType();

		// An owner's answers are only copied when requested
		if (withAnswers || type != PlayerType.OWNER) {
			List sourceAnswers = sourcePlayer.getAnswers();
			ArrayList localAnswerList = new ArrayList(sourceAnswers.size());

			for (Object rawAnswer : sourceAnswers) {
				Answer localAnswer = (Answer) rawAnswer;

				// Drops answers at or beyond the target game's question count; only kept answers
				// add to score. With 5 questions, answers at positions 0, 3 and 7 keep the first
				// two.
				if (localAnswer.getPosition() < game.getRenvoria().getQuestions().size()) {
					Answer answer = new Answer(this, localAnswer);
					localAnswerList.add(answer);
					score += answer.getTotalPoints();
				}
			}

			answers = new CopyOnWriteArrayList<Object>(localAnswerList);
		}
	}

	/**
	 * If streaks were never derived, all stored answers are walked first, and then this call adds
	 * one more. Inside evaluateAnswers the flag is already set, so this branch is skipped.
	 */
	public void markCorrectAnswer(List questions) {
		if (!evaluated) {
			evaluateAnswers(questions);
		}
		incorrectStreak = 0;
		correctStreak++;
	}

	public boolean isKicked() {
		return kicked;
	}

	public boolean isOwner() {
		return type == PlayerType.OWNER;
	}

	public void clearCache() {
		answers = null;
		correctAnswers = null;
		bufferedAnswers = null;
	}

	public void setAccessoryId(Integer accessoryId) {
		this.accessoryId = accessoryId;
	}

	public void setAnswers(List answers) {
		synchronized (this) {
			this.answers = new CopyOnWriteArrayList(answers);
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCharacterId(Integer characterId) {
		this.characterId = characterId;
	}

	public void setGame(RenvoriaGame game) {
		this.game = game;
	}

	public void setKicked(boolean kicked) {
		this.kicked = kicked;
	}

	public void setStoredScore(int storedScore) {
		this.storedScore = storedScore;
	}

	public void setParticipantUserId(String participantUserId) {
		this.participantUserId = participantUserId;
	}

	public void setPlayerCid(int playerCid) {
		this.playerCid = playerCid;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setType(PlayerType type) {
		this.type = type;
	}

	/**
	 * Installs a new list ordered by ascending position. The sort is stable, so answers that share
	 * a position keep their order. Lists obtained earlier from getAnswers keep their old order.
	 */
	public void sortAnswers() {
		List answers = getAnswers();
		ArrayList sortedAnswers = new ArrayList(answers);
		Collections.sort(sortedAnswers, new Comparator<Answer>() {
			public int compareByPosition(Answer answer1, Answer answer2) {
				return answer1.getPosition() - answer2.getPosition();
			}

			@Override
			public int compare(Answer answer1, Answer answer2) {
				return compareByPosition(answer1, answer2);
			}
		});

		this.answers = new CopyOnWriteArrayList(sortedAnswers);
	}

	/**
	 * Replaces the cached answer with the same id in place, or appends a new one. Both caches are
	 * loaded first when answers are missing. A replacement never touches correctAnswers.
	 */
	public void putAnswer(Answer answer) {
		if (answer == null) {
			return;
		}

		if (answers == null) {
			getAnswers();
			getCorrectAnswers();
		}

		Answer answerForCid = null;
		Iterator<Answer> iterator = answers.iterator();

		while (iterator.hasNext()) {
			Answer entry = iterator.next();
			if (entry.getId() == answer.getId()) {
				answerForCid = entry;
				break;
			}
		}

		if (answerForCid != null) {
			answers.set(answers.indexOf(answerForCid), answer);
		} else {
			answers.add(answer);

			// Only add new answers to cache if it exists
			if (correctAnswers != null && answer.isCorrect()) {
				correctAnswers.add(answer);
			}
		}
	}

	public void addScore(int points) {
		score += points;
	}

	public AsyncModel toView() {
		return new AsyncModel(this);
	}

	/**
	 * Recomputes the streaks over answers in position order. A null question list leaves the state
	 * untouched and not evaluated. Answers outside the list, and questions that fail
	 * isScoredWithCorrectAnswer, do not affect either streak.
	 */
	public void evaluateAnswers(List questions) {
		if (questions == null) {
			return;
		}

		// Must be set before the loop, because the mark methods call back here while the flag is
		// false and would otherwise recurse. Counters are not reset. Answers at positions 0, 1, 2
		// judged correct, correct, incorrect end with correctStreak 0 and incorrectStreak 1.
		evaluated = true;
		sortAnswers();

		for (Object rawAnswer : getAnswers()) {
			Answer answer = (Answer) rawAnswer;
			int position = answer.getPosition();

			if (position < 0 || position >= questions.size()) {
				continue;
			}

			QuestionEntity question = (QuestionEntity) questions.get(position);
			if (!question.isScoredWithCorrectAnswer()) {
				continue;
			}

			if (question.isAnswerCorrect(answer)) {
				markCorrectAnswer(questions);
			} else {
				markIncorrectAnswer(questions);
			}
		}
	}

	public Integer getAccessoryId() {
		return accessoryId;
	}

	/**
	 * With a null list and no prior evaluation, returns the current counter and leaves evaluation
	 * for a later call.
	 */
	public int getIncorrectStreak(List questions) {
		if (!evaluated) {
			evaluateAnswers(questions);
		}

		return incorrectStreak;
	}

	public Integer getCharacterId() {
		return characterId;
	}

	public List<Answer> getAnswers() {
		if (answers == null) {
			List answerList = SQLite.select().from(Answer.class).where(AnswerTable.PLAYER_ID
					.eq(id)).queryList();
			answers = new CopyOnWriteArrayList(answerList);
		}

		return answers;
	}

	public String getSolterexAvatarId() {
		return solterexAvatarId;
	}

	/**
	 * Queries again whenever the cache is null or empty, so a player with no correct answers
	 * reaches the database on every call.
	 */
	public List<Answer> getCorrectAnswers() {
		if (correctAnswers == null || correctAnswers.isEmpty()) {
			correctAnswers = SQLite.select().from(Answer.class).
					where(AnswerTable.PLAYER_ID.eq(id)).
					and(AnswerTable.CORRECT.eq(true)).
					queryList();
		}

		return correctAnswers;
	}

	public long getId() {
		return id;
	}

	public String getSolterexAvatarUrl() {
		return SolterexManager.getStickerUrlForAvatar(solterexAvatarId);
	}

	/**
	 * Keeps the stored correct answers whose position indexes into the given questions and which
	 * that question's isAnswerCorrect accepts. Positions out of range are skipped.
	 */
	public List getCorrectAnswersFor(List questions) {
		List answers = getCorrectAnswers();
		ArrayList acceptedAnswers = new ArrayList(answers.size());

		for (Object rawAnswer : answers) {
			Answer answer = (Answer) rawAnswer;
			int position = answer.getPosition();

			if (position >= 0 && position < questions.size()) {
				QuestionEntity question = (QuestionEntity) questions.get(position);
				if (question.isAnswerCorrect(answer)) {
					acceptedAnswers.add(answer);
				}
			}
		}

		return acceptedAnswers;
	}

	public RenvoriaGame getGame() {
		return game;
	}

	/**
	 * Inclusive of index: positions 0, 1, 3 worth 10, 20, 30 with index 1 give 30.
	 */
	public int getScoreUpTo(int index) {
		List answers = getAnswers();
		int points = 0;

		for (Object answer : answers) {
			if (((Answer) answer).getPosition() <= index) {
				points += ((Answer) answer).getTotalPoints();
			}
		}

		return points;
	}

	public int getCorrectStreak(List questions) {
		if (!evaluated) {
			evaluateAnswers(questions);
		}

		return correctStreak;
	}

	/**
	 * Returns the first match in current list order, loading answers if needed.
	 */
	public Answer getAnswerForQuestion(int index) {
		boolean gotAnswers = hasAnswers();

		if (gotAnswers) {
			for (Object rawAnswer : getAnswers()) {
				Answer answer = (Answer) rawAnswer;
				if (answer.getPosition() == index) {
					return answer;
				}
			}
		}

		return null;
	}

	public String getParticipantUserId() {
		return participantUserId;
	}

	public int getPlayerCid() {
		return playerCid;
	}

	public String getPlayerId() {
		return playerId;
	}

	public int getScore() {
		return score;
	}

	public void setSolterexAvatarId(String solterexAvatarId) {
		this.solterexAvatarId = solterexAvatarId;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getBestScore() {
		return Math.max(score, storedScore);
	}

	public PlayerType getType() {
		return type;
	}

	public boolean hasAnswers() {
		return !getAnswers().isEmpty();
	}

	public boolean hasSolterexAvatar() {
		return solterexAvatarId != null && !solterexAvatarId.isEmpty();
	}

	public boolean isAnswersLoaded() {
		return answers != null;
	}

	public void markIncorrectAnswer(List questions) {
		if (!evaluated) {
			evaluateAnswers(questions);
		}

		correctStreak = 0;
		incorrectStreak++;
	}
}
