/*
 * Converts ImageEffect objects to and from rows of the ImageEffect table for DBFlow, supplying the
 * table's SQL and the binders that fill each statement's placeholders. Each Object-typed override
 * casts the model and delegates to a typed helper, and the helpers use the model's package-private
 * fields directly. The question and media option links are stored only as foreign-key ids. Writing
 * binds the linked object's id, and reading rebuilds a bare object that holds just that id. Rows
 * are found, updated and deleted by the auto-incremented id alone.
 */
package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.cache.ModelCache;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.cache.SimpleMapCache;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;



/**
 * Maps {@link ImageEffect} objects to and from rows of the `ImageEffect` table.
 */
public final class ImageEffectAdapter extends ModelAdapter {

  public static final Property ID =
      new Property(ImageEffect.class, "id");

  public static final Property TYPE =
      new Property(ImageEffect.class, "type");

  public static final Property GRID_COLUMNS =
      new Property(ImageEffect.class, "gridColumns");

  public static final Property GRID_ROWS =
      new Property(ImageEffect.class, "gridRows");

  public static final Property GRID_ORDER =
      new Property(ImageEffect.class, "gridOrder");

  /**
   * Foreign-key column holding the linked QuestionEntity's id, or NULL when none is linked.
   */
  public static final Property QUESTION_ID =
      new Property(ImageEffect.class, "question_id");

  /**
   * Foreign-key column holding the linked MediaOption's id, or NULL when none is linked.
   */
  public static final Property MEDIA_OPTION_ID =
      new Property(ImageEffect.class, "mediaOption_id");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = {ID,TYPE,GRID_COLUMNS,GRID_ROWS,GRID_ORDER,QUESTION_ID,MEDIA_OPTION_ID};

  public ImageEffectAdapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ImageEffect> getModelClass() {
    return ImageEffect.class;
  }

  @Override
  public final String getTableName() {
    return "`ImageEffect`";
  }

  @Override
  public final String getCreationQuery() {
    // The referenced table names come from FlowManager each time this query is built. NO ACTION on
    // both keys means that changing or deleting a referenced row does not cascade into this table.
    String ret = "CREATE TABLE IF NOT EXISTS `ImageEffect`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT, `gridColumns` INTEGER, `gridRows` INTEGER, `gridOrder` TEXT, `question_id` INTEGER, `mediaOption_id` INTEGER, FOREIGN KEY(`question_id`) REFERENCES "+ FlowManager.getTableName(QuestionEntity.class)+ "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`mediaOption_id`) REFERENCES "+ FlowManager.getTableName(MediaOption.class)+ "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    return ret;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Seven placeholders with id first, filled by bindInsertValuesWithId.
    String ret = "INSERT INTO `ImageEffect`(`id`,`type`,`gridColumns`,`gridRows`,`gridOrder`,`question_id`,`mediaOption_id`) VALUES (?,?,?,?,?,?,?)";
    return ret;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Omits id so SQLite assigns it; bindValues with start 0 fills positions 1 to 6.
    String ret = "INSERT INTO `ImageEffect`(`type`,`gridColumns`,`gridRows`,`gridOrder`,`question_id`,`mediaOption_id`) VALUES (?,?,?,?,?,?)";
    return ret;
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eight placeholders: id is bound as the SET value at 1 and again as the WHERE key at 8.
    String ret = "UPDATE `ImageEffect` SET `id`=?,`type`=?,`gridColumns`=?,`gridRows`=?,`gridOrder`=?,`question_id`=?,`mediaOption_id`=? WHERE `id`=?";
    return ret;
  }

  @Override
  public final String getDeleteStatementQuery() {
    String ret = "DELETE FROM `ImageEffect` WHERE `id`=?";
    return ret;
  }

  @Override
  public final ImageEffect newInstance() {
    return new ImageEffect();
  }

