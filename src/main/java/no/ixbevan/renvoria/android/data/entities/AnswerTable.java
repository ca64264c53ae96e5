/*
 * Maps Answer objects to and from rows of the SQLite table `Answer` as a DBFlow ModelAdapter. The
 * static Property fields name the columns for typed queries, and the SQL strings define the table
 * and statements. The bind methods fill statement placeholders from an Answer's fields in the same
 * column order those strings use. loadFromCursor does the reverse for a query result. Two nullable
 * Boolean columns go through a BooleanConverter that the constructor takes from the DatabaseHolder
 * and that the type-converted properties reach through the registered adapter. Rows are keyed by
 * an auto-incremented long id, and player_id is a foreign key to the Player table.
 */
package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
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
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;



public final class AnswerTable extends ModelAdapter {
   /**
    * Each Property is built from the table's column name, not the Java field name, so PLAYER_ID
    * targets `player_id` and POINTS targets `points`.
    */
   public static final Property ID;
   public static final Property REACTION_TIME;
   public static final Property CORRECT;
   public static final Property CHOICE_INDEX;
   public static final Property POINTS;
   public static final Property QUESTION_INDEX;
   public static final Property PENDING_SUBMISSION;
   public static final Property PLAYER_ID;
   public static final Property QUESTION_START_TIME;
   public static final Property SELECTED_ANSWER_ORDER;
   public static final Property TEXT;
   public static final Property ORIGINAL_TEXT;
   /**
    * Typed as a converted property so query values for this nullable Boolean column pass through
    * the same BooleanConverter the bind methods use.
    */
   public static final TypeConvertedProperty TEXT_PROFANE;
   public static final Property KEYWORD_INDICES;
   public static final Property KEYWORDS;
   public static final Property COLOR_INDICES;
   public static final Property BRAINSTORMING_JSON;
   public static final Property SMART_PRACTICE_ANSWER;
   public static final Property SLIDER_CHOICE_NUMBER;
   public static final TypeConvertedProperty ALMOST_CORRECT;
   public static final Property PIN_X;
   public static final Property PIN_Y;
   /**
    * Lists all 22 columns in the same order as the column list of getInsertStatementQuery.
    */
   public static final IProperty[] ALL_COLUMN_PROPERTIES;
   /**
    * Shared by every bind and load of the two nullable Boolean columns, and reached statically by
    * the type-converted properties; set once in the constructor.
    */
   private final BooleanConverter booleanConverter;

   static {
      ID = new Property(Answer.class, "id");
      REACTION_TIME = new Property(Answer.class, "reactionTime");
      CORRECT = new Property(Answer.class, "correct");
      CHOICE_INDEX = new Property(Answer.class, "choiceIndex");
      POINTS = new Property(Answer.class, "points");
      QUESTION_INDEX = new Property(Answer.class, "questionIndex");
      PENDING_SUBMISSION = new Property(Answer.class, "pendingSubmission");
      PLAYER_ID = new Property(Answer.class, "player_id");
      QUESTION_START_TIME = new Property(Answer.class, "questionStartTime");
      SELECTED_ANSWER_ORDER = new Property(Answer.class, "selectedAnswerOrder");
      TEXT = new Property(Answer.class, "text");
      ORIGINAL_TEXT = new Property(Answer.class, "originalText");
      // Resolves the adapter only when a converter is needed, through FlowManager; the cast holds
      // only while the adapter registered for Answer is this class.
      TEXT_PROFANE = new TypeConvertedProperty(Answer.class, "textProfane", true, new TypeConvertedProperty.TypeConverterGetter() {
         @Override
         public TypeConverter getTypeConverter(Class modelClass) {
            return AnswerTable.getBooleanConverter((AnswerTable) FlowManager.getModelAdapter(modelClass));
         }
      });
      KEYWORD_INDICES = new Property(Answer.class, "keywordIndices");
      KEYWORDS = new Property(Answer.class, "keywords");
      COLOR_INDICES = new Property(Answer.class, "colorIndices");
      BRAINSTORMING_JSON = new Property(Answer.class, "brainstormingJson");
      SMART_PRACTICE_ANSWER = new Property(Answer.class, "smartPracticeAnswer");
      SLIDER_CHOICE_NUMBER = new Property(Answer.class, "sliderChoiceNumber");
      ALMOST_CORRECT = new TypeConvertedProperty(Answer.class, "almostCorrect", true, new TypeConvertedProperty.TypeConverterGetter() {
         @Override
         public TypeConverter getTypeConverter(Class modelClass) {
            return AnswerTable.getBooleanConverter((AnswerTable) FlowManager.getModelAdapter(modelClass));
         }
      });
      PIN_X = new Property(Answer.class, "pinX");
      PIN_Y = new Property(Answer.class, "pinY");
      ALL_COLUMN_PROPERTIES = new IProperty[]{
              ID, REACTION_TIME, CORRECT, CHOICE_INDEX, POINTS, QUESTION_INDEX, PENDING_SUBMISSION, PLAYER_ID, QUESTION_START_TIME, SELECTED_ANSWER_ORDER, TEXT,
              ORIGINAL_TEXT, TEXT_PROFANE, KEYWORD_INDICES, KEYWORDS, COLOR_INDICES, BRAINSTORMING_JSON, SMART_PRACTICE_ANSWER, SLIDER_CHOICE_NUMBER, ALMOST_CORRECT, PIN_X, PIN_Y
      };

   }

