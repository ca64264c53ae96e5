/*
 * Gathers one channel into a single record: text fields, created and modified as Long values,
 * nested creator, image, status, theme and counter models, and lists of ages, levels, inventory
 * items, reasons and badges.
 */
package no.ixbevan.renvoria.android.data.model.channels

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.restapi.models.InventoryItemModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

/**
 * All eighteen properties are nullable without defaults, so each constructor call supplies every
 * one; generated equals and copy span all of them.
 */
@Keep
data class RenvoriaChannelEntityModel(
    val id: String?,
    val title: String?,
    val description: String?,
    val created: Long?,
    val modified: Long?,
    val creator: RenvoriaChannelCreatorModel?,
    val profileImage: RenvoriaImageMetadataModel?,
    val backgroundImage: RenvoriaImageMetadataModel?,
    val status: RenvoriaChannelStatus?,
    val teachingAge: List<Int>?,
    val teachingLevel: List<String>?,
    val languageIsoCode: String?,
    val premium: Boolean?,
    val inventoryItems: List<InventoryItemModel>?,
    val subscriptionReasons: List<String>?,
    val theme: CreatorChannelThemeModel?,
    val counters: RenvoriaChannelCountersModel?,
    val badges: List<String>?
)
