/*
 * Converts RenvoriaFolder objects to and from rows of the Folder table for DBFlow. It supplies the
 * table's SQL and the binders that fill each statement's placeholders for insert, update, delete
 * and load. Each Object-typed override casts the model and delegates to a typed public helper. The
 * column-to-getter mapping therefore lives in bindValues, bindUpdateValues and readFields, and it
 * must keep the same order as the placeholders in the query strings. The auto-incremented id is
 * the only column used to find, update, delete or check a row.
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
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;



/**
 * Maps {@link RenvoriaFolder} objects to and from rows of the `Folder` table.
 */
public final class FolderAdapter extends ModelAdapter {

  public static final Property ID =
      new Property(RenvoriaFolder.class, "id");

  public static final Property UUID =
      new Property(RenvoriaFolder.class, "uuid");

  public static final Property NAME =
      new Property(RenvoriaFolder.class, "name");

  /**
   * The origin column holds an enum constant's name as TEXT, as bindValues and readFields show, so
   * it is declared as a wrapper property rather than a plain one.
   */
  public static final WrapperProperty ORIGIN =
      new WrapperProperty(RenvoriaFolder.class, "origin");

  public static final Property MODIFIED =
      new Property(RenvoriaFolder.class, "modified");

  public static final Property PARENT_FOLDER_ID =
      new Property(RenvoriaFolder.class, "parentFolderId");

  /**
   * Kept in the same column order as getCreationQuery and getInsertStatementQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {ID,UUID,NAME,ORIGIN,MODIFIED,PARENT_FOLDER_ID};

  public FolderAdapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<RenvoriaFolder> getModelClass() {
    return RenvoriaFolder.class;
  }

  @Override
  public final String getTableName() {
    return "`Folder`";
  }

  @Override
  public final String getCreationQuery() {
    // Every column but id is TEXT, including modified and parentFolderId, so those values are
    // stored and compared as strings.
    String ret = "CREATE TABLE IF NOT EXISTS `Folder`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uuid` TEXT, `name` TEXT, `origin` TEXT, `modified` TEXT, `parentFolderId` TEXT)";
    return ret;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Includes id, so bindInsertValuesWithId fills it: id at position 1 and the five other values
    // at positions 2 to 6.
    String ret = "INSERT INTO `Folder`(`id`,`uuid`,`name`,`origin`,`modified`,`parentFolderId`) VALUES (?,?,?,?,?,?)";
    return ret;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Leaves id out so SQLite assigns it. Its five placeholders are filled by bindValues with
    // start 0, which gives positions 1 to 5.
    String ret = "INSERT INTO `Folder`(`uuid`,`name`,`origin`,`modified`,`parentFolderId`) VALUES (?,?,?,?,?)";
    return ret;
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Seven placeholders: id is bound both as the SET value at 1 and as the WHERE key at 7, so an
    // update rewrites the row that has the same id.
    String ret = "UPDATE `Folder` SET `id`=?,`uuid`=?,`name`=?,`origin`=?,`modified`=?,`parentFolderId`=? WHERE `id`=?";
    return ret;
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Its single placeholder is filled by bindId.
    String ret = "DELETE FROM `Folder` WHERE `id`=?";
    return ret;
  }

  @Override
  public final RenvoriaFolder newInstance() {
    return new RenvoriaFolder();
  }

  @Override
  public Number getAutoIncrementingId(Object model) {
    return getIdNumber((RenvoriaFolder) model);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(Object model) {
    return getPrimaryCondition((RenvoriaFolder) model);
  }

  @Override
  public final ModelCache createModelCache() {
    return new SimpleMapCache();
  }

  @Override
  public boolean exists(Object model, DatabaseWrapper wrapper) {
    return exists((RenvoriaFolder) model, wrapper);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
    bindUpdateValues(statement, (RenvoriaFolder) model);
  }

  @Override
  public void updateAutoIncrement(Object model, Number value) {
    assignId((RenvoriaFolder) model, value);
  }

  @Override
  public void bindToInsertValues(DatabaseStatement statement, Object model, int start) {
    bindValues(statement, (RenvoriaFolder) model, start);
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, Object model) {
    readFields(cursor, (RenvoriaFolder) model);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
    bindId(statement, (RenvoriaFolder) model);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Object model) {
    bindInsertValuesWithId(statement, (RenvoriaFolder) model);
  }

  public final void bindId(DatabaseStatement statement, RenvoriaFolder model) {
    statement.bindLong(1, model.getId());
  }

  /**
   * Binds the five non-id columns at start+1 to start+5, and start shifts them past an id
   * placeholder when there is one. The status enum is stored by name(), or as NULL when unset. The
   * uuid column takes the remote id, and parentFolderId takes the group value.
   */
  public final void bindValues(DatabaseStatement statement, RenvoriaFolder model, int start) {
    statement.bindStringOrNull(start + 1, model.getRemoteId());
    statement.bindStringOrNull(start + 2, model.getName());
    statement.bindStringOrNull(start + 3, model.getStatus() != null ? model.getStatus().name() : null);
    statement.bindStringOrNull(start + 4, model.getModified());
    statement.bindStringOrNull(start + 5, model.getGroup());
  }

