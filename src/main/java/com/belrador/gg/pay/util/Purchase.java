/*
 * Parses one purchase JSON string from the store into fields that only the constructor assigns,
 * keeps the signature that came with it, and exposes both through getters.
 */
package com.belrador.gg.pay.util;

import org.json.JSONException;
import org.json.JSONObject;

/** 商店返回的一笔购买 */
public class Purchase {
	String mOrderId;
	String mSku;
	long mPurchaseTime;
	String mToken;
	String mDeveloperPayload;
	String mSignature;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		// The opt getters fall back to defaults for missing keys instead of throwing, so only text
		// that is not a JSON object raises JSONException.
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		mOrderId = o.optString("orderId");
		mSku = o.optString("productId");
		mPurchaseTime = o.optLong("purchaseTime");
		mToken = o.optString("purchaseToken");
		mDeveloperPayload = o.optString("developerPayload");
		mSignature = signature;
	}

	public String getOrderId() { return mOrderId; }
	public String getSku() { return mSku; }
	public long getPurchaseTime() { return mPurchaseTime; }
	public String getToken() { return mToken; }
	public String getDeveloperPayload() { return mDeveloperPayload; }
	public String getSignature() { return mSignature; }
}
