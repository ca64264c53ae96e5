// Stands for Google Play Billing (com.android.billingclient.api), which is not served: a plain stand-in.
package com.android.billingclient.api;

import java.util.List;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
