/*
 * Preference row with a custom layout that adds the user's message to the standard icon, title and
 * summary. setMessage stores the text and calls notifyChanged so the list rebinds, and onBindView
 * writes the text into text1.
 */
package com.ixlalor.stepscommon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.Preference;
import android.view.View;
import android.widget.TextView;

import com.ixlalor.stepscommon.Layout;

/**
 * A user row: avatar as icon, name as title, steps as summary and the user's message below.
 */
public final class FriendPreference extends Preference {
	String message = "";

	public FriendPreference(Context context) {
		super(context);
		setLayoutResource(Layout.preference_recommendation);
	}

	public final void setAvatar(Bitmap avatar) {
		// The bitmap is wrapped with the app's resources so it scales for the screen density.
		setIcon(new BitmapDrawable(getContext().getResources(), avatar));
	}

	public final void setMessage(String message) {
		this.message = message;
		notifyChanged();
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		((TextView) view.findViewById(android.R.id.text1)).setText(message);
	}
}
