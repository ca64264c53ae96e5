/*
 * Maps OrgInvitation models to and from the OrgInvitation SQLite table for DBFlow: it supplies the
 * SQL text, binds model fields to statement parameters, and reads cursor rows back into models.
 * The id column is an autoincrement primary key. The full insert and the update bind id first and
 * then the seven value columns, while the compiled insert leaves id out so SQLite assigns it. The
 * existingUser Boolean is stored as INTEGER through the Boolean type converter that the database
 * holder provides at construction, and ID_PROPERTY drives the primary-key condition used for
 * existence checks.
 */
package app.invitations;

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

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;


import no.ixbevan.renvoria.android.syvavel.model.OrgInvitation;






public final class OrgInvitationAdapter extends ModelAdapter {
  public static final Property ID_PROPERTY = new Property(OrgInvitation.class, "id");
  public static final Property ORG_INVITATION_TOKEN_PROPERTY = new Property(OrgInvitation.class, "orgInvitationToken");
  public static final Property ORG_ID_PROPERTY = new Property(OrgInvitation.class, "orgId");
  public static final Property ORG_NAME_PROPERTY = new Property(OrgInvitation.class, "orgName");
  /**
   * The converter is resolved lazily by looking up the registered adapter for the model class and
   * reading its existingUserConverter; the cast assumes FlowManager returns an
   * OrgInvitationAdapter for that class.
   */
  public static final TypeConvertedProperty EXISTING_USER_PROPERTY = new TypeConvertedProperty(OrgInvitation.class, "existingUser", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class modelClass) {
      return OrgInvitationAdapter.getExistingUserConverter((OrgInvitationAdapter) FlowManager.getModelAdapter(modelClass));
    }
  });
  public static final Property INVITATION_PARTICIPANT_USER_ID_PROPERTY = new Property(OrgInvitation.class, "invitationParticipantUserId");
  public static final Property INVITATION_PARTICIPANT_ID_PROPERTY = new Property(OrgInvitation.class, "invitationParticipantId");
  public static final Property GAME_INVITATION_TOKEN_PROPERTY = new Property(OrgInvitation.class, "gameInvitationToken");
  /**
   * The array order matches the column order in the CREATE and INSERT queries: id, then the seven
   * value columns.
   */
  public static final IProperty[] ALL_PROPERTIES = new IProperty[]{ID_PROPERTY, ORG_INVITATION_TOKEN_PROPERTY, ORG_ID_PROPERTY, ORG_NAME_PROPERTY, EXISTING_USER_PROPERTY, INVITATION_PARTICIPANT_USER_ID_PROPERTY, INVITATION_PARTICIPANT_ID_PROPERTY, GAME_INVITATION_TOKEN_PROPERTY};
  /**
   * Converts the model's Boolean to the Integer stored in the existingUser column and back; it is
   * set once in the constructor and shared by binding and loading.
   */
  private final TypeConverter<Integer, Boolean> existingUserConverter;

  public OrgInvitationAdapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The converter registered for Boolean is cast to Integer-to-Boolean, which is the pairing
    // bindValues and loadFromCursor rely on.
    this.existingUserConverter = (TypeConverter<Integer, Boolean>) databaseHolder.getTypeConverterForClass(Boolean.class);
  }

  static TypeConverter getExistingUserConverter(OrgInvitationAdapter orgInvitationAdapter) {
      return orgInvitationAdapter.existingUserConverter;
  }

  @Override
  public Number getAutoIncrementingId(Object model) {
      // Reports the model's current int id, boxed, as its autoincrement value.
      return getPrimaryKeyValue((OrgInvitation) model);
  }

  @Override
  public final String getInsertStatementQuery() {
      // Eight placeholders: id at position 1, then the seven value columns at positions 2 to 8,
      // matching what bindIdAndValues binds.
      return "INSERT INTO `OrgInvitation`(`id`,`orgInvitationToken`,`orgId`,`orgName`,`existingUser`,`invitationParticipantUserId`,`invitationParticipantId`,`gameInvitationToken`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
      // existingUser is an INTEGER column because the Boolean is written through the converter;
      // every other non-id column is nullable TEXT.
      return "CREATE TABLE IF NOT EXISTS `OrgInvitation`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `orgInvitationToken` TEXT, `orgId` TEXT, `orgName` TEXT, `existingUser` INTEGER, `invitationParticipantUserId` TEXT, `invitationParticipantId` TEXT, `gameInvitationToken` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
      return "DELETE FROM `OrgInvitation` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
      // Seven placeholders with no id, so SQLite assigns one; this matches bindValues with offset
      // 0, which fills positions 1 to 7.
      return "INSERT INTO `OrgInvitation`(`orgInvitationToken`,`orgId`,`orgName`,`existingUser`,`invitationParticipantUserId`,`invitationParticipantId`,`gameInvitationToken`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
      // Nine placeholders: the eight SET values, then the WHERE id at position 9, which bindUpdate
      // fills with the same id.
      return "UPDATE `OrgInvitation` SET `id`=?,`orgInvitationToken`=?,`orgId`=?,`orgName`=?,`existingUser`=?,`invitationParticipantUserId`=?,`invitationParticipantId`=?,`gameInvitationToken`=? WHERE `id`=?";
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement databaseStatement, Object model) {
      bindUpdate(databaseStatement, (OrgInvitation) model);
  }

  @Override
  public final String getTableName() {
      // Backtick-quoted, the same way the table name appears in the query strings.
      return "`OrgInvitation`";
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement databaseStatement, Object model) {
      bindId(databaseStatement, (OrgInvitation) model);
  }

  @Override
  public void bindToInsertValues(DatabaseStatement databaseStatement, Object model, int start) {
      bindValues(databaseStatement, (OrgInvitation) model, start);
  }

  @Override
  public void updateAutoIncrement(Object model, Number id) {
      setIdFromNumber((OrgInvitation) model, id);
  }

  public final void bindId(DatabaseStatement databaseStatement, OrgInvitation orgInvitation) {
      // Binds the id as a long at position 1, which is the delete statement's only placeholder and
      // the first one in the full insert and the update.
      databaseStatement.bindLong(1, orgInvitation.getId());
  }

  @Override
  public boolean exists(Object model, DatabaseWrapper databaseWrapper) {
      return existsInDatabase((OrgInvitation) model, databaseWrapper);
  }

  /**
   * offset is the index before the first value column: with offset=0 the token goes at 1, and with offset=1
   * (after id) it goes at 2, ending at 8.
   */
  public final void bindValues(DatabaseStatement databaseStatement, OrgInvitation orgInvitation, int offset) {
    databaseStatement.bindStringOrNull(offset + 1, orgInvitation.getOrgInvitationToken());
    databaseStatement.bindStringOrNull(offset + 2, orgInvitation.getOrgId());
    databaseStatement.bindStringOrNull(offset + 3, orgInvitation.getOrgName());
    Boolean existingUser = orgInvitation.getExistingUser();
    // A null existingUser binds SQL NULL without calling the converter; otherwise the converter
    // supplies the stored Integer.
    databaseStatement.bindNumberOrNull(offset + 4, existingUser != null ? this.existingUserConverter.getDBValue(existingUser) : null);
    databaseStatement.bindStringOrNull(offset + 5, orgInvitation.getInvitationParticipantUserId());
    databaseStatement.bindStringOrNull(offset + 6, orgInvitation.getInvitationParticipantId());
    databaseStatement.bindStringOrNull(offset + 7, orgInvitation.getGameInvitationToken());
  }

  public final void bindIdAndValues(DatabaseStatement databaseStatement, OrgInvitation orgInvitation) {
      // Fills all eight placeholders of the full insert: id at 1, then offset 1 shifts the values
      // to positions 2 to 8.
      bindId(databaseStatement, orgInvitation);
      bindValues(databaseStatement, orgInvitation, 1);
  }

  @Override
  public final Class getModelClass() {
      return OrgInvitation.class;
  }

  public final void bindUpdate(DatabaseStatement databaseStatement, OrgInvitation orgInvitation) {
      bindId(databaseStatement, orgInvitation);
      bindValues(databaseStatement, orgInvitation, 1);
      // Position 9 is the WHERE id; binding the same id that was set at position 1 keeps the row's
      // id unchanged by the update.
      databaseStatement.bindLong(9, orgInvitation.getId());
  }

  public final boolean existsInDatabase(OrgInvitation orgInvitation, DatabaseWrapper databaseWrapper) {
    // An id of 0 or below short-circuits to false without querying; otherwise a count query
    // filtered on the id condition decides whether the row exists.
    return orgInvitation.getId() > 0 && SQLite.selectCountOf().from(OrgInvitation.class).where(getPrimaryConditionGroup(orgInvitation)).hasData(databaseWrapper);
  }

  public final Number getPrimaryKeyValue(OrgInvitation orgInvitation) {
      // The int id is boxed as an Integer for DBFlow's Number-based key handling.
      return Integer.valueOf(orgInvitation.getId());
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(Object model) {
      return getPrimaryConditionGroup((OrgInvitation) model);
  }

  public final OperatorGroup getPrimaryConditionGroup(OrgInvitation orgInvitation) {
    // The clause holds a single equality on id, so it matches at most one row of the primary-keyed
    // table.
    OperatorGroup conditionGroup = OperatorGroup.clause();
    conditionGroup.and(ID_PROPERTY.eq(Integer.valueOf(orgInvitation.getId())));
    return conditionGroup;
  }

  public final void loadFromCursor(FlowCursor flowCursor, OrgInvitation orgInvitation) {
    // Columns read through the OrDefault getters fall back to FlowCursor defaults when the column
    // is missing or NULL.
    orgInvitation.setId(flowCursor.getIntOrDefault("id"));
    orgInvitation.setOrgInvitationToken(flowCursor.getStringOrDefault("orgInvitationToken"));
    orgInvitation.setOrgId(flowCursor.getStringOrDefault("orgId"));
    orgInvitation.setOrgName(flowCursor.getStringOrDefault("orgName"));
    int columnIndex = flowCursor.getColumnIndex("existingUser");
    // A missing column (index -1) and a NULL value both pass null to the converter, so the
    // converter alone decides what a null existingUser becomes.
    if (columnIndex != -1 && !flowCursor.isNull(columnIndex)) {
      orgInvitation.setExistingUser(this.existingUserConverter.getModelValue(flowCursor.getInt(columnIndex)));
    } else {
      orgInvitation.setExistingUser(this.existingUserConverter.getModelValue(null));
    }
    orgInvitation.setInvitationParticipantUserId(flowCursor.getStringOrDefault("invitationParticipantUserId"));
    orgInvitation.setInvitationParticipantId(flowCursor.getStringOrDefault("invitationParticipantId"));
    orgInvitation.setGameInvitationToken(flowCursor.getStringOrDefault("gameInvitationToken"));
  }

  @Override
  public final OrgInvitation newInstance() {
      return new OrgInvitation();
  }

  public final void setIdFromNumber(OrgInvitation orgInvitation, Number number) {
      // intValue narrows the database-assigned Number to the model's int id; a long value outside
      // the int range keeps only its low 32 bits.
      orgInvitation.setId(number.intValue());
  }

  @Override
  public void loadFromCursor(FlowCursor flowCursor, Object model) {
      loadFromCursor(flowCursor, (OrgInvitation) model);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement databaseStatement, Object model) {
      bindIdAndValues(databaseStatement, (OrgInvitation) model);
  }

  @Override
  public final ModelCache createModelCache() {
      // Models cached for this adapter are held in a map-based SimpleMapCache.
      return new SimpleMapCache();
  }
}
