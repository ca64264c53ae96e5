/*
 * Converts nullable TeltaLin network models into non-null app data, with one function per model.
 * mapTeltaLin converts a whole pass tree by descending through mapItemGroup, mapItem and
 * mapAssociatedApp and by calling mapOwner. mapToken and mapCreateRedemption reuse these functions
 * for tokens and redemption records. Missing strings and lists become empty and missing enums take
 * fixed defaults, whereas create-redemption records keep their absent parts null.
 */
package app.teltalin

import app.android.orFalse
import app.android.orTrue
import app.android.orZero
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinCreateRedemptionData
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinData
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinItemAssociatedAppData
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinItemData
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinItemGroupData
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinOwnerData
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinTokenData
import no.ixbevan.renvoria.android.data.model.teltalin.TeltaLinCreateRedemptionModel
import no.ixbevan.renvoria.android.data.model.teltalin.TeltaLinItemAssociatedAppModel
import no.ixbevan.renvoria.android.data.model.teltalin.TeltaLinItemGroupModel
import no.ixbevan.renvoria.android.data.model.teltalin.TeltaLinItemModel
import no.ixbevan.renvoria.android.data.model.teltalin.TeltaLinModel
import no.ixbevan.renvoria.android.data.model.teltalin.TeltaLinOwnerModel
import no.ixbevan.renvoria.android.data.model.teltalin.TeltaLinOwnerType
import no.ixbevan.renvoria.android.data.model.teltalin.TeltaLinRedemptionUnit
import no.ixbevan.renvoria.android.data.model.teltalin.TeltaLinTokenModel
import no.ixbevan.renvoria.android.data.model.teltalin.TeltaLinType

/**
 * Maps a TeltaLinTokenModel to TeltaLinTokenData.
 */
fun TeltaLinTokenModel.mapToken(): TeltaLinTokenData {
    // A missing owner still yields owner data, because mapOwner accepts a null receiver; a null
    // highlightedTeltaLinItemIds becomes an empty list.
    return TeltaLinTokenData(
        token = token.orEmpty(),
        created = created.orZero(),
        expires = expires.orZero(),
        owner = owner.mapOwner(),
        teltaLinUsageId = teltaLinUsageId.orEmpty(),
        highlightedTeltaLinItemIds = highlightedTeltaLinItemIds.orEmpty()
    )
}

/**
 * Maps a list of TeltaLinCreateRedemptionModel to list of TeltaLinCreateRedemptionData.
 */
fun List<TeltaLinCreateRedemptionModel>?.mapCreateRedemptions(): List<TeltaLinCreateRedemptionData>? {
    // A null list stays null rather than becoming empty, so callers can tell a missing list from
    // an empty one; each element is mapped in order.
    return this?.map { it.mapCreateRedemption() }
}

/**
 * Maps a TeltaLinCreateRedemptionModel to TeltaLinCreateRedemptionData.
 */
fun TeltaLinCreateRedemptionModel.mapCreateRedemption(): TeltaLinCreateRedemptionData {
    // teltaLin and token stay null when absent, and created and expires are copied as they
    // are, whereas mapToken turns its missing timestamps into 0.
    return TeltaLinCreateRedemptionData(
        teltaLin = teltaLin?.mapTeltaLin(),
        token = token?.mapToken(),
        created = created,
        expires = expires
    )
}

/**
 * Maps a TeltaLinModel to TeltaLinData.
 */
fun TeltaLinModel.mapTeltaLin(): TeltaLinData {
    // A missing type falls back to STUDENT_PASS and a missing redemptionUnit to DAYS, so a pass
    // without those fields reads as a student pass counted in days. The model's maxRedemptions
    // feeds the data's maxRedemption.
    return TeltaLinData(
        id = id.orEmpty(),
        type = type ?: TeltaLinType.STUDENT_PASS,
        name = name.orEmpty(),
        description = description.orEmpty(),
        maxRedemption = maxRedemptions.orZero(),
        usedRedemptions = usedRedemptions.orZero(),
        remainingRedemptions = remainingRedemptions.orZero(),
        redemptionUnit = redemptionUnit ?: TeltaLinRedemptionUnit.DAYS,
        redemptionLength = redemptionLength.orZero(),
        itemGroups = itemGroups?.map { it.mapItemGroup() }.orEmpty(),
        owner = owner.mapOwner(),
        startTime = startTime.orZero(),
        resetTime = resetTime.orZero(),
        trial = trial.orFalse()
    )
}

/**
 * Maps a TeltaLinItemGroupModel to TeltaLinItemGroupData.
 */
fun TeltaLinItemGroupModel.mapItemGroup(): TeltaLinItemGroupData {
    // A null items list becomes empty; included is defaulted through orTrue, whereas the
    // item-level flags use orFalse.
    return TeltaLinItemGroupData(
        id = id.orEmpty(),
        name = name.orEmpty(),
        names = names.orEmpty(),
        items = items?.map { it.mapItem() }.orEmpty(),
        included = included.orTrue()
    )
}

/**
 * Maps a TeltaLinItemModel to TeltaLinItemData.
 */
fun TeltaLinItemModel.mapItem(): TeltaLinItemData {
    // logo and features are copied without a default and may stay null; associatedApp is built
    // even when the model has none.
    return TeltaLinItemData(
        id = id.orEmpty(),
        title = title.orEmpty(),
        titles = titles.orEmpty(),
        subtitle = subtitle.orEmpty(),
        subtitles = subtitles.orEmpty(),
        description = description.orEmpty(),
        descriptions = descriptions.orEmpty(),
        logo = logo,
        highlighted = highlighted.orFalse(),
        features = features,
        associatedApp = associatedApp.mapAssociatedApp(),
        logoId = logoId.orEmpty(),
        comingSoon = comingSoon.orFalse()
    )
}

/**
 * Maps a TeltaLinItemAssociatedAppModel to TeltaLinItemAssociatedAppData.
 */
fun TeltaLinItemAssociatedAppModel?.mapAssociatedApp(): TeltaLinItemAssociatedAppData {
    // With a null receiver every field becomes an empty string, so a missing app yields an object
    // of three empty strings rather than null.
    return TeltaLinItemAssociatedAppData(
        deepLink = this?.deepLink.orEmpty(),
        appStoreId = this?.appStoreId.orEmpty(),
        playStoreLink = this?.playStoreLink.orEmpty()
    )
}

/**
 * Maps a TeltaLinOwnerModel to TeltaLinOwnerData.
 */
fun TeltaLinOwnerModel?.mapOwner(): TeltaLinOwnerData {
    // A null owner, or an owner with no type, is reported as a USER owner; a missing id becomes an
    // empty string.
    return TeltaLinOwnerData(
        type = this?.type ?: TeltaLinOwnerType.USER,
        id = this?.id.orEmpty()
    )
}
