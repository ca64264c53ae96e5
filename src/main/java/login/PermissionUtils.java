package login;

/**
 * What a Login Kit authorization asks for beyond the basic login.
 */
public final class PermissionUtils {
    /** Whether the login asks for the user's profile link. */
    public final boolean requestsProfileLink;

    public PermissionUtils(boolean requestsProfileLink) {
        this.requestsProfileLink = requestsProfileLink;
    }
}
