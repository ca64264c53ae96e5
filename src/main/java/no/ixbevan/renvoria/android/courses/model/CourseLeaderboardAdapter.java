package no.ixbevan.renvoria.android.courses.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import database.DatabaseStatement;
import database.DatabaseWrapper;
import database.FlowCursor;

import language.OperatorGroup;
import language.SQLite;

import property.IProperty;
import property.Property;

import structure.ModelAdapter;

/**
 * Maps CourseLeaderboard rows to and from the CourseLeaderboard table, keyed by the pair of course
 * instance id and puid.
 */
public final class CourseLeaderboardAdapter extends ModelAdapter {
    public static final Property<String> courseInstanceIdProperty;
    public static final Property<String> puidProperty;
    public static final Property<String> leaderboardJsonProperty;
    public static final IProperty[] allColumnProperties;

    @Override
    public void e(DatabaseStatement databaseStatement, Object model) {
        bindPrimaryKeyValues(databaseStatement, (CourseLeaderboard) model);
    }

    @Override
    public void f(DatabaseStatement databaseStatement, Object model, int i11) {
        bindValuesWithOffset(databaseStatement, (CourseLeaderboard) model, i11);
    }

    @Override
    public boolean j(Object model, DatabaseWrapper databaseWrapper) {
        return exists((CourseLeaderboard) model, databaseWrapper);
    }

    @Override
    public OperatorGroup o(Object model) {
        return getPrimaryConditionGroup((CourseLeaderboard) model);
    }

    @Override
    public void t(FlowCursor flowCursor, Object model) {
        loadFromCursor(flowCursor, (CourseLeaderboard) model);
    }

    public CourseLeaderboardAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final String d() {
        return "`CourseLeaderboard`";
    }

    @Override
    public final String I() {
        return "CREATE TABLE IF NOT EXISTS `CourseLeaderboard`(`courseInstanceId` TEXT, `puid` TEXT, `leaderboardJson` TEXT, PRIMARY KEY(`courseInstanceId`, `puid`))";
    }

    @Override
    public final String L() {
        return "DELETE FROM `CourseLeaderboard` WHERE `courseInstanceId`=? AND `puid`=?";
    }

    @Override
    public final String H() {
        return "INSERT OR REPLACE INTO `CourseLeaderboard`(`courseInstanceId`,`puid`,`leaderboardJson`) VALUES (?,?,?)";
    }

    @Override
    public final String T() {
        return "UPDATE OR REPLACE `CourseLeaderboard` SET `courseInstanceId`=?,`puid`=?,`leaderboardJson`=? WHERE `courseInstanceId`=? AND `puid`=?";
    }

    @Override
    public final Class l() {
        return CourseLeaderboard.class;
    }

    @Override
    public final CourseLeaderboard u() {
        return new CourseLeaderboard();
    }

    // Primary key: courseInstanceId + puid
    public final OperatorGroup getPrimaryConditionGroup(CourseLeaderboard courseLeaderboard) {
        OperatorGroup group = OperatorGroup.z();
        group.w(courseInstanceIdProperty.a(courseLeaderboard.getCourseInstanceId()));
        group.w(puidProperty.a(courseLeaderboard.getPuid()));
        return group;
    }

    @Override
    public void b(DatabaseStatement databaseStatement, Object model) {
        bindUpdateValues(databaseStatement, (CourseLeaderboard) model);
    }

    /**
     * Slots 4 and 5 rebind the key for the WHERE clause, so an update whose key fields changed
     * matches no row.
     */
    public final void bindUpdateValues(DatabaseStatement databaseStatement, CourseLeaderboard courseLeaderboard) {
        databaseStatement.c(1, courseLeaderboard.getCourseInstanceId());
        databaseStatement.c(2, courseLeaderboard.getPuid());
        databaseStatement.c(3, courseLeaderboard.getLeaderboardJson());
        databaseStatement.c(4, courseLeaderboard.getCourseInstanceId());
        databaseStatement.c(5, courseLeaderboard.getPuid());
    }

    public final void bindPrimaryKeyValues(DatabaseStatement databaseStatement, CourseLeaderboard courseLeaderboard) {
        databaseStatement.c(1, courseLeaderboard.getCourseInstanceId());
        databaseStatement.c(2, courseLeaderboard.getPuid());
    }

    /**
     * The offset lets this row's three values be placed after earlier parameters; with offset 0
     * they fill slots 1 to 3 of the insert.
     */
    public final void bindValuesWithOffset(DatabaseStatement databaseStatement, CourseLeaderboard courseLeaderboard, int i11) {
        databaseStatement.c(i11 + 1, courseLeaderboard.getCourseInstanceId());
        databaseStatement.c(i11 + 2, courseLeaderboard.getPuid());
        databaseStatement.c(i11 + 3, courseLeaderboard.getLeaderboardJson());
    }

    public final boolean exists(CourseLeaderboard courseLeaderboard, DatabaseWrapper databaseWrapper) {
        return SQLite.d().a(CourseLeaderboard.class).z(getPrimaryConditionGroup(courseLeaderboard)).i(databaseWrapper);
    }

    /**
     * Column names here must match the CREATE TABLE names exactly or the lookup by name fails.
     */
    public final void loadFromCursor(FlowCursor flowCursor, CourseLeaderboard courseLeaderboard) {
        courseLeaderboard.setCourseInstanceId(flowCursor.X("courseInstanceId"));
        courseLeaderboard.setPuid(flowCursor.X("puid"));
        courseLeaderboard.setLeaderboardJson(flowCursor.X("leaderboardJson"));
    }

    static {
        Property<String> courseInstanceId = new Property<>(CourseLeaderboard.class, "courseInstanceId");
        courseInstanceIdProperty = courseInstanceId;
        Property<String> puid = new Property<>(CourseLeaderboard.class, "puid");
        puidProperty = puid;
        Property<String> leaderboardJson = new Property<>(CourseLeaderboard.class, "leaderboardJson");
        leaderboardJsonProperty = leaderboardJson;
        // Order follows the table's column order: course instance id, puid, leaderboard JSON.
        IProperty[] properties = {courseInstanceId, puid, leaderboardJson};
        allColumnProperties = properties;
    }
}
