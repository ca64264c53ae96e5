/*
 * Holds one item of a subscription bundle, with its plan code, state, item ids, expiry and
 * renewable flag. isValid uses these values to decide whether the item still counts. Only the item
 * ids and the expiry take part in that check, and the state and the renewable flag are only
 * carried.
 */
package no.ixbevan.renvoria.android.data.model.subscription;

import androidx.annotation.Keep;

import java.util.List;

import app.android.NumberUtilsKtKt;

@Keep
public final class SubscriptionBundleItemModel {
    public static final int $stable = 8;

    private final String planCode;
    private final SubscriptionState state;
    private final List<String> itemIds;
    private final Long expiresAt;
    private final Boolean renewable;
    public SubscriptionBundleItemModel(String planCode, SubscriptionState state, List<String> itemIds, Long expiresAt, Boolean renewable) {
        this.planCode = planCode;
        this.state = state;
        // The list is stored as given, so later changes made through the caller's reference show
        // up in getItemIds and isValid.
        this.itemIds = itemIds;
        this.expiresAt = expiresAt;
        this.renewable = renewable;
    }

    public final Long getExpiresAt() {
        return expiresAt;
    }

    public final List<String> getItemIds() {
        return itemIds;
    }

    public final String getPlanCode() {
        return planCode;
    }

    public final Boolean getRenewable() {
        return renewable;
    }

    public final SubscriptionState getState() {
        return state;
    }

    /**
     * Returns true only when there is at least one item id and expiresAt, after
     * NumberUtilsKtKt.unboxOrZero, is strictly later than the current epoch milliseconds. For
     * example, an expiry one second ahead passes, and an expiry equal to now fails.
     */
    public final boolean isValid() {
        return itemIds != null &&
               !itemIds.isEmpty() &&
               NumberUtilsKtKt.unboxOrZero(expiresAt) > System.currentTimeMillis();
    }
}
