/*
 * User DTO with profile, account and organisation fields, readable only through getters. The
 * birthday is stored as a Birthday object under the JSON key "birthday" and exposed three ways:
 * the raw object, its int array, and a reversed copy. Booleans and timestamps are primitives, so
 * absent values read as false or 0.
 */
package no.ixbevan.renvoria.android.restapi.models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.network2.Birthday;

public final class UserDtoModel {
    public static final int $stable = 8;

    private List<AuthenticationProvider> authenticationProviders;
    private RenvoriaImageMetadataModel avatar;
    /**
     * Renamed so the JSON key "birthday" fills this object field, while getBirthday returns an int
     * array instead of the object.
     */
    @SerializedName("birthday")
    private Birthday birthdayValue;
    private long created;
    private UserEventAttributes eventAttributes;
    /**
     * The JSON key "ssoProvisioned" fills a field with an "is" prefix, which isSsoProvisioned
     * reads.
     */
    @SerializedName("ssoProvisioned")
    private boolean isSsoProvisioned;
    private String locale;
    private MetadataModel metadata;
    private long modified;
    private String name;
    private String organisation;
    private String primaryUsage;
    private String primaryUsageType;
    private List<String> roles;
    private String skinUniqueName;
    private StubUserMetaDataModel stubUser;
    private String type;
    private String username;
    private String uuid;
    private RenvoriaImageMetadataModel workspaceLogo;
    private boolean activated;

    public final boolean getActivated() {
        return this.activated;
    }

    public final List<AuthenticationProvider> getAuthenticationProviders() {
        return this.authenticationProviders;
    }

    public final RenvoriaImageMetadataModel getAvatar() {
        return this.avatar;
    }

    /**
     * Delegates to Birthday.getBirthday and returns null when no birthday is set, so callers must
     * check for null before indexing.
     */
    public final int[] getBirthday() {
        Birthday birthday = this.birthdayValue;
        if (birthday != null) {
            return birthday.getBirthday();
        }
        return null;
    }

    /**
     * Builds a new three-element array from the first three entries in reverse order, e.g. [1, 2,
     * 3] becomes [3, 2, 1]. Entries after index 2 are dropped, and an array shorter than three
     * throws ArrayIndexOutOfBoundsException. Because the array is new, changing it never touches
     * the one returned by getBirthday.
     */
    public final int[] getBirthdayDMY() {
        int[] birthday = getBirthday();
        if (birthday == null) {
            return null;
        }
        return new int[]{birthday[2], birthday[1], birthday[0]};
    }

    public final Birthday getBirthdayValue() {
        return this.birthdayValue;
    }

    public final long getCreated() {
        return this.created;
    }

    public final UserEventAttributes getEventAttributes() {
        return this.eventAttributes;
    }

    public final String getLocale() {
        return this.locale;
    }

    public final MetadataModel getMetadata() {
        return this.metadata;
    }

    public final long getModified() {
        return this.modified;
    }

    public final String getName() {
        return this.name;
    }

    public final String getOrganisation() {
        return this.organisation;
    }

    public final String getPrimaryUsage() {
        return this.primaryUsage;
    }

    public final String getPrimaryUsageType() {
        return this.primaryUsageType;
    }

    public final List<String> getRoles() {
        return this.roles;
    }

    public final String getSkinUniqueName() {
        return this.skinUniqueName;
    }

    public final StubUserMetaDataModel getStubUser() {
        return this.stubUser;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUsername() {
        return this.username;
    }

    public final String getUuid() {
        return this.uuid;
    }

    public final RenvoriaImageMetadataModel getWorkspaceLogo() {
        return this.workspaceLogo;
    }

    public final boolean isSsoProvisioned() {
        return this.isSsoProvisioned;
    }
}