   public AnswerTable(DatabaseHolder holder, DatabaseDefinition database) {
      super(database);
      // The cast needs the holder to have a BooleanConverter registered for Boolean.class; another
      // converter type there makes construction throw ClassCastException.
      this.booleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
   }

   // Lets the type-converted properties reach this adapter's boolean converter.
   static BooleanConverter getBooleanConverter(AnswerTable adapter) {
      return adapter.booleanConverter;
   }

   @Override
   public Number getAutoIncrementingId(Object model) {
      return this.getPrimaryKeyValue((Answer) model);
   }

   @Override
   public final String getInsertStatementQuery() {
      // 22 placeholders, id included; filled by bindInsertValues, which binds the id first and
      // then the other 21 columns from position 2.
      return "INSERT INTO `Answer`(`id`,`reactionTime`,`correct`,`choiceIndex`,`points`,`questionIndex`,`pendingSubmission`,`player_id`,`questionStartTime`,`selectedAnswerOrder`,`text`,`originalText`,`textProfane`,`keywordIndices`,`keywords`,`colorIndices`,`brainstormingJson`,`smartPracticeAnswer`,`sliderChoiceNumber`,`almostCorrect`,`pinX`,`pinY`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final String getCreationQuery() {
      // The Player table name is looked up through FlowManager on each call. NO ACTION on update
      // and delete means changing or removing a Player leaves its answers' player_id as it was.
      return "CREATE TABLE IF NOT EXISTS `Answer`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `reactionTime` REAL, `correct` INTEGER, `choiceIndex` INTEGER, `points` INTEGER, `questionIndex` INTEGER, `pendingSubmission` INTEGER, `player_id` INTEGER, `questionStartTime` INTEGER, `selectedAnswerOrder` TEXT, `text` TEXT, `originalText` TEXT, `textProfane` INTEGER, `keywordIndices` TEXT, `keywords` TEXT, `colorIndices` TEXT, `brainstormingJson` TEXT, `smartPracticeAnswer` INTEGER, `sliderChoiceNumber` REAL, `almostCorrect` INTEGER, `pinX` REAL, `pinY` REAL, FOREIGN KEY(`player_id`) REFERENCES " + FlowManager.getTableName(Player.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
   }

   @Override
   public final String getDeleteStatementQuery() {
      // The single placeholder is filled by bindId.
      return "DELETE FROM `Answer` WHERE `id`=?";
   }

   @Override
   public final String getCompiledStatementQuery() {
      // Leaves id out so SQLite assigns it. The 21 placeholders are filled by bindValuesAt with
      // index 0, and the new row id comes back through updateAutoIncrement.
      return "INSERT INTO `Answer`(`reactionTime`,`correct`,`choiceIndex`,`points`,`questionIndex`,`pendingSubmission`,`player_id`,`questionStartTime`,`selectedAnswerOrder`,`text`,`originalText`,`textProfane`,`keywordIndices`,`keywords`,`colorIndices`,`brainstormingJson`,`smartPracticeAnswer`,`sliderChoiceNumber`,`almostCorrect`,`pinX`,`pinY`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final String getUpdateStatementQuery() {
      // 23 placeholders: 22 SET values and the id again for the WHERE clause, all bound by
      // bindUpdateValues.
      return "UPDATE `Answer` SET `id`=?,`reactionTime`=?,`correct`=?,`choiceIndex`=?,`points`=?,`questionIndex`=?,`pendingSubmission`=?,`player_id`=?,`questionStartTime`=?,`selectedAnswerOrder`=?,`text`=?,`originalText`=?,`textProfane`=?,`keywordIndices`=?,`keywords`=?,`colorIndices`=?,`brainstormingJson`=?,`smartPracticeAnswer`=?,`sliderChoiceNumber`=?,`almostCorrect`=?,`pinX`=?,`pinY`=? WHERE `id`=?";
   }

   @Override
   public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
      this.bindUpdateValues(statement, (Answer) model);
   }

