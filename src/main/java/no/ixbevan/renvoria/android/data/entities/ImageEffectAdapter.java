package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;

import qg.p;

import vg.g_2;

/**
 * Maps {@link ImageEffect} objects to and from rows of the `ImageEffect` table.
 */
public final class ImageEffectAdapter extends g_2 {

  public static final rg.b_2 ID =
      new rg.b_2(ImageEffect.class, "id");

  public static final rg.b_2 TYPE =
      new rg.b_2(ImageEffect.class, "type");

  public static final rg.b_2 GRID_COLUMNS =
      new rg.b_2(ImageEffect.class, "gridColumns");

  public static final rg.b_2 GRID_ROWS =
      new rg.b_2(ImageEffect.class, "gridRows");

  public static final rg.b_2 GRID_ORDER =
      new rg.b_2(ImageEffect.class, "gridOrder");

  public static final rg.b_2 QUESTION_ID =
      new rg.b_2(ImageEffect.class, "question_id");

  public static final rg.b_2 MEDIA_OPTION_ID =
      new rg.b_2(ImageEffect.class, "mediaOption_id");

  /**
   * Column order here matches the CREATE and INSERT statements below.
   */
  public static final rg.a_2[] ALL_COLUMN_PROPERTIES = {ID,TYPE,GRID_COLUMNS,GRID_ROWS,GRID_ORDER,QUESTION_ID,MEDIA_OPTION_ID};

  public ImageEffectAdapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ImageEffect> l() {
    return ImageEffect.class;
  }

  @Override
  public final String d() {
    return "`ImageEffect`";
  }

  @Override
  public final String I() {
    // The foreign keys use NO ACTION on update and delete, so removing a question or media option
    // leaves its effect rows pointing at the old id.
    String ret = "CREATE TABLE IF NOT EXISTS `ImageEffect`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT, `gridColumns` INTEGER, `gridRows` INTEGER, `gridOrder` TEXT, `question_id` INTEGER, `mediaOption_id` INTEGER, FOREIGN KEY(`question_id`) REFERENCES "+ FlowManager.getTableName(QuestionEntity.class)+ "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`mediaOption_id`) REFERENCES "+ FlowManager.getTableName(MediaOption.class)+ "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    return ret;
  }

  @Override
  public final String H() {
    String ret = "INSERT INTO `ImageEffect`(`id`,`type`,`gridColumns`,`gridRows`,`gridOrder`,`question_id`,`mediaOption_id`) VALUES (?,?,?,?,?,?,?)";
    return ret;
  }

  @Override
  public final String O() {
    // Used when the id is left to AUTOINCREMENT; bindValues with start 0 fills indexes 1 to 6.
    String ret = "INSERT INTO `ImageEffect`(`type`,`gridColumns`,`gridRows`,`gridOrder`,`question_id`,`mediaOption_id`) VALUES (?,?,?,?,?,?)";
    return ret;
  }

  @Override
  public final String T() {
    String ret = "UPDATE `ImageEffect` SET `id`=?,`type`=?,`gridColumns`=?,`gridRows`=?,`gridOrder`=?,`question_id`=?,`mediaOption_id`=? WHERE `id`=?";
    return ret;
  }

  @Override
  public final String L() {
    String ret = "DELETE FROM `ImageEffect` WHERE `id`=?";
    return ret;
  }

  @Override
  public final ImageEffect u() {
    return new ImageEffect();
  }

  @Override
  public Number F(Object model) {
    return getIdNumber((ImageEffect) model);
  }

  @Override
  public qg.m_2 o(Object model) {
    return getPrimaryCondition((ImageEffect) model);
  }

  @Override
  public final ug.c_2 y() {
    return new ug.a_2();
  }

  @Override
  public boolean j(Object model, wg.i_2 wrapper) {
    return exists((ImageEffect) model, wrapper);
  }

  @Override
  public void b(wg.g_2 statement, Object model) {
    bindUpdateValues(statement, (ImageEffect) model);
  }

  @Override
  public void g0(Object model, Number value) {
    assignId((ImageEffect) model, value);
  }