  @Override
  public Number getAutoIncrementingId(Object model) {
    return getIdNumber((ImageEffect) model);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(Object model) {
    return getPrimaryCondition((ImageEffect) model);
  }

  @Override
  public final ModelCache createModelCache() {
    return new SimpleMapCache();
  }

  @Override
  public boolean exists(Object model, DatabaseWrapper wrapper) {
    return exists((ImageEffect) model, wrapper);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
    bindUpdateValues(statement, (ImageEffect) model);
  }

  @Override
  public void updateAutoIncrement(Object model, Number value) {
    assignId((ImageEffect) model, value);
  }

  @Override
  public void bindToInsertValues(DatabaseStatement statement, Object model, int start) {
    bindValues(statement, (ImageEffect) model, start);
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, Object model) {
    readFields(cursor, (ImageEffect) model);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
    bindId(statement, (ImageEffect) model);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Object model) {
    bindInsertValuesWithId(statement, (ImageEffect) model);
  }

  public final void bindId(DatabaseStatement statement, ImageEffect model) {
    statement.bindLong(1, model.id);
  }

  /**
   * Binds the six non-id columns at start+1 to start+6, and the int grid sizes are widened to long
   * for bindLong. For example, start 1 puts type at 2, gridColumns at 3 and mediaOption_id at 7.
   */
  public final void bindValues(DatabaseStatement statement, ImageEffect model, int start) {
    statement.bindStringOrNull(start + 1, model.type);
    statement.bindLong(start + 2, model.gridColumns);
    statement.bindLong(start + 3, model.gridRows);
    statement.bindStringOrNull(start + 4, model.gridOrder);
    // A linked question contributes only its id; with none linked, the column is bound as NULL.
    if(model.getQuestion() != null) {
      statement.bindLong(start + 5, model.getQuestion().getId());
    } else {
      statement.bindNull(start + 5);
    }
    if(model.getMediaOption() != null) {
      statement.bindLong(start + 6, model.getMediaOption().getId());
    } else {
      statement.bindNull(start + 6);
    }
  }

  public final void bindInsertValuesWithId(DatabaseStatement statement, ImageEffect model) {
    statement.bindLong(1, model.id);
    bindValues(statement, model, 1);
  }

  /**
   * Repeats bindValues at fixed positions 2 to 7 between the two id bindings, so the two methods
   * must change together.
   */
  public final void bindUpdateValues(DatabaseStatement statement, ImageEffect model) {
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.type);
    statement.bindLong(3, model.gridColumns);
    statement.bindLong(4, model.gridRows);
    statement.bindStringOrNull(5, model.gridOrder);
    if(model.getQuestion() != null) {
      statement.bindLong(6, model.getQuestion().getId());
    } else {
      statement.bindNull(6);
    }
    if(model.getMediaOption() != null) {
      statement.bindLong(7, model.getMediaOption().getId());
    } else {
      statement.bindNull(7);
    }
    statement.bindLong(8, model.id);
  }

  /**
   * Scalar columns use the cursor's default-returning getters, so a missing or NULL column leaves
   * a default value instead of throwing.
   */
  public final void readFields(FlowCursor cursor, ImageEffect model) {
    model.id = cursor.getLongOrDefault("id");
    model.type = cursor.getStringOrDefault("type");
    model.gridColumns = cursor.getIntOrDefault("gridColumns");
    model.gridRows = cursor.getIntOrDefault("gridRows");
    model.gridOrder = cursor.getStringOrDefault("gridOrder");
    // Only the foreign-key id is stored, so the question is rebuilt as a new QuestionEntity with
    // just its id set, and its other fields are not loaded here. A missing column or a NULL value
    // leaves the link null.
    int index_Question = cursor.getColumnIndex("question_id");
    if(index_Question != -1 && !cursor.isNull(index_Question)) {
      model.setQuestion(new QuestionEntity());
      model.getQuestion().setId(cursor.getLong(index_Question));
    } else {
      model.setQuestion(null);
    }
    // Same rule for the media option: a bare MediaOption carrying only the stored id, or null.
    int index_mediaOption = cursor.getColumnIndex("mediaOption_id");
    if(index_mediaOption != -1 && !cursor.isNull(index_mediaOption)) {
      model.setMediaOption(new MediaOption());
      model.getMediaOption().setId(cursor.getLong(index_mediaOption));
    } else {
      model.setMediaOption(null);
    }
  }

  public final boolean exists(ImageEffect model, DatabaseWrapper wrapper) {
    // An id of 0 or below counts as not stored and skips the query. For instance, an effect made
    // with the copy constructor keeps id 0, so this returns false for it.
    return model.id > 0 && SQLite.selectCountOf().from(ImageEffect.class).where(getPrimaryCondition(model)).hasData(wrapper);
  }

  public final Number getIdNumber(ImageEffect model) {
    return model.id;
  }

  public final void assignId(ImageEffect model, Number id) {
    // Sets the model's id from a generated key; longValue() converts any Number type.
    model.id = id.longValue();
  }

  public final OperatorGroup getPrimaryCondition(ImageEffect model) {
    // Matches on id only, for exists and getPrimaryConditionClause.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(ID.eq(model.id));
    return clause;
  }
}
