/*
 * Maps StudyGroupLeaderboard objects to the SQLite table `StudyGroupLeaderboard` as a DBFlow
 * ModelAdapter keyed by the text column studyGroupId. The other three columns are also text. Every
 * column binds through bindStringOrNull, so nulls are stored as NULL instead of being replaced.
 * The bind methods fill placeholders in the column order of the SQL strings, and loadFromCursor
 * reads each column back by name.
 */
package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.SQLite;



public final class StudyGroupLeaderboardTable extends ModelAdapter {
   public static final Property STUDY_GROUP_ID;
   public static final Property THIS_WEEK_JSON;
   public static final Property THIS_MONTH_JSON;
   public static final Property OVERALL_JSON;
   public static final IProperty[] ALL_COLUMN_PROPERTIES;

   static {
      STUDY_GROUP_ID = new Property(StudyGroupLeaderboard.class, "studyGroupId");
      THIS_WEEK_JSON = new Property(StudyGroupLeaderboard.class, "thisWeekJson");
      THIS_MONTH_JSON = new Property(StudyGroupLeaderboard.class, "thisMonthJson");
      OVERALL_JSON = new Property(StudyGroupLeaderboard.class, "overallJson");
      ALL_COLUMN_PROPERTIES = new IProperty[]{STUDY_GROUP_ID, THIS_WEEK_JSON, THIS_MONTH_JSON, OVERALL_JSON};
   }

   public StudyGroupLeaderboardTable(DatabaseDefinition database) {
      super(database);
   }

   @Override
   public final String getInsertStatementQuery() {
      // Four placeholders, key included, filled by bindValuesAt because the caller supplies the
      // text key.
      return "INSERT INTO `StudyGroupLeaderboard`(`studyGroupId`,`thisWeekJson`,`thisMonthJson`,`overallJson`) VALUES (?,?,?,?)";
   }

   @Override
   public final String getCreationQuery() {
      // One row per study group id; the three leaderboard columns are plain TEXT.
      return "CREATE TABLE IF NOT EXISTS `StudyGroupLeaderboard`(`studyGroupId` TEXT, `thisWeekJson` TEXT, `thisMonthJson` TEXT, `overallJson` TEXT, PRIMARY KEY(`studyGroupId`))";
   }

   @Override
   public final String getDeleteStatementQuery() {
      return "DELETE FROM `StudyGroupLeaderboard` WHERE `studyGroupId`=?";
   }

   @Override
   public final String getUpdateStatementQuery() {
      // Five placeholders: four SET values and the key again for the WHERE clause.
      return "UPDATE `StudyGroupLeaderboard` SET `studyGroupId`=?,`thisWeekJson`=?,`thisMonthJson`=?,`overallJson`=? WHERE `studyGroupId`=?";
   }

   @Override
   public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
      this.bindUpdateValues(statement, (StudyGroupLeaderboard) model);
   }

   @Override
   public final String getTableName() {
      return "`StudyGroupLeaderboard`";
   }

   @Override
   public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
      this.bindId(statement, (StudyGroupLeaderboard) model);
   }

   @Override
   public void bindToInsertValues(DatabaseStatement statement, Object model, int index) {
      this.bindValuesAt(statement, (StudyGroupLeaderboard) model, index);
   }

   public final void bindId(DatabaseStatement statement, StudyGroupLeaderboard leaderboard) {
      // The key binds as NULL when the model has none.
      statement.bindStringOrNull(1, leaderboard.getStudyGroupId());
   }

   @Override
   public boolean exists(Object model, DatabaseWrapper wrapper) {
      return this.exists((StudyGroupLeaderboard) model, wrapper);
   }

   /**
    * Binds the four columns at index+1 through index+4, keeping nulls as NULL. Example: with index
    * 0 they fill slots 1 to 4 of the insert query.
    */
   public final void bindValuesAt(DatabaseStatement statement, StudyGroupLeaderboard leaderboard, int index) {
      statement.bindStringOrNull(index + 1, leaderboard.getStudyGroupId());
      statement.bindStringOrNull(index + 2, leaderboard.getThisWeekJson());
      statement.bindStringOrNull(index + 3, leaderboard.getThisMonthJson());
      statement.bindStringOrNull(index + 4, leaderboard.getOverallJson());
   }

   public final void bindUpdateValues(DatabaseStatement statement, StudyGroupLeaderboard leaderboard) {
      statement.bindStringOrNull(1, leaderboard.getStudyGroupId());
      statement.bindStringOrNull(2, leaderboard.getThisWeekJson());
      statement.bindStringOrNull(3, leaderboard.getThisMonthJson());
      statement.bindStringOrNull(4, leaderboard.getOverallJson());
      // The WHERE key repeats slot 1, so an update always targets the row with the model's current
      // id.
      statement.bindStringOrNull(5, leaderboard.getStudyGroupId());
   }

   public final boolean exists(StudyGroupLeaderboard leaderboard, DatabaseWrapper wrapper) {
      // Always runs a count query on the key condition; there is no check on the id before
      // querying.
      return SQLite.selectCountOf().from(StudyGroupLeaderboard.class).where(this.getPrimaryConditions(leaderboard)).hasData(wrapper);
   }

   @Override
   public final Class getModelClass() {
      return StudyGroupLeaderboard.class;
   }

   public final OperatorGroup getPrimaryConditions(StudyGroupLeaderboard leaderboard) {
      OperatorGroup conditions = OperatorGroup.clause();
      conditions.and(STUDY_GROUP_ID.eq(leaderboard.getStudyGroupId()));
      return conditions;
   }

   public final void loadFromCursor(FlowCursor cursor, StudyGroupLeaderboard leaderboard) {
      // Reads each column by name, so missing or NULL columns take getStringOrDefault's default.
      leaderboard.setStudyGroupId(cursor.getStringOrDefault("studyGroupId"));
      leaderboard.setThisWeekJson(cursor.getStringOrDefault("thisWeekJson"));
      leaderboard.setThisMonthJson(cursor.getStringOrDefault("thisMonthJson"));
      leaderboard.setOverallJson(cursor.getStringOrDefault("overallJson"));
   }

   @Override
   public final StudyGroupLeaderboard newInstance() {
      // Returns an empty leaderboard for loadFromCursor to fill.
      return new StudyGroupLeaderboard();
   }

   @Override
   public OperatorGroup getPrimaryConditionClause(Object model) {
      return this.getPrimaryConditions((StudyGroupLeaderboard) model);
   }

   @Override
   public void loadFromCursor(FlowCursor cursor, Object model) {
      this.loadFromCursor(cursor, (StudyGroupLeaderboard) model);
   }
}
