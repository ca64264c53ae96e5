/*
 * Groups items of any type under one id, together with container settings and optional card
 * settings.
 */
package app.recyclerview

import app.home.HomeCardItem
import layout.CardViewData
import layout.ContainerData

/**
 * Each instance built without containerData gets its own new default ContainerData, and
 * cardViewData stays null unless it is passed.
 */
data class RecyclerViewGenericModelGroupData(
    override val id: String,
    val itemList: List<Any>,
    val containerData: ContainerData = ContainerData(),
    val cardViewData: CardViewData? = null
) : HomeCardItem(id)
