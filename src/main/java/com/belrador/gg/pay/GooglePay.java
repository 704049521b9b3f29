/*
 * Wraps the Play in-app billing service for one-time items behind a lazily created singleton.
 * InitGooglePay stores the activity, public key, callback and accepted SKUs, then binds the
 * service. Once the service connects, owned purchases that verify and whose SKU is listed are
 * reported as successes. buySth asks the service for a buy intent and launches it, and the host
 * activity must pass the screen's result to onActivityResult, which verifies the data before
 * calling PaySuccess. Consumption runs on its own thread and only logs its outcome.
 */
package com.belrador.gg.pay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;
import com.belrador.gamesdk.UgameLog;
import com.belrador.gg.pay.util.Purchase;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

import org.json.JSONObject;

public class GooglePay {
	final static int API_VERSION = 3;
	final static String ITEM_TYPE_INAPP = "inapp";

	private static GooglePay instance;
	Activity act;
	String base64PublicKey;
	GooglePayCallback callback;
	List<String> skus;
	/**
	 * Null until onServiceConnected delivers a binder, and set back to null on disconnect or
	 * re-init; buySth tests it before using the service.
	 */
	IInAppBillingService mService;

	public static GooglePay getInstance() {
		if (instance == null) {
			instance = new GooglePay();
		}
		return instance;
	}

	public void InitGooglePay(Activity a, String pubStr, GooglePayCallback cb, List<String> skus) {
		act = a;
		base64PublicKey = pubStr;
		callback = cb;
		this.skus = skus;
		// Clearing the old binder first means a purchase tried before the new connection arrives
		// fails with PayError instead of reaching the previous service.
		mService = null;
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		// bindService returns false when no service matches the intent, and then no connection
		// callback follows, so the failure has to be reported here.
		if (!a.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
			callback.initGooglePayError("billing service unavailable");
		}
	}

	ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
			if (mService == null) {
				callback.initGooglePayError("billing service unavailable");
				return;
			}
			//补发未消耗的购买
			try {
				Bundle owned = mService.getPurchases(API_VERSION, act.getPackageName(), ITEM_TYPE_INAPP, null);
				List<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				List<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				for (int i = 0; data != null && i < data.size(); i++) {
					Purchase p = verifiedPurchase(data.get(i), signatures.get(i));
					// A purchase is credited only when its signature verifies and its SKU was
					// passed to InitGooglePay; other owned items are skipped without a callback.
					if (p != null && skus.contains(p.getSku())) {
						paySuccess(p);
					}
				}
			} catch (Exception e) {
				callback.initGooglePayError(e.toString());
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}
	};

	public void buySth(String uid, String sku, String price, int requestCode, String rolename, String sid) {
		if (mService == null) {
			callback.PayError("billing service unavailable");
			return;
		}
		try {
			JSONObject payload = new JSONObject();
			// The caller's uid, price, role name and sid travel to the store as one JSON developer
			// payload string.
			payload.put("uid", uid).put("price", price).put("rolename", rolename).put("sid", sid);
			Bundle buy = mService.getBuyIntent(API_VERSION, act.getPackageName(), sku, ITEM_TYPE_INAPP, payload.toString());
			int response = buy.getInt("RESPONSE_CODE");
			// Any nonzero RESPONSE_CODE ends the attempt with PayError naming the code, e.g.
			// "response 7"; a Bundle lacking the key reads as 0 and counts as success.
			if (response != 0) {
				callback.PayError("response " + response);
				return;
			}
			PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
			act.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (Exception e) {
			callback.PayError(e.toString());
		}
	}

	/**
	 * requestCode is not checked, so the caller must route only purchase results here; a canceled
	 * result, missing data or failed verification all give PayError with the result code, e.g.
	 * "result 0" for RESULT_CANCELED.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Purchase p = null;
		if (resultCode == Activity.RESULT_OK && data != null) {
			p = verifiedPurchase(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
		}
		if (p == null) {
			callback.PayError("result " + resultCode);
		} else {
			paySuccess(p);
		}
	}

	/**
	 * Sends the purchase token to the store on a new thread, keeping the binder call off the
	 * caller's thread; the response code or exception is only logged and no callback runs.
	 */
	public void buySkuConsumeAysc(final Purchase p) {
		new Thread() {
			@Override
			public void run() {
				try {
					int response = mService.consumePurchase(API_VERSION, act.getPackageName(), p.getToken());
					UgameLog.UgameSDKLog("consume " + p.getSku() + ": " + response);
				} catch (Exception e) {
					UgameLog.UgameSDKLog("consume " + p.getSku() + ": " + e);
				}
			}
		}.start();
	}

	private void paySuccess(Purchase p) {
		callback.PaySuccess(p.getOrderId(), p.getSku(), p.getPurchaseTime(), p);
	}

	//用公钥验证签名(SHA1withRSA)，通过才返回购买
	Purchase verifiedPurchase(String purchaseData, String signature) {
		try {
			// The key is rebuilt from the Base64 X.509 text on every call, so a malformed key
			// makes every verification throw, be logged and return null.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(purchaseData.getBytes("UTF-8"));
			// Only a matching signature yields a Purchase; a JSON error from the Purchase
			// constructor also lands in the catch and returns null.
			if (sig.verify(Base64.decode(signature, Base64.DEFAULT))) {
				return new Purchase(purchaseData, signature);
			}
			UgameLog.UgameSDKLog("purchase signature failed");
		} catch (Exception e) {
			UgameLog.UgameSDKLog("purchase not verified: " + e);
		}
		return null;
	}
}
