/*
 * Stand-in for Google Play services' GoogleApiClient. Google sign-in is not rebuilt: a client
 * that asks for a scope connects only when the device has a Google account, else it fails
 * with a resolution that opens the account chooser.
 */
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
	public static final String ACCOUNT_TYPE = "com.google";

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	private final Context context;
	private boolean needsAccount;
	private ConnectionCallbacks callbacks;
	private OnConnectionFailedListener failedListener;
	private boolean connected;

	GoogleApiClient(Context context) {
		this.context = context;
	}

	public static class Builder {
		private final GoogleApiClient client;

		public Builder(Context context) {
			client = new GoogleApiClient(context);
		}

		/**
		 * The Api is ignored in this stub; only addScope changes how connect behaves.
		 */
		public Builder addApi(Api api) {
			return this;
		}

		public Builder addScope(Scope scope) {
			client.needsAccount = true;
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
			client.callbacks = listener;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			client.failedListener = listener;
			return this;
		}

		public GoogleApiClient build() {
			return client;
		}
	}

	public Account getAccount() {
		Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
		return accounts.length == 0 ? null : accounts[0];
	}

	/**
	 * connect answers at once in this stub, calling onConnected or onConnectionFailed before it
	 * returns, while Play services connects asynchronously and calls back later.
	 */
	public void connect() {
		if (connected) {
			return;
		}
		if (needsAccount && getAccount() == null) {
			failedListener.onConnectionFailed(new ConnectionResult(AccountManager.newChooseAccountIntent(
					null, null, new String[] { ACCOUNT_TYPE }, null, null, null, null)));
			return;
		}
		connected = true;
		if (callbacks != null) {
			callbacks.onConnected(null);
		}
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
