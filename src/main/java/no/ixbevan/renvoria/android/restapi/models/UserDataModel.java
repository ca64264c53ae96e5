/*
 * Account data bundle: organisations, workspace and default folder ids, folder ids per
 * organisation, the user DTO, subscriptions, unlocked state, active features and redemptions. The
 * class has only getters, so the fields are filled without setters. getOrganisationId is the one
 * derived value, and it reduces the organisation list to a single id.
 */
package no.ixbevan.renvoria.android.restapi.models;

import java.util.List;
import java.util.Map;

import no.ixbevan.renvoria.android.data.model.teltalin.TeltaLinCreateRedemptionModel;

import kotlin.collections.CollectionsKt;

public final class UserDataModel {
    public static final int $stable = 8;

    private List<RenvoriaOrganisationModel> organisations;
    private String personalWorkspaceOrganisationId;
    private String defaultOrganisationFolderId;
    /**
     * Map from String to String, returned as stored and possibly null.
     */
    private Map<String, String> userFolderIdInOrganisations;
    private UserDtoModel user;
    private List<SubscriptionModel> subscriptions;
    private UnlockedModel unlocked;
    private List<FeatureModel> activeFeatures;
    private List<TeltaLinCreateRedemptionModel> teltaLinRedemptions;

    public final List<FeatureModel> getActiveFeatures() {
        return this.activeFeatures;
    }

    public final String getDefaultOrganisationFolderId() {
        return this.defaultOrganisationFolderId;
    }

    public final List<TeltaLinCreateRedemptionModel> getTeltaLinRedemptions() {
        return this.teltaLinRedemptions;
    }

    /**
     * Uses only the first organisation in the list and falls back to an empty string instead of
     * null. Example: a null list, an empty list, or a first entry whose id is null all give "". A
     * list whose first id is "o1" gives "o1" whatever the later entries hold.
     */
    public final String getOrganisationId() {
        String id;
        RenvoriaOrganisationModel renvoriaOrganisationModel;
        List<RenvoriaOrganisationModel> organisations = this.organisations;
        return (organisations == null || (renvoriaOrganisationModel = CollectionsKt.firstOrNull(organisations)) == null || (id = renvoriaOrganisationModel.getId()) == null) ? "" : id;
    }

    public final List<RenvoriaOrganisationModel> getOrganisations() {
        return this.organisations;
    }

    public final String getPersonalWorkspaceOrganisationId() {
        return this.personalWorkspaceOrganisationId;
    }

    public final List<SubscriptionModel> getSubscriptions() {
        return this.subscriptions;
    }

    public final UnlockedModel getUnlocked() {
        return this.unlocked;
    }

    public final UserDtoModel getUser() {
        return this.user;
    }

    public final Map<String, String> getUserFolderIdInOrganisations() {
        return this.userFolderIdInOrganisations;
    }
}
