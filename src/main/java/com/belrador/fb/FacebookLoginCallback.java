/*
 * Login listener that gets LoginFail, or LoginSuccess with one map per business-scoped id.
 */
package com.belrador.fb;

import java.util.HashMap;
import java.util.List;

public interface FacebookLoginCallback {
	public void LoginFail();
	public void LoginSuccess(List<HashMap<String, String>> alldata);
}
