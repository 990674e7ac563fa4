package com.ixlalor.stepscommon.friends;

import android.content.Context;

import com.ixlalor.stepscommon.model.JsonObjectWrapper;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders contacts by name in the user's language, then by e-mail address; a contact is listed once
 * for each of its addresses.
 */
final class ContactComparator implements Comparator<JsonObjectWrapper> {
	private final Collator collator;

	ContactComparator(Context context) {
		collator = Collator.getInstance(context.getResources().getConfiguration().getLocales().get(0));
	}

	public final int compare(JsonObjectWrapper lhs, JsonObjectWrapper rhs) {
		int order = collator.compare(lhs.getString("name", ""), rhs.getString("name", ""));
		return order != 0 ? order : lhs.getString("email", "").compareTo(rhs.getString("email", ""));
	}
}