  @Override
  public void f(wg.g_2 statement, Object model, int start) {
    bindValues(statement, (ImageEffect) model, start);
  }

  @Override
  public void t(wg.j_2 cursor, Object model) {
    readFields(cursor, (ImageEffect) model);
  }

  @Override
  public void e(wg.g_2 statement, Object model) {
    bindId(statement, (ImageEffect) model);
  }

  @Override
  public void w(wg.g_2 statement, Object model) {
    bindInsertValuesWithId(statement, (ImageEffect) model);
  }

  public final void bindId(wg.g_2 statement, ImageEffect model) {
    statement.x(1, model.id);
  }

  /**
   * Indexes are offset by start: start 0 fills 1 to 6, and start 1 fills 2 to 7 after the id bound
   * by bindInsertValuesWithId.
   */
  public final void bindValues(wg.g_2 statement, ImageEffect model, int start) {
    statement.c(start + 1, model.type);
    statement.x(start + 2, model.gridColumns);
    statement.x(start + 3, model.gridRows);
    statement.c(start + 4, model.gridOrder);
    // A missing question or media option is stored as SQL NULL, not as id 0.
    if(model.getQuestion() != null) {
      statement.x(start + 5, model.getQuestion().getId());
    } else {
      statement.C(start + 5);
    }
    if(model.getMediaOption() != null) {
      statement.x(start + 6, model.getMediaOption().getId());
    } else {
      statement.C(start + 6);
    }
  }

  public final void bindInsertValuesWithId(wg.g_2 statement, ImageEffect model) {
    statement.x(1, model.id);
    bindValues(statement, model, 1);
  }

  public final void bindUpdateValues(wg.g_2 statement, ImageEffect model) {
    statement.x(1, model.id);
    statement.c(2, model.type);
    statement.x(3, model.gridColumns);
    statement.x(4, model.gridRows);
    statement.c(5, model.gridOrder);
    if(model.getQuestion() != null) {
      statement.x(6, model.getQuestion().getId());
    } else {
      statement.C(6);
    }
    if(model.getMediaOption() != null) {
      statement.x(7, model.getMediaOption().getId());
    } else {
      statement.C(7);
    }
    // The eighth placeholder is the WHERE id; indexes 2 to 7 must stay in the same order as
    // bindValues.
    statement.x(8, model.id);
  }

  public final void readFields(wg.j_2 cursor, ImageEffect model) {
    model.id = cursor.I("id");
    model.type = cursor.X("type");
    model.gridColumns = cursor.z("gridColumns");
    model.gridRows = cursor.z("gridRows");
    model.gridOrder = cursor.X("gridOrder");
    // Only the id of the linked question is read; the new QuestionEntity has no other fields
    // loaded.
    int index_Question = cursor.getColumnIndex("question_id");
    if(index_Question != -1 && !cursor.isNull(index_Question)) {
      model.setQuestion(new QuestionEntity());
      model.getQuestion().setId(cursor.getLong(index_Question));
    } else {
      model.setQuestion(null);
    }
    int index_mediaOption = cursor.getColumnIndex("mediaOption_id");
    // As with the question, only the media option's id is filled in; a NULL or absent column
    // leaves the link null.
    if(index_mediaOption != -1 && !cursor.isNull(index_mediaOption)) {
      model.setMediaOption(new MediaOption());
      model.getMediaOption().setId(cursor.getLong(index_mediaOption));
    } else {
      model.setMediaOption(null);
    }
  }

  public final boolean exists(ImageEffect model, wg.i_2 wrapper) {
    // An id of 0 or less means the row has not been inserted yet, so no query is run.
    return model.id > 0 && p.d().a(ImageEffect.class).z(getPrimaryCondition(model)).i(wrapper);
  }

  public final Number getIdNumber(ImageEffect model) {
    return model.id;
  }

  public final void assignId(ImageEffect model, Number id) {
    // The id assigned after an insert is narrowed to a long whatever Number type it arrives as.
    model.id = id.longValue();
  }

  public final qg.m_2 getPrimaryCondition(ImageEffect model) {
    qg.m_2 clause = qg.m_2.z();
    clause.w(ID.a(model.id));
    return clause;
  }
}
