/*
 * Packages a bottom sheet and course and inventory details into a one-argument function. Invoking
 * it with a ShowCourseInProgressUiData forwards everything to
 * CampaignCourseBottomSheet.handleInventoryEvent and returns that call's result.
 */
package app.gamemode;

import rk.CourseDetailUiState;
import rk.CourseUiDataWrapper;
import rk.ShowCourseInProgressUiData;

import kotlin.jvm.functions.Function1;

import no.ixbevan.renvoria.android.data.model.InventoryItemData;

public final class InventoryQueryCallback implements Function1 {
    /**
     * Fields are fixed at construction, so every invoke sees the same sheet, state, wrapper, item
     * and flag.
     */
    public final CourseUiDataWrapper callback;
    public final CourseDetailUiState item;
    public final InventoryItemData inventoryItem;
    public final boolean purchaseAllowed;
    public final CampaignCourseBottomSheet request;

    public InventoryQueryCallback(CampaignCourseBottomSheet campaignCourseBottomSheet, CourseDetailUiState courseDetailUiState, CourseUiDataWrapper courseUiDataWrapper, InventoryItemData inventoryItemData, boolean z) {
        this.request = campaignCourseBottomSheet;
        this.item = courseDetailUiState;
        this.callback = courseUiDataWrapper;
        this.inventoryItem = inventoryItemData;
        this.purchaseAllowed = z;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast without checks, so anything other than a ShowCourseInProgressUiData
        // fails with a ClassCastException.
        return CampaignCourseBottomSheet.handleInventoryEvent(this.request, this.item, this.callback, this.inventoryItem, this.purchaseAllowed, (ShowCourseInProgressUiData) obj);
    }
}
