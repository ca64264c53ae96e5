package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;

import qg.p;

import vg.g_2;

/**
 * Maps Answer rows to the `Answer` table; every bind method must follow the column order of the
 * SQL strings below, or values land in the wrong columns.
 */
public final class AnswerTable extends g_2 {
   public static final rg.b_2 ID;
   public static final rg.b_2 REACTION_TIME;
   public static final rg.b_2 CORRECT;
   public static final rg.b_2 CHOICE_INDEX;
   public static final rg.b_2 POINTS;
   public static final rg.b_2 QUESTION_INDEX;
   public static final rg.b_2 PENDING_SUBMISSION;
   public static final rg.b_2 PLAYER_ID;
   public static final rg.b_2 QUESTION_START_TIME;
   public static final rg.b_2 SELECTED_ANSWER_ORDER;
   public static final rg.b_2 TEXT;
   public static final rg.b_2 ORIGINAL_TEXT;
   public static final rg.c_2 TEXT_PROFANE;
   public static final rg.b_2 KEYWORD_INDICES;
   public static final rg.b_2 KEYWORDS;
   public static final rg.b_2 COLOR_INDICES;
   public static final rg.b_2 BRAINSTORMING_JSON;
   public static final rg.b_2 SMART_PRACTICE_ANSWER;
   public static final rg.b_2 SLIDER_CHOICE_NUMBER;
   public static final rg.c_2 ALMOST_CORRECT;
   public static final rg.b_2 PIN_X;
   public static final rg.b_2 PIN_Y;
   public static final rg.a_2[] ALL_COLUMN_PROPERTIES;
   /**
    * Shared by TEXT_PROFANE and ALMOST_CORRECT, the only nullable boolean columns; the other
    * boolean columns are written directly as 1 or 0.
    */
   private final mg.c_2 booleanConverter;

   static {
      ID = new rg.b_2(Answer.class, "id");
      REACTION_TIME = new rg.b_2(Answer.class, "reactionTime");
      CORRECT = new rg.b_2(Answer.class, "correct");
      CHOICE_INDEX = new rg.b_2(Answer.class, "choiceIndex");
      POINTS = new rg.b_2(Answer.class, "points");
      QUESTION_INDEX = new rg.b_2(Answer.class, "questionIndex");
      PENDING_SUBMISSION = new rg.b_2(Answer.class, "pendingSubmission");
      PLAYER_ID = new rg.b_2(Answer.class, "player_id");
      QUESTION_START_TIME = new rg.b_2(Answer.class, "questionStartTime");
      SELECTED_ANSWER_ORDER = new rg.b_2(Answer.class, "selectedAnswerOrder");
      TEXT = new rg.b_2(Answer.class, "text");
      ORIGINAL_TEXT = new rg.b_2(Answer.class, "originalText");
      // Looks the adapter up through FlowManager at use time rather than capturing it, since
      // static initialisation runs before any adapter instance exists.
      TEXT_PROFANE = new rg.c_2(Answer.class, "textProfane", true, new rg.c_2.a_2() {
         @Override
         public mg.h_2 a(Class modelClass) {
            return AnswerTable.getBooleanConverter((AnswerTable) FlowManager.f(modelClass));
         }
      });
      KEYWORD_INDICES = new rg.b_2(Answer.class, "keywordIndices");
      KEYWORDS = new rg.b_2(Answer.class, "keywords");
      COLOR_INDICES = new rg.b_2(Answer.class, "colorIndices");
      BRAINSTORMING_JSON = new rg.b_2(Answer.class, "brainstormingJson");
      SMART_PRACTICE_ANSWER = new rg.b_2(Answer.class, "smartPracticeAnswer");
      SLIDER_CHOICE_NUMBER = new rg.b_2(Answer.class, "sliderChoiceNumber");
      ALMOST_CORRECT = new rg.c_2(Answer.class, "almostCorrect", true, new rg.c_2.a_2() {
         @Override
         public mg.h_2 a(Class modelClass) {
            return AnswerTable.getBooleanConverter((AnswerTable) FlowManager.f(modelClass));
         }
      });
      PIN_X = new rg.b_2(Answer.class, "pinX");
      PIN_Y = new rg.b_2(Answer.class, "pinY");
      // Order matches the column order of the full INSERT and CREATE statements.
      ALL_COLUMN_PROPERTIES = new rg.a_2[]{
              ID, REACTION_TIME, CORRECT, CHOICE_INDEX, POINTS, QUESTION_INDEX, PENDING_SUBMISSION, PLAYER_ID, QUESTION_START_TIME, SELECTED_ANSWER_ORDER, TEXT,
              ORIGINAL_TEXT, TEXT_PROFANE, KEYWORD_INDICES, KEYWORDS, COLOR_INDICES, BRAINSTORMING_JSON, SMART_PRACTICE_ANSWER, SLIDER_CHOICE_NUMBER, ALMOST_CORRECT, PIN_X, PIN_Y
      };

   }

