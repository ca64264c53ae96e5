/*
 * Immutable pair of an inventory item id and an expiry value. The expiry is a boxed Long, so it
 * may be null.
 */
package no.ixbevan.renvoria.android.account.model;

public final class InventoryPurchaseModel {
    public static final int $stable = 0;
    private final Long expires;
    private final String inventoryItemId;

    /**
     * Takes the id first and the expiry second, the reverse of the field declaration order.
     */
    public InventoryPurchaseModel(String inventoryItemId, Long expires) {
        this.inventoryItemId = inventoryItemId;
        this.expires = expires;
    }

    public final Long getExpires() {
        return this.expires;
    }

    public final String getInventoryItemId() {
        return this.inventoryItemId;
    }
}