   @Override
   public final String getTableName() {
      return "`Answer`";
   }

   @Override
   public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
      this.bindId(statement, (Answer) model);
   }

   @Override
   public void bindToInsertValues(DatabaseStatement statement, Object model, int index) {
      this.bindValuesAt(statement, (Answer) model, index);
   }

   @Override
   public void updateAutoIncrement(Object model, Number id) {
      // Writes the id SQLite generated back onto the model after an insert through the compiled
      // statement.
      this.assignId((Answer) model, id);
   }

   public final void bindId(DatabaseStatement statement, Answer answer) {
      // Position 1 matches the only placeholder of the delete query.
      statement.bindLong(1, answer.getId());
   }

   @Override
   public boolean exists(Object model, DatabaseWrapper wrapper) {
      return this.exists((Answer) model, wrapper);
   }

   /**
    * Binds the 21 non-id columns at index+1 through index+21. With index 0 they fill the compiled
    * query; with index 1 they fill slots 2 to 22 of the full insert after the id. Column order
    * here must match both insert strings and bindUpdateValues.
    */
   public final void bindValuesAt(DatabaseStatement statement, Answer answer, int index) {
      statement.bindDouble(index + 1, answer.reactionTime);
      // Primitive booleans are stored as 1 or 0. trueValue only supplies the 1 for the later
      // pendingSubmission and smartPracticeAnswer flags.
      boolean correct = answer.correct;
      long trueValue = 1L;
      long flag;
      if (correct) {
         flag = 1L;
      } else {
         flag = 0L;
      }

      statement.bindLong(index + 2, flag);
      statement.bindLong(index + 3, answer.choiceIndex);
      statement.bindLong(index + 4, answer.totalPoints);
      statement.bindLong(index + 5, answer.getPosition());
      // The pendingSubmission column is fed from isChanged().
      if (answer.isChanged()) {
         flag = trueValue;
      } else {
         flag = 0L;
      }

      statement.bindLong(index + 6, flag);
      // A null owner stores NULL in player_id. Otherwise the owner's id is stored, so the Player's
      // id should be set before the answer is saved.
      if (answer.getOwner() != null) {
         statement.bindLong(index + 7, answer.getOwner().getId());
      } else {
         statement.bindNull(index + 7);
      }

      // The questionStartTime column is fed from getTimeTaken(), and the column after it from
      // getSelectedOrder().
      statement.bindLong(index + 8, answer.getTimeTaken());
      statement.bindStringOrNull(index + 9, answer.getSelectedOrder());
      statement.bindStringOrNull(index + 10, answer.getText());
      statement.bindStringOrNull(index + 11, answer.getOriginalText());
      Integer converted;
      // Keeps three states: a null Boolean binds NULL, and true or false go through the converter
      // to an Integer.
      if (answer.getTextIsProfane() != null) {
         converted = this.booleanConverter.getDBValue(answer.getTextIsProfane());
      } else {
         converted = null;
      }

      statement.bindNumberOrNull(index + 12, converted);
      statement.bindStringOrNull(index + 13, answer.getKeywordIndices());
      statement.bindStringOrNull(index + 14, answer.getKeywords());
      statement.bindStringOrNull(index + 15, answer.getColorIndices());
      statement.bindStringOrNull(index + 16, answer.getBrainstorming());
      // The smartPracticeAnswer column is fed from getFlagged(), and sliderChoiceNumber from
      // getChoiceValue().
      if (answer.getFlagged()) {
         flag = trueValue;
      } else {
         flag = 0L;
      }

      statement.bindLong(index + 17, flag);
      statement.bindDouble(index + 18, answer.getChoiceValue());
      if (answer.getAlmostCorrect() != null) {
         converted = this.booleanConverter.getDBValue(answer.getAlmostCorrect());
      } else {
         converted = null;
      }

      statement.bindNumberOrNull(index + 19, converted);
      // The pin coordinates may be null and then bind as NULL.
      statement.bindFloatOrNull(index + 20, answer.getPinX());
      statement.bindFloatOrNull(index + 21, answer.getPinY());
   }

   public final void bindInsertValues(DatabaseStatement statement, Answer answer) {
      // Binds id in slot 1, then offsets the remaining columns by 1. Example: reactionTime goes to
      // slot 2 and pinY to slot 22, matching the 22 placeholders.
      statement.bindLong(1, answer.getId());
      this.bindValuesAt(statement, answer, 1);
   }

   @Override
   public final Class getModelClass() {
      return Answer.class;
   }

   public final void bindUpdateValues(DatabaseStatement statement, Answer answer) {
      // Same values and order as bindValuesAt, but at fixed positions one higher because the id
      // takes slot 1 of SET. The id is bound again at slot 23 for the WHERE clause.
      statement.bindLong(1, answer.getId());
      statement.bindDouble(2, answer.reactionTime);
      boolean correct = answer.correct;
      long trueValue = 1L;
      long flag;
      if (correct) {
         flag = 1L;
      } else {
         flag = 0L;
      }

      statement.bindLong(3, flag);
      statement.bindLong(4, answer.choiceIndex);
      statement.bindLong(5, answer.totalPoints);
      statement.bindLong(6, answer.getPosition());
      if (answer.isChanged()) {
         flag = trueValue;
      } else {
         flag = 0L;
      }

      statement.bindLong(7, flag);
      if (answer.getOwner() != null) {
         statement.bindLong(8, answer.getOwner().getId());
      } else {
         statement.bindNull(8);
      }

      statement.bindLong(9, answer.getTimeTaken());
      statement.bindStringOrNull(10, answer.getSelectedOrder());
      statement.bindStringOrNull(11, answer.getText());
      statement.bindStringOrNull(12, answer.getOriginalText());
      Integer converted;
      if (answer.getTextIsProfane() != null) {
         converted = this.booleanConverter.getDBValue(answer.getTextIsProfane());
      } else {
         converted = null;
      }

      statement.bindNumberOrNull(13, converted);
      statement.bindStringOrNull(14, answer.getKeywordIndices());
      statement.bindStringOrNull(15, answer.getKeywords());
      statement.bindStringOrNull(16, answer.getColorIndices());
      statement.bindStringOrNull(17, answer.getBrainstorming());
      if (answer.getFlagged()) {
         flag = trueValue;
      } else {
         flag = 0L;
      }

      statement.bindLong(18, flag);
      statement.bindDouble(19, answer.getChoiceValue());
      if (answer.getAlmostCorrect() != null) {
         converted = this.booleanConverter.getDBValue(answer.getAlmostCorrect());
      } else {
         converted = null;
      }

      statement.bindNumberOrNull(20, converted);
      statement.bindFloatOrNull(21, answer.getPinX());
      statement.bindFloatOrNull(22, answer.getPinY());
      // The WHERE id. Both this slot and slot 1 use the current id, so an update never changes the
      // key.
      statement.bindLong(23, answer.getId());
   }

   public final boolean exists(Answer answer, DatabaseWrapper wrapper) {
      long id = answer.getId();
      boolean found = false;
      // An id of zero or below is treated as not yet inserted, so no query runs. Example: a new
      // Answer with id 0 returns false straight away.
      if (id > 0L) {
         if (SQLite.selectCountOf().from(Answer.class).where(this.getPrimaryConditions(answer)).hasData(wrapper)) {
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
   public OperatorGroup getPrimaryConditionClause(Object model) {
      return this.getPrimaryConditions((Answer) model);
   }

   public final OperatorGroup getPrimaryConditions(Answer answer) {
      OperatorGroup conditions = OperatorGroup.clause();
      // Matches only on the id column; exists and the framework's primary clause both build their
      // lookup from this.
      conditions.and(ID.eq(answer.getId()));
      return conditions;
   }

   public final void loadFromCursor(FlowCursor cursor, Answer answer) {
      // Columns are read by name, so their order in the cursor does not matter. A column missing
      // from the cursor or NULL gets the cursor's default.
      answer.setId(cursor.getLongOrDefault("id"));
      answer.reactionTime = cursor.getFloatOrDefault("reactionTime");
      int columnIndex = cursor.getColumnIndex("correct");
      // For primitive boolean columns, a missing column or NULL reads as false.
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
         answer.correct = cursor.getBoolean(columnIndex);
      } else {
         answer.correct = false;
      }

      answer.choiceIndex = cursor.getIntOrDefault("choiceIndex");
      answer.totalPoints = cursor.getIntOrDefault("points");
      answer.setPosition(cursor.getIntOrDefault("questionIndex"));
      columnIndex = cursor.getColumnIndex("pendingSubmission");
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
         answer.setChanged(cursor.getBoolean(columnIndex));
      } else {
         answer.setChanged(false);
      }

      columnIndex = cursor.getColumnIndex("player_id");
      // A non-null player_id creates a new Player with only its id set; no other Player fields are
      // loaded here.
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
         answer.setOwner(new Player());
         answer.getOwner().setId(cursor.getLong(columnIndex));
      } else {
         answer.setOwner(null);
      }

      answer.setTimeTaken(cursor.getLongOrDefault("questionStartTime"));
      answer.setSelectedOrder(cursor.getStringOrDefault("selectedAnswerOrder"));
      answer.setText(cursor.getStringOrDefault("text"));
      answer.setOriginalText(cursor.getStringOrDefault("originalText"));
      columnIndex = cursor.getColumnIndex("textProfane");
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
         // A NULL textProfane is passed to the converter as null rather than mapped to false, so
         // the nullable Boolean keeps its unset state.
         answer.setTextIsProfane(this.booleanConverter.getModelValue(cursor.getInt(columnIndex)));
      } else {
         answer.setTextIsProfane(this.booleanConverter.getModelValue(null));
      }

      answer.setKeywordIndices(cursor.getStringOrDefault("keywordIndices"));
      answer.setKeywords(cursor.getStringOrDefault("keywords"));
      answer.setColorIndices(cursor.getStringOrDefault("colorIndices"));
      answer.setBrainstorming(cursor.getStringOrDefault("brainstormingJson"));
      columnIndex = cursor.getColumnIndex("smartPracticeAnswer");
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
         answer.setFlagged(cursor.getBoolean(columnIndex));
      } else {
         answer.setFlagged(false);
      }

      answer.setChoiceValue(cursor.getFloatOrDefault("sliderChoiceNumber"));
      columnIndex = cursor.getColumnIndex("almostCorrect");
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
         answer.setAlmostCorrect(this.booleanConverter.getModelValue(cursor.getInt(columnIndex)));
      } else {
         answer.setAlmostCorrect(this.booleanConverter.getModelValue(null));
      }

      // Pin coordinates default to null, so an absent or NULL value stays null rather than
      // becoming a number.
      answer.setPinX(cursor.getFloatOrDefault("pinX", null));
      answer.setPinY(cursor.getFloatOrDefault("pinY", null));
   }

   @Override
   public final Answer newInstance() {
      return new Answer();
   }

   public final void assignId(Answer answer, Number id) {
      // The generated key arrives as a Number and is narrowed to long for the model.
      answer.setId(id.longValue());
   }

   @Override
   public void loadFromCursor(FlowCursor cursor, Object model) {
      this.loadFromCursor(cursor, (Answer) model);
   }

   @Override
   public void bindToInsertStatement(DatabaseStatement statement, Object model) {
      this.bindInsertValues(statement, (Answer) model);
   }

   @Override
   public final ModelCache createModelCache() {
      // Gives the framework a map-backed cache for Answer instances when it caches models.
      return new SimpleMapCache();
   }
}
