/*
 * Declares adding an inventory item under an id, with success reported as a boolean, and checking
 * for or fetching an item by SKU.
 */
package app.purchase;

import no.ixbevan.renvoria.android.data.model.InventoryItemData;

public interface InventoryRepository {
   boolean addItem(String itemId, InventoryItemData item);

   boolean hasItem(String sku);

   InventoryItemData findItem(String sku);
}
