/*
 * Sorts JSON records by a localized text field with the default locale's Collator. The order is
 * ascending while reversed is 0 and descending otherwise.
 */
package com.ixlalor.stepscommon.model;

import java.text.Collator;
import java.util.Comparator;

public final class ValueComparator implements Comparator<JsonObjectWrapper> {
	String key;
	int reversed;

	public ValueComparator(String key) {
		this.key = key;
		this.reversed = 0;
	}
	
	@Override
	public final int compare(JsonObjectWrapper lhs, JsonObjectWrapper rhs) {
		String lhsValue = lhs.getLocalizedString(key);
		String rhsValue = rhs.getLocalizedString(key);
		// Collator compares by locale collation rules rather than by UTF-16 code values.
		Collator collator = Collator.getInstance();
		return reversed == 0 ? collator.compare(lhsValue, rhsValue) : collator
				.compare(rhsValue, lhsValue);
	}
}
