// Stand-in for the support preference library's preference fragment (shrunk name p), on support-v4
// r7's Fragment: it inflates res/xml screens into its screen a.b, lists the rows, and hands a tap to
// a(Preference) first; a tap it leaves alone goes to the row (list choice, text edit, check box).
// XML tags are class names: the short name for the classes of this package, else the full name;
// each element is made through its (Context, AttributeSet) constructor.
package android.support.v7.preference;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public abstract class p extends Fragment {

	/** The manager; a.b is the screen. */
	public PreferenceManager a;

	/** Adds the preferences; called from onCreate. */
	public abstract void a();

	/** A tap on a row: true when the fragment handled it, else the row does its own action. */
	public boolean a(Preference preference) {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a = new PreferenceManager();
		a.b = new ae(getActivity());
		a.b.attach(a);
		a();
	}

	/** Adds the preferences of an XML screen; the root screen's children go into a.b. */
	public void a(int xmlRes) {
		Context context = getActivity();
		XmlResourceParser parser = context.getResources().getXml(xmlRes);
		try {
			List<n> parents = new ArrayList<>();
			int type;
			while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
				if (type == XmlPullParser.START_TAG) {
					String name = parser.getName();
					Class<?> cls = Class.forName(name.indexOf('.') < 0
							? "android.support.v7.preference." + name : name);
					n parent = parents.isEmpty() ? a.b : parents.get(parents.size() - 1);
					Preference preference;
					if (parents.isEmpty() && cls == ae.class) {
						preference = a.b;
					} else {
						preference = (Preference) cls.getConstructor(Context.class,
								android.util.AttributeSet.class).newInstance(context, parser);
						parent.b(preference);
					}
					parents.add(preference instanceof n ? (n) preference : parent);
				} else if (type == XmlPullParser.END_TAG) {
					parents.remove(parents.size() - 1);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("Cannot inflate preferences from resource " + xmlRes, e);
		} finally {
			parser.close();
		}
	}

	/** The preference with this key on the screen; null when there is none. */
	public Preference a(String key) {
		return a.b.find(key);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		final Rows rows = new Rows();
		a.list = rows;
		list.setAdapter(rows);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Preference preference = rows.rows.get(position);
				if (preference.r && !a(preference))
					preference.click();
			}
		});
		return list;
	}

	@Override
	public void onDestroyView() {
		a.list = null;
		super.onDestroyView();
	}

	/** The screen's rows, listed again on every change. */
	final class Rows extends BaseAdapter {
		final List<Preference> rows = new ArrayList<>();

		Rows() {
			a.b.rows(rows);
		}

		@Override
		public void notifyDataSetChanged() {
			rows.clear();
			a.b.rows(rows);
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return rows.get(position).r;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Preference preference = rows.get(position);
			View row = preference.newRow(parent);
			preference.a(new af(row));
			return row;
		}
	}
}
