package no.ixbevan.renvoria.android.data.entities;

import qg.p;

import vg.g_2;

/**
 * Maps StudyGroupLeaderboard rows keyed by the text `studyGroupId`; the three leaderboard periods
 * are stored as JSON text.
 */
public final class StudyGroupLeaderboardTable extends g_2 {
   public static final rg.b_2 STUDY_GROUP_ID;
   public static final rg.b_2 THIS_WEEK_JSON;
   public static final rg.b_2 THIS_MONTH_JSON;
   public static final rg.b_2 OVERALL_JSON;
   public static final rg.a_2[] ALL_COLUMN_PROPERTIES;

   static {
      STUDY_GROUP_ID = new rg.b_2(StudyGroupLeaderboard.class, "studyGroupId");
      THIS_WEEK_JSON = new rg.b_2(StudyGroupLeaderboard.class, "thisWeekJson");
      THIS_MONTH_JSON = new rg.b_2(StudyGroupLeaderboard.class, "thisMonthJson");
      OVERALL_JSON = new rg.b_2(StudyGroupLeaderboard.class, "overallJson");
      ALL_COLUMN_PROPERTIES = new rg.a_2[]{STUDY_GROUP_ID, THIS_WEEK_JSON, THIS_MONTH_JSON, OVERALL_JSON};
   }

   public StudyGroupLeaderboardTable(com.raizlabs.android.dbflow.config.b_2 database) {
      super(database);
   }

   @Override
   public final String H() {
      return "INSERT INTO `StudyGroupLeaderboard`(`studyGroupId`,`thisWeekJson`,`thisMonthJson`,`overallJson`) VALUES (?,?,?,?)";
   }

   @Override
   public final String I() {
      // The key column is TEXT with no NOT NULL, and the binders pass nulls through unchanged,
      // unlike BlogPostTable.
      return "CREATE TABLE IF NOT EXISTS `StudyGroupLeaderboard`(`studyGroupId` TEXT, `thisWeekJson` TEXT, `thisMonthJson` TEXT, `overallJson` TEXT, PRIMARY KEY(`studyGroupId`))";
   }

   @Override
   public final String L() {
      return "DELETE FROM `StudyGroupLeaderboard` WHERE `studyGroupId`=?";
   }

   @Override
   public final String T() {
      return "UPDATE `StudyGroupLeaderboard` SET `studyGroupId`=?,`thisWeekJson`=?,`thisMonthJson`=?,`overallJson`=? WHERE `studyGroupId`=?";
   }

   @Override
   public void b(wg.g_2 statement, Object model) {
      this.bindUpdateValues(statement, (StudyGroupLeaderboard) model);
   }

   @Override
   public final String d() {
      return "`StudyGroupLeaderboard`";
   }

   @Override
   public void e(wg.g_2 statement, Object model) {
      this.bindId(statement, (StudyGroupLeaderboard) model);
   }

   @Override
   public void f(wg.g_2 statement, Object model, int index) {
      this.bindValuesAt(statement, (StudyGroupLeaderboard) model, index);
   }

   public final void bindId(wg.g_2 statement, StudyGroupLeaderboard leaderboard) {
      statement.c(1, leaderboard.getStudyGroupId());
   }

   @Override
   public boolean j(Object model, wg.i_2 wrapper) {
      return this.exists((StudyGroupLeaderboard) model, wrapper);
   }

   public final void bindValuesAt(wg.g_2 statement, StudyGroupLeaderboard leaderboard, int index) {
      statement.c(index + 1, leaderboard.getStudyGroupId());
      statement.c(index + 2, leaderboard.getThisWeekJson());
      statement.c(index + 3, leaderboard.getThisMonthJson());
      statement.c(index + 4, leaderboard.getOverallJson());
   }

   /**
    * Positions 1 to 4 set the columns; 5 repeats the study group id for the WHERE clause. Changing
    * the key updates the row found by the new value, not the old one.
    */
   public final void bindUpdateValues(wg.g_2 statement, StudyGroupLeaderboard leaderboard) {
      statement.c(1, leaderboard.getStudyGroupId());
      statement.c(2, leaderboard.getThisWeekJson());
      statement.c(3, leaderboard.getThisMonthJson());
      statement.c(4, leaderboard.getOverallJson());
      statement.c(5, leaderboard.getStudyGroupId());
   }

   public final boolean exists(StudyGroupLeaderboard leaderboard, wg.i_2 wrapper) {
      return p.d().a(StudyGroupLeaderboard.class).z(this.getPrimaryConditions(leaderboard)).i(wrapper);
   }

   @Override
   public final Class l() {
      return StudyGroupLeaderboard.class;
   }

   /**
    * The primary condition compares only studyGroupId, so leaderboards are unique per study group.
    */
   public final qg.m_2 getPrimaryConditions(StudyGroupLeaderboard leaderboard) {
      qg.m_2 conditions = qg.m_2.z();
      conditions.w(STUDY_GROUP_ID.a(leaderboard.getStudyGroupId()));
      return conditions;
   }

   /**
    * Missing or NULL columns read back as they come, with no "" default.
    */
   public final void loadFromCursor(wg.j_2 cursor, StudyGroupLeaderboard leaderboard) {
      leaderboard.setStudyGroupId(cursor.X("studyGroupId"));
      leaderboard.setThisWeekJson(cursor.X("thisWeekJson"));
      leaderboard.setThisMonthJson(cursor.X("thisMonthJson"));
      leaderboard.setOverallJson(cursor.X("overallJson"));
   }

   @Override
   public final StudyGroupLeaderboard u() {
      return new StudyGroupLeaderboard();
   }

   @Override
   public qg.m_2 o(Object model) {
      return this.getPrimaryConditions((StudyGroupLeaderboard) model);
   }

   @Override
   public void t(wg.j_2 cursor, Object model) {
      this.loadFromCursor(cursor, (StudyGroupLeaderboard) model);
   }
}
