/*
 * Stand-in for the Facebook SDK's CallbackManager: hands each activity result to the
 * callback that LoginManager or ShareDialog registered for its request code. A result
 * with an "error" extra is an error, RESULT_OK with a result a success, else a cancel.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
	public interface ResultReader<RESULT> {
		RESULT read(Intent data);
	}

	private final Map<Integer, Object[]> callbacks = new HashMap<Integer, Object[]>();

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	public <RESULT> void register(int requestCode, ResultReader<RESULT> reader, FacebookCallback<RESULT> callback) {
		callbacks.put(requestCode, new Object[] { reader, callback });
	}

	@SuppressWarnings("unchecked")
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Object[] entry = callbacks.get(requestCode);
		if (entry == null) {
			return false;
		}
		FacebookCallback<Object> callback = (FacebookCallback<Object>) entry[1];
		Object result = resultCode == Activity.RESULT_OK && data != null ? ((ResultReader<Object>) entry[0]).read(data) : null;
		if (data != null && data.hasExtra("error")) {
			callback.onError(new FacebookException(data.getStringExtra("error")));
		} else if (result != null) {
			callback.onSuccess(result);
		} else {
			callback.onCancel();
		}
		return true;
	}
}
