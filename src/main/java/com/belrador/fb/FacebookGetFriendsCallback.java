/*
 * Callback contract with one method that receives an id string.
 */
package com.belrador.fb;

public interface FacebookGetFriendsCallback {
	public void getFriends(String id);
}
