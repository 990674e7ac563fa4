/*
 * Swaps the history content between the charts layout and the table layout each time the
 * switcher's checked button changes.
 */
package com.ixlalor.stepscommon.history;

import android.widget.RadioGroup;

import com.ixlalor.stepscommon.IdResources;
import com.ixlalor.stepscommon.Layout;

/**
 * class controlling the interactions with switcher button group.
 */
final class PageSwitchListener implements RadioGroup.OnCheckedChangeListener {

	final HistoryFragment fragment;

	PageSwitchListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId){
		if (checkedId == IdResources.chartsButton) {
			fragment.replaceContent(Layout.chartpage);
			// A new page is built on every switch, so chart positions and table progress start
			// over; the listeners it installs keep it reachable.
			new ChartsPage(fragment, fragment.rootView);
		} else {
			fragment.replaceContent(Layout.tablepage);
			new TablePage(fragment, fragment.rootView);
		}
	}

}
