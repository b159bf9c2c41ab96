// Stand-in for Play Billing (com.android.billingclient): a purchase, made from its original JSON
// and signature as the store hands them out. The stand-in store holds none; only a test makes one
// (and adds it with BillingClient.addTestPurchase). The JSON keys read here: "productIds" (array of
// product ids), "purchaseToken", "purchaseState" (a PurchaseState value, default PURCHASED) and
// "acknowledged" (default false).
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray productIds = json.optJSONArray("productIds");
        if (productIds != null) {
            for (int i = 0; i < productIds.length(); i++) {
                products.add(productIds.optString(i));
            }
        }
        return products;
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", PurchaseState.PURCHASED);
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged", false);
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
