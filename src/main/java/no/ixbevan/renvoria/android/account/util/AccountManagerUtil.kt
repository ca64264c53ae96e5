/*
 * Holds the selected workspace and organisation and answers questions about the current account
 * from them: folder ids, active organisations, subscriptions and features. Account data is read
 * from the user and stub StateFlows on every call, with the stub account used when the user
 * account has no uuid. setSelectedWorkspaceProfile changes the profile selection, resolves its
 * organisation, republishes the feature set and notifies listeners through LiveData and EventBus.
 * Features come from the selected organisation's subscription, or else from userFeatureSet.
 */
package no.ixbevan.renvoria.android.account.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import events.WorkspaceSwitchedEvent
import app.android.isNotBlank
import app.android.orFalse
import org.greenrobot.eventbus.EventBus
import no.ixbevan.renvoria.android.account.Account
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.workspace.WorkspaceProfile
import no.ixbevan.renvoria.android.account.workspace.WorkspaceType
import no.ixbevan.renvoria.android.restapi.models.FeatureModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaOrganisationModel
import no.ixbevan.renvoria.android.restapi.models.SubscriptionModel
import no.ixbevan.renvoria.android.restapi.models.hasFeature
import kotlinx.coroutines.flow.StateFlow

class AccountManagerUtil(private val userAccount: StateFlow<Account>, private val stubAccount: StateFlow<Account>) {

    private val workspaceSwitchedLiveData = MutableLiveData<String?>()
    /**
     * Observers of mutableFeatureSet may hold this same set instance. Changing it through
     * addToUserFeatureSet or setUserFeatureSet notifies them only when updateMutableFeatureSet
     * runs next.
     */
    val userFeatureSet = mutableSetOf<FeatureModel>()
    val mutableFeatureSet = MutableLiveData<Set<FeatureModel>>(userFeatureSet)

    var selectedOrganizationModel: RenvoriaOrganisationModel? = null
    var selectedWorkspaceProfile: WorkspaceProfile? = null
        private set

    fun addToUserFeatureSet(set: Set<FeatureModel>?) {
        userFeatureSet.addAll(set.orEmpty())
    }

    /**
     * Keeps organisations that pass isValid and are not the account's individual-licence
     * organisation; a null list gives an empty one.
     */
    fun getActiveOrganisations(): List<RenvoriaOrganisationModel> =
        userAccount.value.organisations?.filter { it.isValid() && !userAccount.value.isIndividualLicenceOrg(it.id) }.orEmpty()

    /**
     * Subscriptions are matched against getWorkspaceId, so a personal or kid workspace can match
     * on the personal organisation id and not the profile id.
     */
    fun getActiveStandardSubscription(): List<SubscriptionModel> {
        val organizationIdFromWorkspaceProfile = getWorkspaceId()
        if (organizationIdFromWorkspaceProfile.isBlank()) {
            return emptyList()
        }
        return getUserOrStubAccount().standardSubscriptions?.filter { it.isValid() && it.organisationId == organizationIdFromWorkspaceProfile }.orEmpty()
    }

    /**
     * With no organisation selected, the folder is the user or stub account's uuid. Otherwise it
     * is looked up in the user account's per-organisation folder map and is null when absent.
     */
    fun getFolderId(): String? {
        return if (getOrganisationId().isNullOrBlank()) {
            getUserOrStubAccount().uuid
        } else {
            userAccount.value.userFolderIdInOrganisations?.get(getOrganisationId())
        }
    }

    /**
     * Keeps the first valid subscription and replaces it only when a later one's product is higher
     * tier; a kept subscription with no product is never replaced. For example, with A and then B
     * where B's product is higher tier than A's, B is returned; with B and then A, B stays.
     */
    fun getMostPremiumStandardSubscription(): SubscriptionModel? {
        val activeStandardSubscription = getActiveStandardSubscription()
        if (activeStandardSubscription.isEmpty()) {
            return null
        }
        var mostPremium: SubscriptionModel? = null
        for (subscription in activeStandardSubscription) {
            if (subscription.isValid()) {
                if (mostPremium != null) {
                    val product = mostPremium.product
                    if (product == null || subscription.product?.isHigherTierThan(product) != true) {
                        continue
                    }
                }
                mostPremium = subscription
            }
        }
        return mostPremium
    }

    fun getOrganisationId(): String? = selectedOrganizationModel?.id

    fun getOrganisationName(): String? = selectedOrganizationModel?.name

    fun getSelectedOrgActiveFeatures(): List<FeatureModel> = selectedOrganizationModel?.subscription?.activeFeatures.orEmpty()

    fun getSelectedOrgFeatures(): List<FeatureModel> = selectedOrganizationModel?.subscription?.activeFeatures.orEmpty()

