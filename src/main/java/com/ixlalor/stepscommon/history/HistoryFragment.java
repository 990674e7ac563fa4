package com.ixlalor.stepscommon.history;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlalor.stepscommon.IdResources;
import com.ixlalor.stepscommon.Layout;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Main Step History fragment. It can be either Charts fragment (CF) 
 * or Table fragment (TF). Only one of them is visible at a time. 
 * Switch between them is managed by PageSwitchListener class. Initially CF is selected.
 */
public final class HistoryFragment extends Fragment {

	
	View rootView;	
	View contentView; //either chart or table view

	SegmentedGroup pageSelector; // the switcher button used to switch between two tabs
	LayoutInflater inflater;

	public static HistoryFragment newInstance() {
		return new HistoryFragment();
	}

	/**
	 * Swaps contentView for a newly inflated layout at the same index, so its position among
	 * siblings is kept. contentView must currently have a parent.
	 */
	final void replaceContent(int layout) {
		ViewGroup parent = (ViewGroup)contentView.getParent();
		int index = parent.indexOfChild(contentView);
		parent.removeView(contentView);
		// With attachToRoot false, the new view itself is returned. It is then added at the old
		// index.
		contentView = inflater.inflate(layout, parent, false);
		parent.addView(contentView, index);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, 
			ViewGroup container, Bundle savedInstanceState) {

		this.inflater = inflater;
		rootView = inflater.inflate(Layout.historypage,container,false);	

		contentView = rootView.findViewById(IdResources.contentView);

		// init segmented button (charts/table switcher)
		pageSelector = (SegmentedGroup)rootView.findViewById(IdResources.pageSelector);
		pageSelector.setOnCheckedChangeListener(new PageSwitchListener(this));
		// The listener is set first so that this initial check builds the charts page.
		pageSelector.check(IdResources.chartsButton);

		return rootView;
	}
}
