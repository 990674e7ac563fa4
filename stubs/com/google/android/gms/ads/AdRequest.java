// Stand-in for the ads library's AdRequest (com.google.android.gms.ads): a request for a banner,
// made by its Builder. No network.
package com.google.android.gms.ads;

public final class AdRequest {

	AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
