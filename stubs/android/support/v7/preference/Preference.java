// Stand-in for the support preference library's Preference (android.support.v7.preference): one
// row of a preference screen with a key, title, summary and an optional row layout. Values live in
// the app's default SharedPreferences.
package android.support.v7.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Preference {
	static final String ANDROID = "http://schemas.android.com/apk/res/android";

	/** Context the preference was made in. */
	protected final Context j;
	/** Key the value is stored under; null for rows that store nothing. */
	public String n;
	/** Whether a tap on the row does anything. */
	public boolean r = true;
	/** Layout resource of the row; 0 for the built-in one (title and summary). */
	protected int u_2;

	CharSequence title;
	CharSequence summary;
	/** android:defaultValue as text; null when absent. */
	String defaultValue;
	/** The screen's manager once the preference is on a screen. */
	PreferenceManager manager;

	public Preference(Context context) {
		j = context;
	}

	/** Reads android:key, title, summary, defaultValue and layout. */
	public Preference(Context context, AttributeSet attrs) {
		this(context);
		CharSequence key = text(attrs, "key");
		n = key == null ? null : key.toString();
		title = text(attrs, "title");
		summary = text(attrs, "summary");
		CharSequence value = text(attrs, "defaultValue");
		defaultValue = value == null ? null : value.toString();
		u_2 = attrs.getAttributeResourceValue(ANDROID, "layout", 0);
	}

	/** Sets the summary. */
	public void a(CharSequence summary) {
		this.summary = summary;
		i();
	}

	/** Sets the title. */
	public void b(CharSequence title) {
		this.title = title;
		i();
	}

	/** Sets the title from a string resource. */
	public void b(int titleRes) {
		b(j.getText(titleRes));
	}

	/** Sets the summary from a string resource. */
	public void c(int summaryRes) {
		a(j.getText(summaryRes));
	}

	/** Sets the key. */
	public void c(String key) {
		n = key;
	}

	/** Tells the screen's list that this row changed. */
	public void i() {
		if (manager != null)
			manager.changed();
	}

	/** The preferences values are stored in: the app's default SharedPreferences. */
	public SharedPreferences h() {
		return android.preference.PreferenceManager.getDefaultSharedPreferences(j);
	}

	/** Fills the row: title and summary go to the views with ids android.R.id.title and summary. */
	public void a(af holder) {
		TextView titleView = (TextView) holder.a(android.R.id.title);
		if (titleView != null)
			titleView.setText(title);
		TextView summaryView = (TextView) holder.a(android.R.id.summary);
		if (summaryView != null) {
			summaryView.setText(summary);
			summaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
		}
	}

	/** Makes the row's view: the layout u_2, or a title above a summary. */
	View newRow(ViewGroup parent) {
		if (u_2 != 0)
			return LayoutInflater.from(j).inflate(u_2, parent, false);
		int padding = dp(16);
		LinearLayout row = new LinearLayout(j);
		row.setOrientation(LinearLayout.VERTICAL);
		row.setPadding(padding, padding / 2, padding, padding / 2);
		TextView titleView = new TextView(j);
		titleView.setId(android.R.id.title);
		titleView.setTextSize(18);
		row.addView(titleView);
		TextView summaryView = new TextView(j);
		summaryView.setId(android.R.id.summary);
		row.addView(summaryView);
		return row;
	}

	/** The row's own action on a tap the fragment left alone; none for a plain row. */
	void click() {
	}

	void attach(PreferenceManager manager) {
		this.manager = manager;
	}

	/** The stored text, or the default when none is stored or there is no key. */
	String stored() {
		return n == null ? defaultValue : h().getString(n, defaultValue);
	}

	void store(String value) {
		if (n != null)
			h().edit().putString(n, value).apply();
	}

	/** An attribute's text, read from the resource it names if it names one. */
	final CharSequence text(AttributeSet attrs, String name) {
		int res = attrs.getAttributeResourceValue(ANDROID, name, 0);
		return res != 0 ? j.getText(res) : attrs.getAttributeValue(ANDROID, name);
	}

	final int dp(int dp) {
		return (int) (dp * j.getResources().getDisplayMetrics().density);
	}
}