   public AnswerTable(DatabaseHolder holder, com.raizlabs.android.dbflow.config.b_2 database) {
      super(database);
      // The cast assumes the holder registered a boolean converter of this type; a different
      // converter fails here, when the adapter is built.
      this.booleanConverter = (mg.c_2) holder.getTypeConverterForClass(Boolean.class);
   }

   // Lets the type-converted properties reach this adapter's boolean converter.
   static mg.c_2 getBooleanConverter(AnswerTable adapter) {
      return adapter.booleanConverter;
   }

   @Override
   public Number F(Object model) {
      return this.getPrimaryKeyValue((Answer) model);
   }

   @Override
   public final String H() {
      // Full insert including `id`, paired with bindInsertValues, which binds id at position 1 and
      // the other 21 columns from position 2.
      return "INSERT INTO `Answer`(`id`,`reactionTime`,`correct`,`choiceIndex`,`points`,`questionIndex`,`pendingSubmission`,`player_id`,`questionStartTime`,`selectedAnswerOrder`,`text`,`originalText`,`textProfane`,`keywordIndices`,`keywords`,`colorIndices`,`brainstormingJson`,`smartPracticeAnswer`,`sliderChoiceNumber`,`almostCorrect`,`pinX`,`pinY`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final String I() {
      // `id` is AUTOINCREMENT, so the id-less insert lets SQLite pick the key; player_id is a
      // foreign key into the Player table with no cascade, so deleting a player leaves its answers
      // pointing at a missing row.
      return "CREATE TABLE IF NOT EXISTS `Answer`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `reactionTime` REAL, `correct` INTEGER, `choiceIndex` INTEGER, `points` INTEGER, `questionIndex` INTEGER, `pendingSubmission` INTEGER, `player_id` INTEGER, `questionStartTime` INTEGER, `selectedAnswerOrder` TEXT, `text` TEXT, `originalText` TEXT, `textProfane` INTEGER, `keywordIndices` TEXT, `keywords` TEXT, `colorIndices` TEXT, `brainstormingJson` TEXT, `smartPracticeAnswer` INTEGER, `sliderChoiceNumber` REAL, `almostCorrect` INTEGER, `pinX` REAL, `pinY` REAL, FOREIGN KEY(`player_id`) REFERENCES " + FlowManager.l(Player.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
   }

   @Override
   public final String L() {
      return "DELETE FROM `Answer` WHERE `id`=?";
   }

   @Override
   public final String O() {
      // Insert without `id`, 21 placeholders; bindValuesAt with index 0 fills positions 1 to 21 in
      // this order.
      return "INSERT INTO `Answer`(`reactionTime`,`correct`,`choiceIndex`,`points`,`questionIndex`,`pendingSubmission`,`player_id`,`questionStartTime`,`selectedAnswerOrder`,`text`,`originalText`,`textProfane`,`keywordIndices`,`keywords`,`colorIndices`,`brainstormingJson`,`smartPracticeAnswer`,`sliderChoiceNumber`,`almostCorrect`,`pinX`,`pinY`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final String T() {
      // 23 placeholders: the 22 columns, then the old id for the WHERE clause at position 23.
      return "UPDATE `Answer` SET `id`=?,`reactionTime`=?,`correct`=?,`choiceIndex`=?,`points`=?,`questionIndex`=?,`pendingSubmission`=?,`player_id`=?,`questionStartTime`=?,`selectedAnswerOrder`=?,`text`=?,`originalText`=?,`textProfane`=?,`keywordIndices`=?,`keywords`=?,`colorIndices`=?,`brainstormingJson`=?,`smartPracticeAnswer`=?,`sliderChoiceNumber`=?,`almostCorrect`=?,`pinX`=?,`pinY`=? WHERE `id`=?";
   }

   @Override
   public void b(wg.g_2 statement, Object model) {
      this.bindUpdateValues(statement, (Answer) model);
   }

   @Override
   public final String d() {
      return "`Answer`";
   }

   @Override
   public void e(wg.g_2 statement, Object model) {
      this.bindId(statement, (Answer) model);
   }

   @Override
   public void f(wg.g_2 statement, Object model, int index) {
      this.bindValuesAt(statement, (Answer) model, index);
   }

   @Override
   public void g0(Object model, Number id) {
      this.assignId((Answer) model, id);
   }

   public final void bindId(wg.g_2 statement, Answer answer) {
      statement.x(1, answer.getId());
   }

   @Override
   public boolean j(Object model, wg.i_2 wrapper) {
      return this.exists((Answer) model, wrapper);
   }

   /**
    * Binds the 21 non-id columns at positions index+1 to index+21; index 0 suits the id-less
    * insert and index 1 the full insert, where position 1 holds the id.
    */
   public final void bindValuesAt(wg.g_2 statement, Answer answer, int index) {
      statement.t(index + 1, answer.reactionTime);
      boolean correct = answer.correct;
      long trueValue = 1L;
      long flag;
      if (correct) {
         flag = 1L;
      } else {
         flag = 0L;
      }

      statement.x(index + 2, flag);
      statement.x(index + 3, answer.choiceIndex);
      statement.x(index + 4, answer.totalPoints);
      statement.x(index + 5, answer.getPosition());
      if (answer.isChanged()) {
         flag = trueValue;
      } else {
         flag = 0L;
      }

      statement.x(index + 6, flag);
      // An answer with no owner stores SQL NULL in player_id rather than 0, so it never points at
      // a player row.
      if (answer.getOwner() != null) {
         statement.x(index + 7, answer.getOwner().getId());
      } else {
         statement.C(index + 7);
      }

      statement.x(index + 8, answer.getTimeTaken());
      statement.c(index + 9, answer.getSelectedOrder());
      statement.c(index + 10, answer.getText());
      statement.c(index + 11, answer.getOriginalText());
      Integer converted;
      // Null stays NULL in the column, so "unknown" stays apart from false.
      if (answer.getTextIsProfane() != null) {
         converted = this.booleanConverter.b(answer.getTextIsProfane());
      } else {
         converted = null;
      }

      statement.d(index + 12, converted);
      statement.c(index + 13, answer.getKeywordIndices());
      statement.c(index + 14, answer.getKeywords());
      statement.c(index + 15, answer.getColorIndices());
      statement.c(index + 16, answer.getBrainstorming());
      if (answer.getFlagged()) {
         flag = trueValue;
      } else {
         flag = 0L;
      }

      statement.x(index + 17, flag);
      statement.t(index + 18, answer.getChoiceValue());
      if (answer.getAlmostCorrect() != null) {
         converted = this.booleanConverter.b(answer.getAlmostCorrect());
      } else {
         converted = null;
      }

      statement.d(index + 19, converted);
      statement.e(index + 20, answer.getPinX());
      statement.e(index + 21, answer.getPinY());
   }

   public final void bindInsertValues(wg.g_2 statement, Answer answer) {
      statement.x(1, answer.getId());
      this.bindValuesAt(statement, answer, 1);
   }

   @Override
   public final Class l() {
      return Answer.class;
   }

   /**
    * Same values as bindValuesAt shifted by one, plus the id again at 23 for the WHERE clause;
    * keep both methods in step when adding a column.
    */
   public final void bindUpdateValues(wg.g_2 statement, Answer answer) {
      statement.x(1, answer.getId());
      statement.t(2, answer.reactionTime);
      boolean correct = answer.correct;
      long trueValue = 1L;
      long flag;
      if (correct) {
         flag = 1L;
      } else {
         flag = 0L;
      }

      statement.x(3, flag);
      statement.x(4, answer.choiceIndex);
      statement.x(5, answer.totalPoints);
      statement.x(6, answer.getPosition());
      if (answer.isChanged()) {
         flag = trueValue;
      } else {
         flag = 0L;
      }

      statement.x(7, flag);
      if (answer.getOwner() != null) {
         statement.x(8, answer.getOwner().getId());
      } else {
         statement.C(8);
      }

      statement.x(9, answer.getTimeTaken());
      statement.c(10, answer.getSelectedOrder());
      statement.c(11, answer.getText());
      statement.c(12, answer.getOriginalText());
      Integer converted;
      if (answer.getTextIsProfane() != null) {
         converted = this.booleanConverter.b(answer.getTextIsProfane());
      } else {
         converted = null;
      }

      statement.d(13, converted);
      statement.c(14, answer.getKeywordIndices());
      statement.c(15, answer.getKeywords());
      statement.c(16, answer.getColorIndices());
      statement.c(17, answer.getBrainstorming());
      if (answer.getFlagged()) {
         flag = trueValue;
      } else {
         flag = 0L;
      }

      statement.x(18, flag);
      statement.t(19, answer.getChoiceValue());
      if (answer.getAlmostCorrect() != null) {
         converted = this.booleanConverter.b(answer.getAlmostCorrect());
      } else {
         converted = null;
      }

      statement.d(20, converted);
      statement.e(21, answer.getPinX());
      statement.e(22, answer.getPinY());
      statement.x(23, answer.getId());
   }

   /**
    * Ids of zero or less count as unsaved and are reported as missing without querying, so such a
    * model is inserted, not updated.
    */
   public final boolean exists(Answer answer, wg.i_2 wrapper) {
      long id = answer.getId();
      boolean found = false;
      if (id > 0L) {
         if (p.d().a(Answer.class).z(this.getPrimaryConditions(answer)).i(wrapper)) {
            found = true;
         } else {
            found = false;
         }
      }

      return found;
   }

   public final Number getPrimaryKeyValue(Answer answer) {
      return answer.getId();
   }

   @Override
   public qg.m_2 o(Object model) {
      return this.getPrimaryConditions((Answer) model);
   }

   public final qg.m_2 getPrimaryConditions(Answer answer) {
      qg.m_2 conditions = qg.m_2.z();
      conditions.w(ID.a(answer.getId()));
      return conditions;
   }

   /**
    * A missing or NULL boolean column reads as false; a missing player_id gives no owner.
    */
   public final void loadFromCursor(wg.j_2 cursor, Answer answer) {
      answer.setId(cursor.I("id"));
      answer.reactionTime = cursor.p("reactionTime");
      int columnIndex = cursor.getColumnIndex("correct");
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
         answer.correct = cursor.c(columnIndex);
      } else {
         answer.correct = false;
      }

      answer.choiceIndex = cursor.z("choiceIndex");
      answer.totalPoints = cursor.z("points");
      answer.setPosition(cursor.z("questionIndex"));
      columnIndex = cursor.getColumnIndex("pendingSubmission");
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
         answer.setChanged(cursor.c(columnIndex));
      } else {
         answer.setChanged(false);
      }

