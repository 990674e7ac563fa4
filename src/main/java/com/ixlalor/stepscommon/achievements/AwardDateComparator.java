/*
 * Orders award records newest first by parsing each record's "awarded" ISO date string through
 * TimeUtils.
 */
package com.ixlalor.stepscommon.achievements;

import com.ixlalor.stepscommon.model.JsonObjectWrapper;
import com.ixlalor.stepscommon.model.TimeUtils;

import java.util.Comparator;
import java.util.Date;

final class AwardDateComparator implements Comparator<JsonObjectWrapper> {
	final AwardRepository repository;

	AwardDateComparator(AwardRepository repository) {
		this.repository = repository;
	}

	@Override
	public final int compare(JsonObjectWrapper lhs, JsonObjectWrapper rhs) {
		Date lhsDate = TimeUtils.parseIsoDate(lhs.getString("awarded", ""));
		Date rhsDate = TimeUtils.parseIsoDate(rhs.getString("awarded", ""));
		// Comparing rhs to lhs reverses the natural date order, so later awards sort before
		// earlier ones.
		return rhsDate.compareTo(lhsDate);
	}
}
