/*
 * Serves legal documents kept in a ProviderStore named "legal". On construction it counts the
 * stored rows. Only when that count is zero does it copy each bundled HTML asset named in
 * builtinDocNames into the store; get then reads a document by name.
 */
package com.ixlalor.stepscommon.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.util.Log;

import java.io.InputStream;

public final class LegalText {

	SharedPreferences prefs;
	ProviderStore db;
	Context context;

	public LegalText(Context context) {
		this.context = context;
		prefs = this.context.getSharedPreferences("legal", Context.MODE_PRIVATE);
		db = new ProviderStore(context, "legal");
		// count the documents already stored
		int dbSize;
		Cursor cursor = db.resolver.query(db.uri,
				new String[] { "count(*) AS count" }, null, null, null);
		// A null cursor counts as an empty store, so the built-in documents are installed again.
		if (cursor == null) {
			Log.w("StringDb", "count: Cursor is null");
			dbSize = 0;
		} else {
			cursor.moveToFirst();
			dbSize = cursor.getInt(0);
			cursor.close();
		}
		if (dbSize == 0)
			for (String docName : builtinDocNames)
				try {
					InputStream inputStream = this.context.getAssets().open(
							docName + ".html", AssetManager.ACCESS_BUFFER);
					String html = IOUtils.readAll(inputStream);
					db.setValue(docName, html);
				} catch (Throwable e) {
					Log.e("LegalModel",
							"installBuiltin: " + docName + ": "
									+ e.getLocalizedMessage());
				}
	}

	public final String get(String key) {
		return db.getValue(key, "");
	}

	public static final String[] builtinDocNames = { "terms", "privacypolicy" };
}
