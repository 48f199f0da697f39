// Stand-in for Play Billing's Purchase (a purchase as the store reports it), with the members the app calls:
// a() = getPurchaseState, b() = getProducts. Nothing here makes a purchase: only a caller's own JSON does.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    public final String originalJson;
    public final String signature;
    public final JSONObject json;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    /** The purchase state: 1 purchased, 2 pending (the store's state 4). */
    public int a() {
        return json.optInt("purchaseState", 1) == 4 ? 2 : 1;
    }

    /** The product ids of this purchase. */
    public List<String> b() {
        ArrayList<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return products;
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }
}
