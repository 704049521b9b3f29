/*
 * Listener that FacebookClass calls with a share's success, cancel or failure.
 */
package com.belrador.fb;

public interface FacebookShareUrlCallback {
	public void cancel();
	public void fail();
	public void success();
}
