/*
 * DBFlow model adapter that maps CourseLeaderboard objects to the CourseLeaderboard table, which
 * has a composite primary key of courseInstanceId and puid. Each Object-typed override casts the
 * model and delegates to a typed method here. The binding methods fill statement placeholders by
 * position, so their order must match the column order in the SQL strings below. Inserts use
 * INSERT OR REPLACE, so saving a model whose key pair already exists overwrites that row instead
 * of failing.
 */
package no.ixbevan.renvoria.android.courses.model;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;





public final class CourseLeaderboardAdapter extends ModelAdapter {
    /**
     * The three column properties are built once in the static block and used to build typed WHERE
     * conditions, as getPrimaryConditionGroup does with the two key properties.
     */
    public static final Property<String> courseInstanceIdProperty;
    public static final Property<String> puidProperty;
    public static final Property<String> leaderboardJsonProperty;
    public static final IProperty[] allColumnProperties;

    @Override
    public void bindToDeleteStatement(DatabaseStatement databaseStatement, Object model) {
        // The delete query has two placeholders, courseInstanceId then puid, which
        // bindPrimaryKeyValues fills at positions 1 and 2.
        bindPrimaryKeyValues(databaseStatement, (CourseLeaderboard) model);
    }

    @Override
    public void bindToInsertValues(DatabaseStatement databaseStatement, Object model, int start) {
        // start is the number of placeholders already used before this row's values, so the three
        // columns go to start+1 through start+3.
        bindValuesWithOffset(databaseStatement, (CourseLeaderboard) model, start);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper databaseWrapper) {
        return exists((CourseLeaderboard) model, databaseWrapper);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return getPrimaryConditionGroup((CourseLeaderboard) model);
    }

    @Override
    public void loadFromCursor(FlowCursor flowCursor, Object model) {
        loadFromCursor(flowCursor, (CourseLeaderboard) model);
    }

    public CourseLeaderboardAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final String getTableName() {
        return "`CourseLeaderboard`";
    }

    @Override
    public final String getCreationQuery() {
        // Neither key column is declared NOT NULL; a row is identified only by the pair, so one
        // puid can have one row per course instance.
        return "CREATE TABLE IF NOT EXISTS `CourseLeaderboard`(`courseInstanceId` TEXT, `puid` TEXT, `leaderboardJson` TEXT, PRIMARY KEY(`courseInstanceId`, `puid`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `CourseLeaderboard` WHERE `courseInstanceId`=? AND `puid`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // OR REPLACE makes an insert with an existing key pair replace the old row,
        // leaderboardJson included.
        return "INSERT OR REPLACE INTO `CourseLeaderboard`(`courseInstanceId`,`puid`,`leaderboardJson`) VALUES (?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Five placeholders: the first three set the columns and the last two select the row by
        // its current key; bindUpdateValues fills both from the same model, so an update never
        // moves a row to a different key.
        return "UPDATE OR REPLACE `CourseLeaderboard` SET `courseInstanceId`=?,`puid`=?,`leaderboardJson`=? WHERE `courseInstanceId`=? AND `puid`=?";
    }

    @Override
    public final Class getModelClass() {
        return CourseLeaderboard.class;
    }

    @Override
    public final CourseLeaderboard newInstance() {
        return new CourseLeaderboard();
    }

    // Primary key: courseInstanceId + puid
    public final OperatorGroup getPrimaryConditionGroup(CourseLeaderboard courseLeaderboard) {
        // Both key equalities are ANDed, so a match needs courseInstanceId and puid to be equal.
        OperatorGroup group = OperatorGroup.clause();
        group.and(courseInstanceIdProperty.eq(courseLeaderboard.getCourseInstanceId()));
        group.and(puidProperty.eq(courseLeaderboard.getPuid()));
        return group;
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement databaseStatement, Object model) {
        bindUpdateValues(databaseStatement, (CourseLeaderboard) model);
    }

    public final void bindUpdateValues(DatabaseStatement databaseStatement, CourseLeaderboard courseLeaderboard) {
        // Positions 1 to 3 fill the SET list, and positions 4 and 5 repeat the key for the WHERE
        // clause, following the order of getUpdateStatementQuery.
        databaseStatement.bindStringOrNull(1, courseLeaderboard.getCourseInstanceId());
        databaseStatement.bindStringOrNull(2, courseLeaderboard.getPuid());
        databaseStatement.bindStringOrNull(3, courseLeaderboard.getLeaderboardJson());
        databaseStatement.bindStringOrNull(4, courseLeaderboard.getCourseInstanceId());
        databaseStatement.bindStringOrNull(5, courseLeaderboard.getPuid());
    }

    public final void bindPrimaryKeyValues(DatabaseStatement databaseStatement, CourseLeaderboard courseLeaderboard) {
        databaseStatement.bindStringOrNull(1, courseLeaderboard.getCourseInstanceId());
        databaseStatement.bindStringOrNull(2, courseLeaderboard.getPuid());
    }

    public final void bindValuesWithOffset(DatabaseStatement databaseStatement, CourseLeaderboard courseLeaderboard, int offset) {
        databaseStatement.bindStringOrNull(offset + 1, courseLeaderboard.getCourseInstanceId());
        databaseStatement.bindStringOrNull(offset + 2, courseLeaderboard.getPuid());
        databaseStatement.bindStringOrNull(offset + 3, courseLeaderboard.getLeaderboardJson());
    }

    public final boolean exists(CourseLeaderboard courseLeaderboard, DatabaseWrapper databaseWrapper) {
        // Runs a count query restricted to the model's key pair and reports whether a row with
        // that key is already stored.
        return SQLite.selectCountOf().from(CourseLeaderboard.class).where(getPrimaryConditionGroup(courseLeaderboard)).hasData(databaseWrapper);
    }

    public final void loadFromCursor(FlowCursor flowCursor, CourseLeaderboard courseLeaderboard) {
        // Columns are read by name, not by index, so the column order of the cursor's query does
        // not matter here.
        courseLeaderboard.setCourseInstanceId(flowCursor.getStringOrDefault("courseInstanceId"));
        courseLeaderboard.setPuid(flowCursor.getStringOrDefault("puid"));
        courseLeaderboard.setLeaderboardJson(flowCursor.getStringOrDefault("leaderboardJson"));
    }

    static {
        // The property names must equal the column names used in the SQL strings, or the
        // conditions built from them will refer to columns that do not exist.
        Property<String> courseInstanceId = new Property<>(CourseLeaderboard.class, "courseInstanceId");
        courseInstanceIdProperty = courseInstanceId;
        Property<String> puid = new Property<>(CourseLeaderboard.class, "puid");
        puidProperty = puid;
        Property<String> leaderboardJson = new Property<>(CourseLeaderboard.class, "leaderboardJson");
        leaderboardJsonProperty = leaderboardJson;
        // Lists the columns in table order: the two key columns first, then leaderboardJson.
        IProperty[] properties = {courseInstanceId, puid, leaderboardJson};
        allColumnProperties = properties;
    }
}
