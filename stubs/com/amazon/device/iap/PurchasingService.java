// Stands for the Amazon Appstore IAP SDK (com.amazon.device.iap), which is not served: a plain stand-in. Every
// request is answered on the main thread: no user id, no products, no purchases; a purchase ends FAILED (the
// user cancelled) unless a test has set the receipt of the next purchase with setNextPurchaseForTest.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class PurchasingService {
    public static final boolean IS_SANDBOX_MODE = true;

    private static PurchasingListener listener;
    private static Receipt nextPurchaseForTest;
    private static String nextUserIdForTest;

    private PurchasingService() {
    }

    /** For tests only: the next purchase ends SUCCESSFUL with this receipt for this user (null: FAILED again). */
    public static void setNextPurchaseForTest(Receipt receipt, String userId) {
        nextPurchaseForTest = receipt;
        nextUserIdForTest = userId;
    }

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    private static RequestId answer(Deliver deliver) {
        RequestId requestId = new RequestId();
        PurchasingListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> deliver.to(target, requestId));
        }
        return requestId;
    }

    private interface Deliver {
        void to(PurchasingListener listener, RequestId requestId);
    }

    public static RequestId getUserData() {
        return answer((target, id) -> target.onUserDataResponse(
                new UserDataResponse(id, UserDataResponse.RequestStatus.SUCCESSFUL, new UserData(null, null))));
    }

    public static RequestId getProductData(Set<String> skus) {
        return answer((target, id) -> target.onProductDataResponse(
                new ProductDataResponse(id, ProductDataResponse.RequestStatus.SUCCESSFUL, new HashMap<String, Product>())));
    }

    public static RequestId getPurchaseUpdates(boolean reset) {
        return answer((target, id) -> target.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(id,
                PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, new UserData(null, null), new ArrayList<Receipt>())));
    }

    public static RequestId purchase(String sku) {
        Receipt receipt = nextPurchaseForTest;
        String userId = nextUserIdForTest;
        nextPurchaseForTest = null;
        nextUserIdForTest = null;
        return answer((target, id) -> target.onPurchaseResponse(receipt != null
                ? new PurchaseResponse(id, PurchaseResponse.RequestStatus.SUCCESSFUL, new UserData(userId, null), receipt)
                : new PurchaseResponse(id, PurchaseResponse.RequestStatus.FAILED, new UserData(null, null), null)));
    }

    public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
    }
}
