// Stand-in for the support preference library's preference screen (shrunk name ae): the root group
// of a preference fragment, whose rows the fragment lists.
package android.support.v7.preference;

import android.content.Context;
import android.util.AttributeSet;

public final class ae extends n {

	ae(Context context) {
		super(context, (byte) 0);
	}

	public ae(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
