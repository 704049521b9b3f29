/*
 * Receives billing results: binding or restore errors, purchase errors, and verified purchases
 * with order id, SKU and time.
 */
package com.belrador.gg.pay;

import com.belrador.gg.pay.util.Purchase;

public interface GooglePayCallback {
	public void initGooglePayError(String error);
	public void PayError(String error);
	public void PaySuccess(String orderid, String sku, long purchaseTime, Purchase info);
}
