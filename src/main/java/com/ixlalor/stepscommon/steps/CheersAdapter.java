/*
 * Binds each cheer record to a row of the cheers list and, on a tap, asks the activity to load the
 * cheer's sender. getView fills a recycled or newly inflated row from the record and the model's
 * icon. It stores the record as the row's tag and makes the adapter the row's click listener, so
 * onClick reads the sender id back from the tag.
 */
package com.ixlalor.stepscommon.steps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlalor.stepscommon.Layout;
import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.model.JsonObjectWrapper;
import com.ixlalor.stepscommon.model.TimeUtils;
import com.ixlalor.stepscommon.utils.MessageModel;

import java.util.Date;

/**
 * Rows of the cheers list: icon, sender, message and age. A tap on a row loads the sender's details.
 */
final class CheersAdapter extends ArrayAdapter<JsonObjectWrapper> implements View.OnClickListener {
	private final CheersListActivity activity;
	private final MessageModel model;

	CheersAdapter(Context context, CheersListActivity activity, JsonObjectWrapper[] cheers, MessageModel model) {
		super(context, Layout.preference_cheer, cheers);
		this.activity = activity;
		this.model = model;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The recycled row is reused when the list offers one; inflating with the parent and false
		// takes the parent's layout params without attaching the row.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(Layout.preference_cheer, parent, false);
		JsonObjectWrapper cheer = getItem(position);
		((ImageView) row.findViewById(android.R.id.icon)).setImageBitmap(model.getIcon(cheer));
		((TextView) row.findViewById(android.R.id.title)).setText(
				activity.getText(Strings.from) + " " + cheer.getString("senderNick", ""));
		((TextView) row.findViewById(android.R.id.text1)).setText(cheer.getString("message", ""));
		// When no date can be parsed from the record, the age text is set to empty instead of
		// being formatted.
		Date date = TimeUtils.parseIsoDate(cheer.getString("date", null));
		((TextView) row.findViewById(android.R.id.summary)).setText(
				date == null ? "" : CheersListActivity.formatAge(activity, date));
		// The tag carries the record to onClick, since this one listener serves every row.
		row.setTag(cheer);
		row.setOnClickListener(this);
		return row;
	}

	public final void onClick(View row) {
		activity.loadUserDetails(((JsonObjectWrapper) row.getTag()).getString("senderId", ""));
	}
}
