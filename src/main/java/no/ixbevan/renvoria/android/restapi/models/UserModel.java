/*
 * User profile model with the same birthday handling as UserDtoModel, plus email, picture and a
 * public-access flag. Several fields use snake_case JSON keys. Fields have only getters, so their
 * values are filled without setters. Primitive booleans and longs read as false or 0 when absent.
 */
package no.ixbevan.renvoria.android.restapi.models;

import com.google.gson.annotations.SerializedName;

import app.network2.Birthday;

public final class UserModel {
    public static final int $stable = 8;

    private RenvoriaImageMetadataModel avatar;
    /**
     * Same rename as in UserDtoModel: the "birthday" key fills the object, leaving getBirthday
     * free to return its int array.
     */
    @SerializedName("birthday")
    private Birthday birthdayValue;
    private boolean activated;
    private long created;
    private String email;
    private MetadataModel metadata;
    private long modified;
    private String name;
    private String locale;
    @SerializedName("organisation")
    private String organisation;
    private String picture;
    /**
     * These keys are snake_case, while UserDtoModel uses the Java names for the same fields, so
     * the same JSON fills these fields in only one of the two classes.
     */
    @SerializedName("primary_usage")
    private String primaryUsage;
    @SerializedName("primary_usage_type")
    private String primaryUsageType;
    @SerializedName("public_access")
    private boolean publicAccess;
    @SerializedName("skin_unique_name")
    private String skinUniqueName;
    private StubUserMetaDataModel stubUser;
    private String type;
    private String username;
    private String uuid;
    private RenvoriaImageMetadataModel workspaceLogo;

    public final boolean getActivated() {
        return this.activated;
    }

    public final RenvoriaImageMetadataModel getAvatar() {
        return this.avatar;
    }

    /**
     * Returns null when no birthday was set; otherwise returns whatever array Birthday.getBirthday
     * gives.
     */
    public final int[] getBirthday() {
        Birthday birthday = this.birthdayValue;
        if (birthday != null) {
            return birthday.getBirthday();
        }
        return null;
    }

    /**
     * Copies the first three entries into a new array in reverse order, e.g. [1, 2, 3] gives [3,
     * 2, 1]. An array shorter than three throws ArrayIndexOutOfBoundsException.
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

    public final String getEmail() {
        return this.email;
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

    public final String getPicture() {
        return this.picture;
    }

    public final String getPrimaryUsage() {
        return this.primaryUsage;
    }

    public final String getPrimaryUsageType() {
        return this.primaryUsageType;
    }

    /**
     * A primitive boolean mapped from "public_access", so a missing key reads as false.
     */
    public final boolean getPublicAccess() {
        return this.publicAccess;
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
}
