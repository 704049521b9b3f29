/* Stand-in for the Facebook SDK's ShareLinkContent. */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
	/**
	 * Public fields here take the place of the SDK's getters, such as getContentTitle.
	 */
	public final String contentTitle, contentDescription;
	public final Uri contentUrl;

	private ShareLinkContent(Builder builder) {
		contentTitle = builder.title;
		contentDescription = builder.description;
		contentUrl = builder.url;
	}

	public static final class Builder {
		private String title, description;
		private Uri url;

		public Builder setContentTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentDescription(String description) {
			this.description = description;
			return this;
		}

		public Builder setContentUrl(Uri url) {
			this.url = url;
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent(this);
		}
	}
}
