package com.ixlalor.stepscommon.utils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * User ids or e-mail addresses sent to the cloud API as a JSON array.
 */
public final class IdList extends ArrayList<String> {

	public IdList(Collection<String> ids) {
		super(ids);
	}
}