      columnIndex = cursor.getColumnIndex("player_id");
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
         // Only a Player holding the id is made here; its other fields are not loaded from the
         // Player table.
         answer.setOwner(new Player());
         answer.getOwner().setId(cursor.getLong(columnIndex));
      } else {
         answer.setOwner(null);
      }

      answer.setTimeTaken(cursor.I("questionStartTime"));
      answer.setSelectedOrder(cursor.X("selectedAnswerOrder"));
      answer.setText(cursor.X("text"));
      answer.setOriginalText(cursor.X("originalText"));
      columnIndex = cursor.getColumnIndex("textProfane");
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
         answer.setTextIsProfane(this.booleanConverter.c(cursor.getInt(columnIndex)));
      } else {
         // Passes null through the converter so a NULL column gives a null Boolean, not false.
         answer.setTextIsProfane(this.booleanConverter.c(null));
      }

      answer.setKeywordIndices(cursor.X("keywordIndices"));
      answer.setKeywords(cursor.X("keywords"));
      answer.setColorIndices(cursor.X("colorIndices"));
      answer.setBrainstorming(cursor.X("brainstormingJson"));
      columnIndex = cursor.getColumnIndex("smartPracticeAnswer");
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
         answer.setFlagged(cursor.c(columnIndex));
      } else {
         answer.setFlagged(false);
      }

      answer.setChoiceValue(cursor.p("sliderChoiceNumber"));
      columnIndex = cursor.getColumnIndex("almostCorrect");
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
         answer.setAlmostCorrect(this.booleanConverter.c(cursor.getInt(columnIndex)));
      } else {
         answer.setAlmostCorrect(this.booleanConverter.c(null));
      }

      answer.setPinX(cursor.v("pinX", null));
      answer.setPinY(cursor.v("pinY", null));
   }

   @Override
   public final Answer u() {
      return new Answer();
   }

   public final void assignId(Answer answer, Number id) {
      answer.setId(id.longValue());
   }

   @Override
   public void t(wg.j_2 cursor, Object model) {
      this.loadFromCursor(cursor, (Answer) model);
   }

   @Override
   public void w(wg.g_2 statement, Object model) {
      this.bindInsertValues(statement, (Answer) model);
   }

   @Override
   public final ug.c_2 y() {
      return new ug.a_2();
   }
}
