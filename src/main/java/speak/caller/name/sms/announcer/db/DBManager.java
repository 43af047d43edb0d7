/*
 * Keeps a list of blocked entries in a private SQLite database, one row per id, name and unique
 * phone number. Callers share one instance and call init to create the table, then add, list,
 * rename or delete rows. Each public operation opens the database, runs its statement and closes
 * it again, so no connection stays open between calls.
 */
package speak.caller.name.sms.announcer.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import speak.caller.name.sms.announcer.model.BlackListModel;

public class DBManager {

	private static DBManager _instance = null;

	private Context _ctx;

	/**
	 * Only the first caller's context is kept; later calls get the same instance whatever context
	 * they pass.
	 */
	public static DBManager getInstance(Context context) {
		if (_instance == null) {
			_instance = new DBManager(context);
		}
		return _instance;
	}

	private DBManager(Context context) {
		_ctx = context;
	}

	private SQLiteDatabase _db;

	private static final String DB_NAME = "blocklist_db";
	private static final String TABLE_NAME_BLACK_LIST = "blacklist";
	private static final String COLUMN_ID = "id";
	private static final String COLUMN_NAME = "name";
	private static final String COLUMN_PHONE_NUMBER = "phonenumber";

	private static final String CREATE_TABLE_BLACK_LIST = "create table if not exists " + TABLE_NAME_BLACK_LIST
			+ "( " + "id integer primary key autoincrement, "
			+ "name text, " + "phonenumber text UNIQUE)";

	private static final String COLUMN_CALLDETAILS_NAME = "name";
	private static final String COLUMN_CALLDETAILS_PHONE = "phonenumber";
	private static final String COLUMN_CALLDETAILS_TIME = "time";
	private static final String COLUMN_CALLDETAILS_DATE = "date";

	/**
	 * The create statement uses "if not exists", so calling this on every start is harmless; the
	 * other methods expect the table to exist.
	 */
	public void init() {
		openDB(_ctx);
		createTable();
		closeDB();
	}

	@SuppressWarnings("deprecation")
	private void openDB(Context ctx) {
		try {
			_db = ctx.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void closeDB() {
		if (_db != null) {
			_db.close();
		}
	}

	private void createTable() {
		_db.execSQL(CREATE_TABLE_BLACK_LIST);
	}

	/**
	 * Because the phone number is unique and conflicts replace, adding a stored number removes the
	 * old row and inserts this one. Returns the new row id, or -1 on failure.
	 */
	@SuppressLint("NewApi")
	public long addFile(BlackListModel file) {
		ContentValues newValues = new ContentValues();

		newValues.put(COLUMN_ID, file.id);
		newValues.put(COLUMN_NAME, file.name);
		newValues.put(COLUMN_PHONE_NUMBER, file.phonenumber);
		
		openDB(_ctx);
		long rowID = _db.insertWithOnConflict(TABLE_NAME_BLACK_LIST, null,
				newValues, SQLiteDatabase.CONFLICT_REPLACE);

		closeDB();
		return rowID;
	}

	/**
	 * Returns every row, or an empty list for an empty table. If opening or querying throws, it
	 * returns null. The database is closed in both cases.
	 */
	public ArrayList<BlackListModel> getfiles() {
		ArrayList<BlackListModel> files = null;
		Cursor c = null;
		try {
			openDB(_ctx);
			c = _db.query(TABLE_NAME_BLACK_LIST, null, null, null, null, null,
					null);
			files = fetchFiles(c);
		} catch (Exception e) {
			return files;
		} finally {
			closeDB();
		}
		return files;
	}

	private ArrayList<BlackListModel> fetchFiles(Cursor c) {
		ArrayList<BlackListModel> files = new ArrayList<BlackListModel>();
		if (c != null) {
			// Columns are read by position, so this relies on the table order of id, name and
			// phone number. On an empty cursor the loop body never runs.
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				BlackListModel file = new BlackListModel();
				file.id = c.getString(0);
				file.name = c.getString(1);
				file.phonenumber = c.getString(2);

				files.add(file);
			}
			c.close();
		}
		return files;
	}

	public void deleteRow(String id) {
		openDB(_ctx);

		String sql = "delete from " + TABLE_NAME_BLACK_LIST + " where "
				+ COLUMN_ID + "=?";
		_db.execSQL(sql, new Object[] { id });

		closeDB();
	}

	/**
	 * Changes only the name of the row whose id matches; the phone number stays as it is.
	 */
	public void updateName(BlackListModel model) {
		openDB(_ctx);

		String sql = "update " + TABLE_NAME_BLACK_LIST + " set " + COLUMN_NAME
				+ "=? " + " where " + COLUMN_ID + "=?";
		_db.execSQL(sql, new Object[] { model.name, model.id });

		closeDB();
	}

}
