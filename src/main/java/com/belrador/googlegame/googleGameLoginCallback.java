/*
 * Reports Play Games sign-in: failure, or success with the account name.
 */
package com.belrador.googlegame;

public interface googleGameLoginCallback {
	public void onLoginFail();
	public void onLoginSuccess(String googleemail);
}
