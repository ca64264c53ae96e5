/*
 * Maps Player objects to the Player table for DBFlow. It declares the column properties and
 * supplies the SQL for create, insert, update and delete. It also binds a player's fields into
 * prepared statements and fills a player from a cursor row. Each override that takes an Object
 * casts it to Player and forwards to a typed method that does the work. Deleting a player also
 * deletes that player's answers through the Answer adapter, and SQLite's autoincrement key
 * supplies the row id.
 */
package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class PlayerAdapter extends ModelAdapter {
	/**
	 * Column properties for building queries; POINTS holds the player's score and GAME_ID the
	 * owning game's id.
	 */
	public static final Property ID;
	public static final Property PLAYER_ID;
	public static final Property PLAYER_CID;
	public static final WrapperProperty TYPE;
	public static final Property POINTS;
	public static final Property PARTICIPANT_USER_ID;
	public static final Property KICKED;
	public static final Property SOLTEREX_AVATAR_ID;
	public static final Property CHARACTER_ID;
	public static final Property ACCESSORY_ID;
	public static final Property GAME_ID;

	static {
		ID = new Property(Player.class, "id");
		PLAYER_ID = new Property(Player.class, "playerId");
		PLAYER_CID = new Property(Player.class, "playerCid");
		TYPE = new WrapperProperty(Player.class, "type");
		POINTS = new Property(Player.class, "points");
		PARTICIPANT_USER_ID = new Property(Player.class, "participantUserId");
		KICKED = new Property(Player.class, "kicked");
		SOLTEREX_AVATAR_ID = new Property(Player.class, "solterexAvatarId");
		CHARACTER_ID = new Property(Player.class, "characterId");
		ACCESSORY_ID = new Property(Player.class, "accessoryId");
		GAME_ID = new Property(Player.class, "game_id");
	}

	/**
	 * Same column order as the insert statements.
	 */
	public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{
		ID, PLAYER_ID, PLAYER_CID, TYPE, POINTS, PARTICIPANT_USER_ID, KICKED, SOLTEREX_AVATAR_ID, CHARACTER_ID, ACCESSORY_ID, GAME_ID
	};

	public PlayerAdapter(DatabaseDefinition config) {
		super(config);
	}

	@Override
	public boolean delete(Object model) {
		return deleteWithAnswers((Player) model);
	}

	@Override
	public boolean delete(Object model, DatabaseWrapper wrapper) {
		return deleteWithAnswersIn((Player) model, wrapper);
	}

	/**
	 * Reports the id column as the autoincrement key.
	 */
	@Override
	public Number getAutoIncrementingId(Object model) {
		return getIdAsNumber((Player) model);
	}

	@Override
	public final String getInsertStatementQuery() {
		// Eleven placeholders including id, filled by bindInsertValuesWithId through
		// bindToInsertStatement.
		return "INSERT INTO `Player`(`id`,`playerId`,`playerCid`,`type`,`points`,`participantUserId`,`kicked`,`solterexAvatarId`,`characterId`,`accessoryId`,`game_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getCreationQuery() {
		// The game_id key uses NO ACTION for update and delete, so changing or deleting a game
		// never rewrites or removes player rows.
		return "CREATE TABLE IF NOT EXISTS `Player`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `playerId` TEXT, `playerCid` INTEGER, `type` TEXT, `points` INTEGER, `participantUserId` TEXT, `kicked` INTEGER, `solterexAvatarId` TEXT, `characterId` INTEGER, `accessoryId` INTEGER, `game_id` INTEGER, FOREIGN KEY(`game_id`) REFERENCES "
				+ FlowManager.getTableName(RenvoriaGame.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `Player` WHERE `id`=?";
	}

	@Override
	public final String getCompiledStatementQuery() {
		// The insert without the id column, leaving SQLite to assign it; bindInsertValues fills
		// its ten placeholders when the offset is 0.
		return "INSERT INTO `Player`(`playerId`,`playerCid`,`type`,`points`,`participantUserId`,`kicked`,`solterexAvatarId`,`characterId`,`accessoryId`,`game_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getUpdateStatementQuery() {
		// Twelve placeholders: eleven SET values including id, then the id again for the WHERE
		// clause.
		return "UPDATE `Player` SET `id`=?,`playerId`=?,`playerCid`=?,`type`=?,`points`=?,`participantUserId`=?,`kicked`=?,`solterexAvatarId`=?,`characterId`=?,`accessoryId`=?,`game_id`=? WHERE `id`=?";
	}

	@Override
	public long insert(Object model) {
		return insertRecord((Player) model);
	}

	@Override
	public long insert(Object model, DatabaseWrapper wrapper) {
		return insertRecordIn((Player) model, wrapper);
	}

	@Override
	public boolean save(Object model) {
		return saveRecord((Player) model);
	}

	@Override
	public boolean save(Object model, DatabaseWrapper wrapper) {
		return saveRecordIn((Player) model, wrapper);
	}

	@Override
	public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
		bindUpdateValues(statement, (Player) model);
	}

	@Override
	public final String getTableName() {
		return "`Player`";
	}

	@Override
	public boolean update(Object model) {
		return updateRecord((Player) model);
	}

	@Override
	public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
		// Fills the single placeholder of the delete query.
		bindId(statement, (Player) model);
	}

	@Override
	public boolean update(Object model, DatabaseWrapper wrapper) {
		return updateRecordIn((Player) model, wrapper);
	}

	@Override
	public void bindToInsertValues(DatabaseStatement statement, Object model, int position) {
		bindInsertValues(statement, (Player) model, position);
	}

	@Override
	public void updateAutoIncrement(Object model, Number id) {
		setIdFromNumber((Player) model, id);
	}

	public final void bindId(DatabaseStatement statement, Player model) {
		statement.bindLong(1, model.getId());
	}

	/**
	 * Binds the ten non-id columns after the given offset. Offset 0 fills placeholders 1 to 10 for
	 * the id-less insert. Offset 1 fills 2 to 11 once bindInsertValuesWithId has put the id at 1.
	 * Type is written by enum name and kicked as 1 or 0. A null type, characterId, accessoryId or
	 * game is written as NULL.
	 */
	public final void bindInsertValues(DatabaseStatement statement, Player model, int position) {
		statement.bindStringOrNull(position + 1, model.getPlayerId());
		statement.bindLong(position + 2, model.getPlayerCid());
		statement.bindStringOrNull(position + 3, model.getType() != null ? model.getType().name() : null);
		statement.bindLong(position + 4, model.getScore());
		statement.bindStringOrNull(position + 5, model.getParticipantUserId());
		statement.bindLong(position + 6, model.isKicked() ? 1L : 0L);
		statement.bindStringOrNull(position + 7, model.getSolterexAvatarId());
		statement.bindNumberOrNull(position + 8, model.getCharacterId());
		statement.bindNumberOrNull(position + 9, model.getAccessoryId());
		if (model.getGame() != null) {
			statement.bindLong(position + 10, model.getGame().getId());
		} else {
			statement.bindNull(position + 10);
		}
	}

	@Override
	public boolean exists(Object model, DatabaseWrapper wrapper) {
		return existsInDatabase((Player) model, wrapper);
	}

	public final void bindInsertValuesWithId(DatabaseStatement statement, Player model) {
		statement.bindLong(1, model.getId());
		bindInsertValues(statement, model, 1);
	}

	public final void bindUpdateValues(DatabaseStatement statement, Player model) {
		statement.bindLong(1, model.getId());
		statement.bindStringOrNull(2, model.getPlayerId());
		statement.bindLong(3, model.getPlayerCid());
		statement.bindStringOrNull(4, model.getType() != null ? model.getType().name() : null);
		statement.bindLong(5, model.getScore());
		statement.bindStringOrNull(6, model.getParticipantUserId());
		statement.bindLong(7, model.isKicked() ? 1L : 0L);
		statement.bindStringOrNull(8, model.getSolterexAvatarId());
		statement.bindNumberOrNull(9, model.getCharacterId());
		statement.bindNumberOrNull(10, model.getAccessoryId());
		if (model.getGame() != null) {
			statement.bindLong(11, model.getGame().getId());
		} else {
			statement.bindNull(11);
		}
		// Repeats the id held in the model for the WHERE clause, so the row is matched by that id
		// even though id is also among the SET values.
		statement.bindLong(12, model.getId());
	}

	@Override
	public final Class getModelClass() {
		return Player.class;
	}

	// Also deletes the player's answers and clears the loaded list
	public final boolean deleteWithAnswers(Player player) {
		// The player row goes first, and the result reports only that delete; answer deletion
		// follows either way.
		boolean result = super.delete(player);

		// getAnswers queries the player's Answer rows by id when nothing is cached, so answers are
		// deleted even if they were never loaded.
		if (player.getAnswers() != null) {
			FlowManager.getModelAdapter(Answer.class).deleteAll(player.getAnswers());
		}
		// Cleared so a later getAnswers queries again rather than returning the deleted answers.
		player.answers = null;

		return result;
	}

	public final boolean deleteWithAnswersIn(Player player, DatabaseWrapper databaseWrapper) {
		// Same as deleteWithAnswers, but both deletes run through the given wrapper; the lazy
		// answer query inside getAnswers runs without it.
		boolean result = super.delete(player, databaseWrapper);

		if (player.getAnswers() != null) {
			FlowManager.getModelAdapter(Answer.class).deleteAll(player.getAnswers(), databaseWrapper);
		}
		player.answers = null;

		return result;
	}

	public final boolean existsInDatabase(Player model, DatabaseWrapper wrapper) {
		// An id of 0 or below means not yet inserted and returns false without a query; otherwise
		// it checks for a row with this id.
		return model.getId() > 0 && SQLite.selectCountOf().from(Player.class)
				.where(getPrimaryKeyCondition(model)).hasData(wrapper);
	}

	@Override
	public OperatorGroup getPrimaryConditionClause(Object model) {
		return getPrimaryKeyCondition((Player) model);
	}

	public final Number getIdAsNumber(Player model) {
		return model.getId();
	}

	/**
	 * Matches on the id column alone.
	 */
	public final OperatorGroup getPrimaryKeyCondition(Player model) {
		OperatorGroup clause = OperatorGroup.clause();
		clause.and(ID.eq(model.getId()));
		return clause;
	}

	public final long insertRecord(Player model) {
		return super.insert(model);
	}

	public final long insertRecordIn(Player model, DatabaseWrapper wrapper) {
		return super.insert(model, wrapper);
	}

	/**
	 * Missing or NULL columns fall back to defaults. type becomes null, kicked false, and
	 * characterId and accessoryId null. Answers are not read here; they load lazily later.
	 */
	public final void loadFromCursor(FlowCursor cursor, Player model) {
		model.setId(cursor.getLongOrDefault("id"));
		model.setPlayerId(cursor.getStringOrDefault("playerId"));
		model.setPlayerCid(cursor.getIntOrDefault("playerCid"));
		int index = cursor.getColumnIndex("type");
		if (index == -1 || cursor.isNull(index)) {
			model.setType(null);
		} else {
			try {
				// valueOf throws IllegalArgumentException for a name with no matching constant,
				// such as one stored before a rename; such rows load with a null type.
				model.setType(Player.PlayerType.valueOf(cursor.getString(index)));
			} catch (IllegalArgumentException e) {
				model.setType(null);
			}
		}
		model.setScore(cursor.getIntOrDefault("points"));
		model.setParticipantUserId(cursor.getStringOrDefault("participantUserId"));
		index = cursor.getColumnIndex("kicked");
		if (index == -1 || cursor.isNull(index)) {
			model.setKicked(false);
		} else {
			model.setKicked(cursor.getBoolean(index));
		}
		model.setSolterexAvatarId(cursor.getStringOrDefault("solterexAvatarId"));
		model.setCharacterId(cursor.getIntOrDefault("characterId", null));
		model.setAccessoryId(cursor.getIntOrDefault("accessoryId", null));
		index = cursor.getColumnIndex("game_id");
		if (index == -1 || cursor.isNull(index)) {
			model.setGame(null);
		} else {
			// A placeholder game carrying only the id. Its other fields stay at their defaults,
			// and setGame does not add this player to it.
			model.setGame(new RenvoriaGame());
			model.getGame().setId(cursor.getLong(index));
		}
	}

	@Override
	public void loadFromCursor(FlowCursor cursor, Object model) {
		loadFromCursor(cursor, (Player) model);
	}

	@Override
	public final Player newInstance() {
		return new Player();
	}

	public final boolean saveRecord(Player model) {
		return super.save(model);
	}

	public final boolean saveRecordIn(Player model, DatabaseWrapper databaseWrapper) {
		return super.save(model, databaseWrapper);
	}

	@Override
	public void bindToInsertStatement(DatabaseStatement statement, Object model) {
		bindInsertValuesWithId(statement, (Player) model);
	}

	public final boolean updateRecord(Player model) {
		return super.update(model);
	}

	public final boolean updateRecordIn(Player model, DatabaseWrapper databaseWrapper) {
		return super.update(model, databaseWrapper);
	}

	@Override
	public final ModelSaver createSingleModelSaver() {
		// DBFlow's AutoIncrementModelSaver; after an insert the generated row id reaches the model
		// through updateAutoIncrement and setIdFromNumber.
		return new AutoIncrementModelSaver();
	}

	public final void setIdFromNumber(Player model, Number id) {
		model.setId(id.longValue());
	}
}
