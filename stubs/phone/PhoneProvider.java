// Stand-in for the phone's own contacts, call-log and SMS content providers (a device, not
// rebuilt here). It keeps the rows that a run inserts in an in-memory SQLite database, one table
// per URI path (content://call_log/calls keeps table "calls"), and answers queries on them with
// their projection, selection and sort order. A path that no row was inserted under is empty.
// Register one per authority, e.g. Robolectric.setupContentProvider(PhoneProvider.class, "sms").
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneProvider extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		return true;
	}

	private static String table(Uri uri) {
		return TextUtils.join("_", uri.getPathSegments());
	}

	private boolean exists(String table) {
		return DatabaseUtils.queryNumEntries(db, "sqlite_master",
				"type='table' and name=?", new String[] { table }) > 0;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table = table(uri);
		db.execSQL("create table if not exists " + table
				+ " (_id integer primary key autoincrement)");
		List<String> columns = new ArrayList<String>();
		Cursor c = db.rawQuery("pragma table_info(" + table + ")", null);
		while (c.moveToNext()) {
			columns.add(c.getString(c.getColumnIndex("name")));
		}
		c.close();
		for (String key : values.keySet()) {
			// Any key adds an untyped column, unlike the real providers, whose columns are fixed.
			if (!columns.contains(key)) {
				db.execSQL("alter table " + table + " add column " + key);
			}
		}
		return ContentUris.withAppendedId(uri, db.insertOrThrow(table, null, values));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		String table = table(uri);
		if (!exists(table)) {
			return new MatrixCursor(projection != null ? projection : new String[] { "_id" });
		}
		return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
	}

	/** The app only reads the phone's data. */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Throws here, while the real providers support updates and deletes.
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
