/*
 * Shared names for a login content provider and its clients: the provider authority, the column
 * keys for each field of a login record, and a selection string that limits a query to stub users.
 * The private constructor and the single INSTANCE make this a holder of constants only.
 */
package no.ixbevan.renvoria.android.account.singlesignon;

public final class RenvoriaLoginContentContract {
    public static final int $stable = 0;
    public static final String COLUMN_AVATAR = "avatar_spec";
    public static final String COLUMN_DEVICE_SECRET = "device_secret";
    public static final String COLUMN_ENVIRONMENT = "environment";
    public static final String COLUMN_EXPIRY_DATE = "expiry_date";
    public static final String COLUMN_ID_TOKEN = "id_token";
    public static final String COLUMN_IS_STUB_USER = "is_stub_user";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_STUB_USER_STATE = "stub_user_state";
    public static final String COLUMN_USER_NAME = "user_name";
    public static final String COLUMN_UUID = "uuid";
    /**
     * Android resolves a content provider by its authority, so this string must match the
     * authority under which the provider is registered, or queries find no provider.
     */
    public static final String CONTENT_AUTHORITY = "com.renvoria.kids.LoginProvider";
    public static final String LOGIN_PROVIDER = "LoginProvider";
    /**
     * A literal selection string with no argument placeholders, passed as is to select stub-user
     * rows.
     */
    public static final String SELECTION_QUERY_STUB_USERS = "stubUsers=true";
    public static final RenvoriaLoginContentContract INSTANCE = new RenvoriaLoginContentContract();

    private RenvoriaLoginContentContract() {
    }
}
