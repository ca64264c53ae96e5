/*
 * Extension functions that build an updated Account from server user models by calling copy, so
 * each returns a new Account and the receiver stays as it was. withUserData takes a full
 * UserDataModel and a UserDataParams and is reached through the block-style setUserData overload;
 * withUser, withSubscriptionStates, withRedeemedTeltaLin and the two inventory helpers each
 * replace a narrower set of fields. JvmName makes Java callers see these functions as static
 * methods of AccountUpdates.
 */
@file:JvmName("AccountUpdates")

package no.ixbevan.renvoria.android.account

import app.teltalin.mapCreateRedemptions
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinCreateRedemptionData
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinData
import no.ixbevan.renvoria.android.restapi.models.UserDataModel
import no.ixbevan.renvoria.android.restapi.models.UserModel

/**
 * setUserData with its options set in a block, as the callers write it.
 */
fun AccountManager.setUserData(model: UserDataModel, params: AccountManager.UserDataParams.() -> Unit) =
    setUserData(model, AccountManager.UserDataParams().apply(params))

/**
 * The account changes AccountManager makes; tokens, expiry and login context always stay.
 */
fun Account.withUserData(model: UserDataModel, params: AccountManager.UserDataParams): Account {
    // With no user in the model, only subscriptions and organisations are replaced, and every
    // user-derived field keeps its current value.
    val user = model.user ?: return copy(standardSubscriptions = model.subscriptions, organisations = model.organisations)
    // uuid, birthday, authenticationProviders and teltaLinRedemptions fall back to the current
    // value when the server sends null; the other copied fields take the server value as sent. A
    // null avatar keeps the old one unless nullAvatarAccepted is set, in which case the avatar is
    // cleared.
    return copy(
        uuid = user.uuid ?: uuid,
        username = user.username,
        name = user.name,
        locale = user.locale,
        organisation = user.organisation,
        primaryUsage = PrimaryUsage.toEnum(user.primaryUsage),
        primaryUsageType = user.primaryUsageType,
        skinUniqueName = user.skinUniqueName,
        birthday = user.birthdayDMY ?: birthday,
        organisations = model.organisations,
        standardSubscriptions = model.subscriptions,
        unlockedModel = model.unlocked,
        eventAttributes = user.eventAttributes,
        avatar = if (user.avatar != null || params.nullAvatarAccepted) user.avatar else avatar,
        workspaceLogo = user.workspaceLogo,
        defaultOrganisationFolderId = model.defaultOrganisationFolderId,
        authenticationProviders = user.authenticationProviders ?: authenticationProviders,
        personalWorkspaceOrganisationId = model.personalWorkspaceOrganisationId,
        userFolderIdInOrganisations = model.userFolderIdInOrganisations,
        teltaLinRedemptions = model.teltaLinRedemptions.mapCreateRedemptions() ?: teltaLinRedemptions,
        stubUserMetaDataModel = user.stubUser,
        roles = user.roles,
    )
}

/**
 * Updates only the profile fields found on UserModel and leaves organisations, subscriptions,
 * roles and redemptions untouched. Unlike withUserData, a null avatar here always keeps the
 * current avatar.
 */
fun Account.withUser(user: UserModel): Account = copy(
    uuid = user.uuid ?: uuid,
    username = user.username,
    name = user.name,
    locale = user.locale,
    organisation = user.organisation,
    primaryUsage = PrimaryUsage.toEnum(user.primaryUsage),
    primaryUsageType = user.primaryUsageType,
    skinUniqueName = user.skinUniqueName,
    birthday = user.birthdayDMY ?: birthday,
    avatar = user.avatar ?: avatar,
    workspaceLogo = user.workspaceLogo,
    stubUserMetaDataModel = user.stubUser,
)

/**
 * Replaces the whole list; passing null clears it rather than keeping the old states.
 */
fun Account.withSubscriptionStates(states: List<SubscriptionStateData>?): Account = copy(subscriptionStates = states)

/**
 * The new redemption goes first and is stamped with the current epoch milliseconds. A null
 * existing list counts as empty, so two earlier entries give three, with the new one at index 0.
 */
fun Account.withRedeemedTeltaLin(teltaLin: TeltaLinData): Account =
    copy(teltaLinRedemptions = listOf(TeltaLinCreateRedemptionData(teltaLin = teltaLin, created = System.currentTimeMillis())) + teltaLinRedemptions.orEmpty())

/**
 * Replaces the ids wholesale; null is stored as given.
 */
fun Account.withInventoryItemIds(ids: List<String>?): Account = copy(inventoryItemIds = ids)

fun Account.withOrgInventoryItemData(data: OrgInventoryItemData): Account = copy(orgInventoryItemData = data)
