package com.ixlalor.stepscommon.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import com.ixlalor.stepscommon.model.ExceptionLogger;

import java.util.HashMap;

/**
 * Content provider storing string values keyed by text ids.
 */
public class StringProvider extends ContentProvider {

	private static final int STRINGS = 1;
	private static final int STRINGS_ID = 2;

	/**
	 * Only these columns may be requested; shared statically since every instance uses the same
	 * layout.
	 */
	private static HashMap<String,String> projectionMap = new HashMap<String,String>();
	
	static {
		projectionMap.put("_id", "_id");
		projectionMap.put("value", "value");
	}
	
	private UriMatcher uriMatcher;
	private Uri contentUri;
	private StringDatabaseHelper dbHelper;
	private String providerName;
	
	/*
	 * The provider name is used both as the authority suffix and as the database name.
	 */
	public StringProvider(String providerName) {
		this.providerName = providerName;
	}
	
	public static Uri buildContentUri(Context context, String providerName) {
		return Uri.parse("content://" + buildAuthority(context, providerName) + "/strings");
	}
	
	/*
	 * Since Android requires globally unique content authorities, but we want to 
	 * package multiple StringProviders in a single application, the provider name is
	 * appended to the authority base read from the string resources.
	 */
	private static String buildAuthority(Context context, String providerName) {
		// Looked up by name so shared code needs no app R class; a missing resource makes
		// getString throw.
		String authorityBase = context.getResources().getString(
				context.getResources().getIdentifier(
						"providerAuthorityBase",
						"string",
						context.getPackageName()
				)
		);
		return authorityBase + "." + providerName;
	}
	
	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        switch (uriMatcher.match(uri)) {
        case STRINGS:
            break;
        case STRINGS_ID:
        	where = DatabaseUtils.concatenateWhere(where, "_id = ?");
        	whereArgs = DatabaseUtils.appendSelectionArgs(whereArgs, new String[] { uri.getLastPathSegment() });
            break;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // For the collection URI a null where clause deletes every row.
        count = db.delete("strings", where, whereArgs);
        
        // getContext() is null until the provider is attached, so notification is skipped then.
        Context context = getContext();
		if (context != null) {
			// Observers are notified on the request URI only.
			context.getContentResolver().notifyChange(uri, null);
		}
        return count;
	}

	@Override
	public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
        case STRINGS:
            return "vnd.android.cursor.dir/vnd.ixlalor.strings";
        case STRINGS_ID:
            return "vnd.android.cursor.item/vnd.ixlalor.strings";
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
        // Validate the requested URI
        if (uriMatcher.match(uri) != STRINGS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        if (values == null) {
            throw new IllegalArgumentException("Must have initial values");
        }

        // The _id is required because the row URI is built from it.
        String key = values.getAsString("_id");
        if (key == null) {
        	throw new IllegalArgumentException("Must have an \"_id\" value");
        }
        
        long rowId = -1;
        Uri rowUri = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // replaceOrThrow overwrites any row with the same _id, so insert also serves as
            // update.
            rowId = db.replaceOrThrow("strings", null, values);
            if (rowId != -1) {
            	// Encoding keeps a text key with "/" or spaces to one path segment.
            	key = Uri.encode(key);
                rowUri = Uri.withAppendedPath(contentUri, key);
                Context context = getContext();
        		if (context != null) {
        			context.getContentResolver().notifyChange(rowUri, null);
        		}
            }
            else {
        		Log.e("StringProvider","insert: Failed to insert row into " + uri);
            }
		} catch (Throwable exception) {
    		Log.e("StringProvider","insert: " + exception.toString());
    		ExceptionLogger.logStackTrace(exception);
		}
		return rowUri;
	}

	@Override
	public boolean onCreate() {
		// The authority must exist before the matcher patterns are added.
		String authority = buildAuthority(getContext(), providerName);
		contentUri = buildContentUri(getContext(), providerName);
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, "strings", STRINGS);
        // "*" matches any text id, as insert builds the row URIs.
        uriMatcher.addURI(authority, "strings/*", STRINGS_ID);
		// The database file is opened lazily on first access.
		dbHelper = new StringDatabaseHelper(this, getContext(), providerName);
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String where, String[] whereArgs,
			String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        qb.setTables("strings");
        qb.setProjectionMap(projectionMap);

        /*
         * Adjust the "where" clause based on the URI pattern-matching.
         */
        switch (uriMatcher.match(uri)) {

        // If the incoming URI is for all values, keeps the where clause as given
        case STRINGS:
            break;
        /*
         * If the incoming URI matches a single resource ID, appends the ID to the
         * where clause.
         */
        case STRINGS_ID:
        	// The id goes in as a parameter, after the caller's own.
        	where = DatabaseUtils.concatenateWhere(where, "_id = ?");
        	whereArgs = DatabaseUtils.appendSelectionArgs(whereArgs, new String[] { uri.getLastPathSegment() });
            break;
        default:
            // If the URI doesn't match any of the known patterns, throws an exception.
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        Cursor c = qb.query(
        		dbHelper.getReadableDatabase(),  // The database to query
        		projection,			// The columns to return from the query
        		where,				// The where clause
        		whereArgs,			// The values for the where clause
        		null,				// don't group the rows
        		null,				// don't filter by row groups
        		sortOrder			// The sort order
        );

		Context context = getContext();
		if (context != null) {
			// Lets cursors be requeried when a notifyChange reaches this URI.
			c.setNotificationUri(getContext().getContentResolver(), uri);
		}
        return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Callers change a value by inserting with the same _id.
		throw new IllegalArgumentException("Update is not supported");
	}

}
