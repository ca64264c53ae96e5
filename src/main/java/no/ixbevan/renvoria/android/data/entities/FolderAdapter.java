package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import qg.p;

import vg.g_2;

/**
 * Maps {@link RenvoriaFolder} objects to and from rows of the `Folder` table.
 */
public final class FolderAdapter extends g_2 {

  public static final rg.b_2 ID =
      new rg.b_2(RenvoriaFolder.class, "id");

  public static final rg.b_2 UUID =
      new rg.b_2(RenvoriaFolder.class, "uuid");

  public static final rg.b_2 NAME =
      new rg.b_2(RenvoriaFolder.class, "name");

  public static final rg.d_2 ORIGIN =
      new rg.d_2(RenvoriaFolder.class, "origin");

  public static final rg.b_2 MODIFIED =
      new rg.b_2(RenvoriaFolder.class, "modified");

  public static final rg.b_2 PARENT_FOLDER_ID =
      new rg.b_2(RenvoriaFolder.class, "parentFolderId");

  /**
   * Column order here matches the order of columns in the CREATE and INSERT statements below.
   */
  public static final rg.a_2[] ALL_COLUMN_PROPERTIES = {ID,UUID,NAME,ORIGIN,MODIFIED,PARENT_FOLDER_ID};

  public FolderAdapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<RenvoriaFolder> l() {
    return RenvoriaFolder.class;
  }

  @Override
  public final String d() {
    return "`Folder`";
  }

  @Override
  public final String I() {
    String ret = "CREATE TABLE IF NOT EXISTS `Folder`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uuid` TEXT, `name` TEXT, `origin` TEXT, `modified` TEXT, `parentFolderId` TEXT)";
    return ret;
  }

  @Override
  public final String H() {
    // Placeholder order must match bindInsertValuesWithId: id at index 1, then bindValues fills 2
    // to 6.
    String ret = "INSERT INTO `Folder`(`id`,`uuid`,`name`,`origin`,`modified`,`parentFolderId`) VALUES (?,?,?,?,?,?)";
    return ret;
  }

  @Override
  public final String O() {
    // Used when the id is left to AUTOINCREMENT; bindValues with start 0 fills indexes 1 to 5.
    String ret = "INSERT INTO `Folder`(`uuid`,`name`,`origin`,`modified`,`parentFolderId`) VALUES (?,?,?,?,?)";
    return ret;
  }

  @Override
  public final String T() {
    // Seven placeholders: the six SET values, then the id again for the WHERE clause at index 7.
    String ret = "UPDATE `Folder` SET `id`=?,`uuid`=?,`name`=?,`origin`=?,`modified`=?,`parentFolderId`=? WHERE `id`=?";
    return ret;
  }

  @Override
  public final String L() {
    String ret = "DELETE FROM `Folder` WHERE `id`=?";
    return ret;
  }

  @Override
  public final RenvoriaFolder u() {
    return new RenvoriaFolder();
  }

  @Override
  public Number F(Object model) {
    return getIdNumber((RenvoriaFolder) model);
  }

  @Override
  public qg.m_2 o(Object model) {
    return getPrimaryCondition((RenvoriaFolder) model);
  }

  @Override
  public final ug.c_2 y() {
    return new ug.a_2();
  }

  @Override
  public boolean j(Object model, wg.i_2 wrapper) {
    return exists((RenvoriaFolder) model, wrapper);
  }

  @Override
  public void b(wg.g_2 statement, Object model) {
    bindUpdateValues(statement, (RenvoriaFolder) model);
  }

  @Override
  public void g0(Object model, Number value) {
    assignId((RenvoriaFolder) model, value);
  }

  @Override
  public void f(wg.g_2 statement, Object model, int start) {
    bindValues(statement, (RenvoriaFolder) model, start);
  }

  @Override
  public void t(wg.j_2 cursor, Object model) {
    readFields(cursor, (RenvoriaFolder) model);
  }

  @Override
  public void e(wg.g_2 statement, Object model) {
    bindId(statement, (RenvoriaFolder) model);
  }

  @Override
  public void w(wg.g_2 statement, Object model) {
    bindInsertValuesWithId(statement, (RenvoriaFolder) model);
  }

  public final void bindId(wg.g_2 statement, RenvoriaFolder model) {
    statement.x(1, model.getId());
  }

  /**
   * Indexes are offset by start, so start 0 fills 1 to 5 and start 1 fills 2 to 6 after the id.
   * The uuid column holds getRemoteId, origin holds the status enum name, and parentFolderId holds
   * getGroup.
   */
  public final void bindValues(wg.g_2 statement, RenvoriaFolder model, int start) {
    statement.c(start + 1, model.getRemoteId());
    statement.c(start + 2, model.getName());
    // A null status is stored as a null origin rather than a string.
    statement.c(start + 3, model.getStatus() != null ? model.getStatus().name() : null);
    statement.c(start + 4, model.getModified());
    statement.c(start + 5, model.getGroup());
  }

  public final void bindInsertValuesWithId(wg.g_2 statement, RenvoriaFolder model) {
    statement.x(1, model.getId());
    bindValues(statement, model, 1);
  }

  public final void bindUpdateValues(wg.g_2 statement, RenvoriaFolder model) {
    statement.x(1, model.getId());
    statement.c(2, model.getRemoteId());
    statement.c(3, model.getName());
    statement.c(4, model.getStatus() != null ? model.getStatus().name() : null);
    statement.c(5, model.getModified());
    // Keep these six in step with bindValues; a reordered column in one place and not the other
    // would put values in the wrong columns.
    statement.c(6, model.getGroup());
    statement.x(7, model.getId());
  }

  public final void readFields(wg.j_2 cursor, RenvoriaFolder model) {
    model.setId(cursor.I("id"));
    model.setRemoteId(cursor.X("uuid"));
    model.setName(cursor.X("name"));
    int index_Status = cursor.getColumnIndex("origin");
    // A missing origin column or a SQL NULL both leave the status null.
    if(index_Status != -1 && !cursor.isNull(index_Status)) {
      try {
              model.setStatus(no.ixbevan.renvoria.android.data.entities.RenvoriaGame.GameSource.valueOf(cursor.getString(index_Status)));
      } catch (IllegalArgumentException e) {
              model.setStatus(null);
      }
    } else {
      model.setStatus(null);
    }
    model.setModified(cursor.X("modified"));
    model.setGroup(cursor.X("parentFolderId"));
  }

  public final boolean exists(RenvoriaFolder model, wg.i_2 wrapper) {
    // An id of 0 or less is never looked up, so a folder not yet inserted always counts as absent.
    return model.getId() > 0 && p.d().a(RenvoriaFolder.class).z(getPrimaryCondition(model)).i(wrapper);
  }

  public final Number getIdNumber(RenvoriaFolder model) {
    return model.getId();
  }

  public final void assignId(RenvoriaFolder model, Number id) {
    // The id assigned after an insert is narrowed to a long whatever Number type it arrives as.
    model.setId(id.longValue());
  }

  public final qg.m_2 getPrimaryCondition(RenvoriaFolder model) {
    qg.m_2 clause = qg.m_2.z();
    clause.w(ID.a(model.getId()));
    return clause;
  }
}
