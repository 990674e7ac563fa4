/*
 * Builds its screen in code, with no layout resource, from one JSON record parsed once in
 * onCreate. The avatar comes from the static StartActivity.friendsModel, so that model must
 * already be set when this screen opens.
 */
package com.ixlalor.stepscommon.friends;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlalor.stepscommon.Drawables;
import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.main.StartActivity;
import com.ixlalor.stepscommon.model.JsonObjectWrapper;

/**
 * Shows the user passed as JSON in the extra "friend": avatar, name, total steps and message.
 */
public class FriendDetailsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JsonObjectWrapper friend = new JsonObjectWrapper(getIntent().getStringExtra("friend"));
		setTitle(friend.getString("nick", ""));

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView avatarView = new ImageView(this);
		// A null avatar means no icon file is stored for this user id, so the bundled person
		// drawable is shown instead.
		Bitmap avatar = StartActivity.friendsModel.getAvatar(friend);
		avatarView.setImageBitmap(avatar != null ? avatar
				: BitmapFactory.decodeResource(getResources(), Drawables.person));
		layout.addView(avatarView);
		// Each entry becomes its own TextView, stacked in this order under the avatar.
		String[] lines = { friend.getString("nick", ""),
				String.format(getString(Strings.stepsFormat), friend.getJsonData("totals").getInt("totalsteps", 0)),
				friend.getString("message", "") };
		for (String line : lines) {
			TextView text = new TextView(this);
			text.setText(line);
			layout.addView(text);
		}
		setContentView(layout);
	}
}
