/*
 * Robolectric tests of Play billing through the game bridge and Function. A Store stub is bound in
 * place of the Play billing service and records what it is asked. With paid set, it returns a buy
 * intent and one owned purchase. That purchase's signature does not verify with the configured
 * key, so each purchase path is expected to end in a failure, never in credit.
 */
package com.belrador.gg.pay;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.belrador.gamesdk.Function;
import com.belrador.gg.pay.util.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.cocos2dx.act.AppActivity;
import org.cocos2dx.act.Device;
import org.cocos2dx.act.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {
	/**
	 * Purchase JSON with the fields Purchase reads; TOK is the token consumption must hand on.
	 */
	static final String PURCHASE = "{\"orderId\":\"GPA.1\",\"productId\":\"goddess_hoodle.001\",\"purchaseTime\":1,\"purchaseToken\":\"TOK\"}";

	/** The store as the test plays it: records what it is asked, and with paid set, answers as a paid store would. */
	static class Store extends IInAppBillingService.Stub {
		final List<String> asked = new ArrayList<String>();
		final BlockingQueue<String> consumed = new LinkedBlockingQueue<String>();
		boolean paid;

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
			asked.add(sku);
			if (!paid) {
				return super.getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
			}
			Bundle answer = new Bundle();
			// The answer has no RESPONSE_CODE, which reads as 0, so buySth goes on to launch this
			// PendingIntent's IntentSender as the purchase screen.
			answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent("BUY"), 0));
			return answer;
		}

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			// Appends to the lists from the base answer so the restore on connect sees one owned
			// purchase with its signature.
			Bundle answer = super.getPurchases(apiVersion, packageName, type, continuationToken);
			if (paid) {
				answer.getStringArrayList("INAPP_PURCHASE_DATA_LIST").add(PURCHASE);
				answer.getStringArrayList("INAPP_DATA_SIGNATURE_LIST").add("c2lnbmF0dXJl");
			}
			return answer;
		}

		@Override
		public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
			consumed.add(purchaseToken);
			return super.consumePurchase(apiVersion, packageName, purchaseToken);
		}
	}

	static Store store(boolean paid) {
		Store store = new Store();
		store.paid = paid;
		// Binding to the billing component now yields this stub, so GooglePay's bindService
		// succeeds and onServiceConnected receives it.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "InAppBillingService"), store);
		return store;
	}

	static void buy(String id) throws Exception {
		// Purchase command 102 with uid, role name and an item id.
		AppActivity.common_java("{\"callType\":102,\"UID\":\"U1\",\"userName\":\"hero\",\"id\":\"" + id + "\"}");
	}

	@Test
	public void buyAsksTheStoreForTheSkuAndAnswersTheGame() throws Exception {
		Store store = store(false);
		Device.start();
		buy("11");
		buy("7");
		// Only id 11 reached the store, as goddess_hoodle.1011, and the game got exactly one
		// failed 102 message, so id 7 produced neither a store call nor a message.
		assertEquals(Arrays.asList("goddess_hoodle.1011"), store.asked);
		assertEquals(Arrays.asList("102 [{\"result\":false}]"), Device.logs("cocos2dcpp"));
	}

	@Test
	public void paidAnswerFailsVerificationWithThePlaceholderKey() throws Exception {
		store(true);
		MainActivity activity = Device.start();
		buy("1");
		// The purchase screen starts with request code 12345678, which Function.onActivityResult
		// must receive back.
		assertEquals(12345678, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		Function.getInstance().onActivityResult(12345678, Activity.RESULT_OK,
				new Intent().putExtra("INAPP_PURCHASE_DATA", PURCHASE).putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl"));
		Function.getInstance().onActivityResult(12345678, Activity.RESULT_CANCELED, null);
		// The result with purchase data fails signature verification and the canceled one has no
		// data, so each reports a failed 102 to the game.
		assertEquals(Arrays.asList("102 [{\"result\":false}]", "102 [{\"result\":false}]"), Device.logs("cocos2dcpp"));
	}

	@Test
	public void initReportsAMissingStoreAndCreditsNothingUnverified() throws Exception {
		final List<String> results = new ArrayList<String>();
		GooglePayCallback callback = new GooglePayCallback() {
			public void initGooglePayError(String error) { results.add("initError"); }
			public void PayError(String error) { results.add("PayError"); }
			public void PaySuccess(String orderid, String sku, long purchaseTime, Purchase info) { results.add(sku); }
		};
		MainActivity activity = Device.start();
		// The first init has no store bound, so binding fails with initError, and the following
		// buy finds no service and gives PayError.
		Function.getInstance().initGooglePay(activity, "YOUR_GOOGLE_PLAY_KEY", callback, Arrays.asList("goddess_hoodle.001"));
		// Robolectric posts service connections to the main looper, so idling it runs
		// onServiceConnected.
		shadowOf(Looper.getMainLooper()).idle();
		Function.getInstance().GooglePayBuy("U1", "goddess_hoodle.001", "0", "hero", "");
		// The second init binds the paid store; its owned purchase fails verification during
		// restore, so results gain nothing more.
		store(true);
		Function.getInstance().initGooglePay(activity, "YOUR_GOOGLE_PLAY_KEY", callback, Arrays.asList("goddess_hoodle.001"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("initError", "PayError"), results);
	}

	@Test
	public void consumeHandsTheTokenToTheStore() throws Exception {
		Store store = store(false);
		Device.start();
		// Consumption runs on its own thread, so the test waits up to five seconds for the token
		// instead of checking at once.
		Function.getInstance().GooglePayConsumeAysc(new Purchase(PURCHASE, "c2lnbmF0dXJl"));
		assertEquals("TOK", store.consumed.poll(5, SECONDS));
	}
}