    fun getSelectedOrgRootFolderId(): String? = selectedOrganizationModel?.id

    /**
     * With no profile selected, this falls back to the account uuid, the same folder getFolderId
     * uses when no organisation is selected.
     */
    fun getSelectedWorkspaceFolderId(): String? =
        if (selectedWorkspaceProfile != null) selectedWorkspaceProfile?.id else getUserOrStubAccount().uuid

    fun getUserFolderIdInOrg(orgId: String?): String? =
        if (orgId.isNullOrBlank() || userAccount.value.userFolderIdInOrganisations.isNullOrEmpty()) {
            null
        } else {
            userAccount.value.userFolderIdInOrganisations?.get(orgId)
        }

    /**
     * A blank but non-null uuid still selects the user account.
     */
    fun getUserOrStubAccount(): Account = if (userAccount.value.uuid != null) userAccount.value else stubAccount.value

    fun getWorkspaceSwitchLiveData(): LiveData<String?> = workspaceSwitchedLiveData

    // Personal and kid workspaces use the account's personal organisation id when one is set
    private fun getWorkspaceId(): String {
        // A profile with a non-blank id gives that id unless the personal or kid rule applies.
        // With no profile or a blank id, the personal organisation id is used if set, then the
        // account uuid, then an empty string.
        val workspaceProfile = selectedWorkspaceProfile
        val workspaceType = workspaceProfile?.type
        return when {
            workspaceProfile?.id.isNotBlank() -> {
                if ((workspaceType == WorkspaceType.PERSONAL || workspaceType == WorkspaceType.KID) &&
                    getUserOrStubAccount().personalWorkspaceOrganisationId.isNotBlank()
                ) {
                    getUserOrStubAccount().personalWorkspaceOrganisationId.orEmpty()
                } else {
                    selectedWorkspaceProfile?.id.orEmpty()
                }
            }
            getUserOrStubAccount().personalWorkspaceOrganisationId.isNotBlank() -> getUserOrStubAccount().personalWorkspaceOrganisationId.orEmpty()
            else -> getUserOrStubAccount().uuid.orEmpty()
        }
    }

    /**
     * FREE_FEATURE is always true and ignores the feature set; any other feature follows each new
     * value of mutableFeatureSet.
     */
    fun hasFeatureLiveData(feature: Feature): LiveData<Boolean> =
        if (feature == Feature.FREE_FEATURE) MutableLiveData(true) else mutableFeatureSet.switchMap {
            MutableLiveData(it?.hasFeature(feature).orFalse())
        }

    fun isActiveOrganisationMember(orgId: String?): Boolean = getActiveOrganisations().any { it.id == orgId }

    fun isLimitedUser(): Boolean = userAccount.value.isOrgLimitedMember(selectedOrganizationModel?.id)

    fun isSelectedOrgModelNotValid(): Boolean =
        selectedOrganizationModel?.id.isNullOrBlank() || selectedOrganizationModel?.name.isNullOrBlank()

    /**
     * Selects the profile and returns true when its id is not blank. Otherwise it clears the
     * profile, leaves selectedOrganizationModel as it was and returns false. Both paths republish
     * features and notify listeners.
     */
    fun setSelectedWorkspaceProfile(profile: WorkspaceProfile?): Boolean {
        return if (profile?.id.isNotBlank()) {
            this.selectedWorkspaceProfile = profile

            // Cleared first, so a non-organisation profile, or an id not among the active
            // organisations, leaves no organisation selected and features fall back to
            // userFeatureSet.
            selectedOrganizationModel = null
            if (profile?.type == WorkspaceType.ORG) {
                selectedOrganizationModel = getActiveOrganisations().find { it.id == profile.id }
            }
            // Runs after the organisation is resolved, because it picks the feature source from
            // selectedOrganizationModel.
            updateMutableFeatureSet()

            workspaceSwitchedLiveData.value = profile?.id
            EventBus.getDefault().post(WorkspaceSwitchedEvent())
            true
        } else {
            this.selectedWorkspaceProfile = null
            updateMutableFeatureSet()

            workspaceSwitchedLiveData.value = null
            EventBus.getDefault().post(WorkspaceSwitchedEvent())
            false
        }
    }

    /**
     * Replaces the contents in place and keeps the same instance, which mutableFeatureSet may be
     * holding.
     */
    fun setUserFeatureSet(set: Set<FeatureModel>?) {
        userFeatureSet.clear()
        set?.let { safeSet -> userFeatureSet.addAll(safeSet) }
    }

    fun updateMutableFeatureSet() {
        // With no organisation selected, the LiveData gets userFeatureSet itself and not a copy.
        mutableFeatureSet.value = if (selectedOrganizationModel != null) {
            getSelectedOrgFeatures().toSet()
        } else {
            userFeatureSet
        }
    }
}
