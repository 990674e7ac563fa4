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
 * Content provider holding integer values keyed by integer ids in one "ints" table, one database
 * per provider name.
 */
public class IntProvider extends ContentProvider
{
	private static final int INTS = 1;
	private static final int INTS_ID = 2;

	/**
	 * Queries may only name these two columns; the map is static but every instance has the same
	 * table layout.
	 */
	private static HashMap<String,String> projectionMap = new HashMap<String,String>();
	
	static {
		projectionMap.put("_id", "_id");
		projectionMap.put("value", "value");
	}
	
	private String authority;
	private Uri contentUri;
	private UriMatcher uriMatcher;
	private String providerName;
	private IntDatabaseHelper dbHelper;
	
	/*
	 * The provider name is used both as the authority suffix and as the database name.
	 */
	public IntProvider(String providerName) {
		this.providerName = providerName;
	}
	
	public static Uri buildContentUri(Context context, String providerName) {
		return Uri.parse("content://" + buildAuthority(context, providerName) + "/ints");
	}
	
	/*
	 * Since Android requires globally unique content authorities, but we want to 
	 * package multiple IntProviders in a single application, the provider name is
	 * appended to the authority base read from the string resources.
	 */
	private static String buildAuthority(Context context, String providerName) {
		// The resource is looked up by name so this shared code needs no reference to the app's R
		// class; if the app lacks it, getString throws.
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
        case INTS:
            break;
        case INTS_ID:
        	where = DatabaseUtils.concatenateWhere(where, "_id" + " = "
        		+ uri.getLastPathSegment().replace("'","''"));
            break;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // For the collection URI a null where clause deletes every row.
        count = db.delete("ints", where, whereArgs);
        // Observers are notified on the request URI, so listeners on the collection URI hear only
        // collection-wide deletes.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
	}

	@Override
	public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
        case INTS:
            return "vnd.android.cursor.dir/vnd.ixlalor.ints";
        case INTS_ID:
            return "vnd.android.cursor.item/vnd.ixlalor.ints";
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
        // Validate the requested URI
        if (uriMatcher.match(uri) != INTS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        if (values == null) {
            throw new IllegalArgumentException("Must have initial values");
        }

        // The _id is required because the returned row URI is built from it.
        String id = values.getAsString("_id");
        if (id == null) {
        	throw new IllegalArgumentException("Must have an \"_id\" value");
        }
        
        long rowId = -1;
        Uri rowUri = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // replaceOrThrow overwrites any row with the same _id, so insert doubles as the only
            // way to change a value.
            rowId = db.replaceOrThrow("ints", null, values);
            if (rowId != -1) {
                // Encoding keeps the id to a single path segment.
                id = Uri.encode(id);
                rowUri = Uri.withAppendedPath(contentUri, id);
                getContext().getContentResolver().notifyChange(rowUri, null);
            }
            else {
        		Log.e("IntProvider","insert: Failed to insert row into " + uri);
            }
		} catch (Throwable exception) {
    		Log.e("IntProvider","insert: " + exception.toString());
    		ExceptionLogger.logStackTrace(exception);
		}
		return rowUri;
	}

	@Override
	public boolean onCreate() {
		// The authority must exist before the matcher patterns are added.
		authority = buildAuthority(getContext(), providerName);
		contentUri = buildContentUri(getContext(), providerName);
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, "ints", INTS);
        // "#" matches only numeric last segments.
        uriMatcher.addURI(authority, "ints/#", INTS_ID);
		// The database file is opened lazily on first access, not here.
		dbHelper = new IntDatabaseHelper(this, getContext(), providerName);
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String where, String[] whereArgs,
			String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        qb.setTables("ints");
        qb.setProjectionMap(projectionMap);

        /*
         * Adjust the "where" clause based on the URI pattern-matching.
         */
        switch (uriMatcher.match(uri)) {

        // If the incoming URI is for all values, keeps the where clause as given
        case INTS:
            break;
        /*
         * If the incoming URI matches a single resource ID, appends the ID to the
         * where clause.
         */
        case INTS_ID:
        	// Replaces potential single quotes with two in a row.
        	where = DatabaseUtils.concatenateWhere(where, "_id" + " = "
        		+ uri.getLastPathSegment().replace("'","''"));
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
        
        // Lets cursors be requeried when a notifyChange reaches this URI.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Callers change a value by inserting with the same _id.
		throw new IllegalArgumentException("Update is not supported");
	}

}