  public final void bindInsertValuesWithId(DatabaseStatement statement, RenvoriaFolder model) {
    // Passing start 1 puts the other five columns at positions 2 to 6, after the id.
    statement.bindLong(1, model.getId());
    bindValues(statement, model, 1);
  }

  public final void bindUpdateValues(DatabaseStatement statement, RenvoriaFolder model) {
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getRemoteId());
    statement.bindStringOrNull(3, model.getName());
    statement.bindStringOrNull(4, model.getStatus() != null ? model.getStatus().name() : null);
    statement.bindStringOrNull(5, model.getModified());
    statement.bindStringOrNull(6, model.getGroup());
    statement.bindLong(7, model.getId());
  }

  public final void readFields(FlowCursor cursor, RenvoriaFolder model) {
    // Missing or NULL columns fall back to the cursor getters' defaults instead of failing.
    model.setId(cursor.getLongOrDefault("id"));
    model.setRemoteId(cursor.getStringOrDefault("uuid"));
    model.setName(cursor.getStringOrDefault("name"));
    // origin is parsed back with valueOf, so an unknown name is caught and leaves the status null,
    // for example a stored name that matches no GameSource constant. A missing column or a NULL
    // value also ends with a null status instead of throwing.
    int index_Status = cursor.getColumnIndex("origin");
    if(index_Status != -1 && !cursor.isNull(index_Status)) {
      try {
              model.setStatus(no.ixbevan.renvoria.android.data.entities.RenvoriaGame.GameSource.valueOf(cursor.getString(index_Status)));
      } catch (IllegalArgumentException e) {
              model.setStatus(null);
      }
    } else {
      model.setStatus(null);
    }
    model.setModified(cursor.getStringOrDefault("modified"));
    model.setGroup(cursor.getStringOrDefault("parentFolderId"));
  }

  public final boolean exists(RenvoriaFolder model, DatabaseWrapper wrapper) {
    // An id of 0 or below is treated as not stored and returns false without a query. Otherwise it
    // checks whether any row matches the id.
    return model.getId() > 0 && SQLite.selectCountOf().from(RenvoriaFolder.class).where(getPrimaryCondition(model)).hasData(wrapper);
  }

  public final Number getIdNumber(RenvoriaFolder model) {
    return model.getId();
  }

  /**
   * Stores a generated key on the model; longValue() converts whichever Number type is given.
   */
  public final void assignId(RenvoriaFolder model, Number id) {
    model.setId(id.longValue());
  }

  public final OperatorGroup getPrimaryCondition(RenvoriaFolder model) {
    // Matches on the single id column and serves both exists and getPrimaryConditionClause.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(ID.eq(model.getId()));
    return clause;
  }
}
