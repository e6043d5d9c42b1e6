package com.prinotor.quiz.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.prinotor.quiz.helper.PrefUtil;
import com.prinotor.quiz.vo.UnlockContentsVO;

import com.prinotor.quiz.activity.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.List;

/**
 * DBAdapter extends from SQLiteOpenHelper to manage db open/close and setup.
 */
public class DBAdapter extends SQLiteOpenHelper {

	private static final String TAG = "DBAdapter";

	private static final String DATABASE_NAME = "subject360";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs.
	 */
	private static final int DATABASE_VERSION = 9;
	private SQLiteDatabase db;
	private final Context context;

	public DBAdapter(Context ctx) {
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = ctx;
	}

	/**
	 * Returns the sql strings needed for create, as defined in the raw
	 * resource subject360_create.
	 * 
	 * @return string array with create sqls.
	 */
	private String[] getCreateSqls() {
		return getSqls(R.raw.subject360_create);
	}

	/**
	 * Returns the sql strings needed for upgrade, as defined in the raw
	 * resource subject360_create01.
	 * 
	 * @return string array with update sqls.
	 */
	private String[] getUpgradeSqls() {
		return getSqls(R.raw.subject360_create01);
	}

	/**
	 * Returns the sqls as defined in "sqlFileId".
	 * 
	 * @param sqlFileId
	 *            - resource id for the sql file.
	 * @return the file contents split at "BREAK_SQL".
	 */
	public String[] getSqls(int sqlFileId) {
		// If reading fails, the error is only logged and whatever was read so far is split. The
		// caller may then get a partial script or a single empty string.
		final StringBuffer fileData = new StringBuffer(1000);
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context
					.getResources().openRawResource(sqlFileId)));
			char[] buf = new char[1024];
			int numRead = 0;
			while ((numRead = reader.read(buf)) != -1) {
				fileData.append(buf, 0, numRead);
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "error reading sql file : " + sqlFileId, e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ioe) {
					Log.e(TAG, "error closing sql file : " + sqlFileId, ioe);
					ioe.printStackTrace();
				}
			}
		}

		// Statements in the resource are separated by the literal marker BREAK_SQL, e.g. "A
		// BREAK_SQL B" yields "A " and " B". Blank pieces are skipped when executed.
		String sqls[] = fileData.toString().split("BREAK_SQL");
		return sqls;
	}

	/**
	 * onCreate method gets called when the database is first created. All the
	 * tables and debug data are created, as defined in the raw resource
	 * subject360_create.
	 * 
	 * @param aDB
	 *            - SQLite database.
	 */
	@Override
	public void onCreate(SQLiteDatabase aDB) {
		Log.i(TAG, "inside onCreate method.");
		String[] sqls = getCreateSqls();
		// Both scripts run in one transaction. A failing statement is logged and skipped by
		// execMultipleSQL, so it does not roll back the rest.
		aDB.beginTransaction();
		try {
			execMultipleSQL(aDB, sqls);
			execMultipleSQL(aDB, getSqls(R.raw.subject360_quiz_01));
			aDB.setTransactionSuccessful();
			// Runs after setTransactionSuccessful, so a failure here no longer undoes the tables
			// created above; endTransaction still commits them.
			unlockAppContents(context, aDB);
		} catch (SQLException e) {
			Log.e("Error creating tables and debug data", e.toString());
			throw e;
		} finally {
			aDB.endTransaction();
		}
	}

	public void unlockAppContents(Context context, SQLiteDatabase db) {
		List<UnlockContentsVO> appUnlockedContentsList = PrefUtil
				.getUnlockedContents(context, db);

		if (appUnlockedContentsList == null
				|| appUnlockedContentsList.isEmpty()) {
			return;
		}

		// The sqls run on db itself: a DAO would open a second connection, which waits on the
		// transaction that is creating db.
		for (UnlockContentsVO unlockContentsVO : appUnlockedContentsList) {
			if (UnlockContentsDao.CHAPTER_API_CONTENTS.equals(unlockContentsVO.getId())) {
				execMultipleSQL(db, getSqls(R.raw.subject360_ch4));
			} else if (UnlockContentsDao.CHAPTER_API_CONTENTS_QUESTIONS.equals(unlockContentsVO.getId())) {
				execMultipleSQL(db, getSqls(R.raw.subject360_quiz_ch4));
			}
		}
	}
	
	/**
	 * Runs each non-blank statement on the given database. Errors are logged per statement and
	 * never stop the loop.
	 */
	private void execMultipleSQL(SQLiteDatabase db, String[] sqls) {
		if (null != sqls && sqls.length > 0) {
			Log.i(TAG, "executing sqls : " + sqls.length);
			for (String s : sqls){
				if (s.trim().length() > 0){
					try {
						db.execSQL(s);
					} catch(Exception sqle){
						sqle.printStackTrace();
						Log.e("Error executing sql : " + s, sqle.toString());
					}
				}
			}
		} else {
			Log.w(TAG,"sql array is null or empty, no sqls will be executed.");
		}
	}
	
	/**
	 * Opens its own writable database without a transaction and closes it afterwards, so each
	 * statement commits on its own.
	 */
	public void execMultipleSQL(String[] sqls) {
		if (null != sqls && sqls.length > 0) {
			Log.i(TAG, "executing sqls : " + sqls.length);
			SQLiteDatabase db = getWritableDatabase();
			try {
				for (String s : sqls){
					if (s.trim().length()>0){
						try{
							db.execSQL(s);
						} catch (SQLException sqle){
							sqle.printStackTrace();
							Log.e("Error executing sql : " + s, sqle.toString());							
						}
					}
				}
			} catch (Exception sqle) {
				sqle.printStackTrace();
				Log.e("Error executing sql", sqle.toString());
			} finally {
				if (null != db) {
					db.close();
				}
			}

		} else {
			Log.w(TAG,"sql array is null or empty, no sqls will be executed.");
		}
	}
	
	/**
	 * Closes both streams when done, so callers must not use them afterwards.
	 */
	public void CopyDB(InputStream inputStream, OutputStream outputStream)
			throws IOException {
		// ---copy 1K bytes at a time---
		byte[] buffer = new byte[1024];
		int length;
		while ((length = inputStream.read(buffer)) > 0) {
			outputStream.write(buffer, 0, length);
		}
		inputStream.close();
		outputStream.close();
	}

	/**
	 * onUpgrade method gets called when version changes. New tables and new
	 * content data are created, as defined in the raw resource
	 * subject360_create01.
	 * 
	 * @param aDB
	 *            - SQLite database.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase aDB, int aOldVersion, int aNewVersion) {
		Log.i(TAG, "inside onUpgrade method.");
		// The old and new version numbers are not consulted: every upgrade reruns the same upgrade
		// and quiz scripts.
		String[] sqls = getUpgradeSqls();
		aDB.beginTransaction();
		try {
			execMultipleSQL(aDB, sqls);

			execMultipleSQL(aDB, getSqls(R.raw.subject360_quiz_01));
			
			// run the upgrades of already unlocked contents
			if (PrefUtil.isContentUnlocked(context, "CHAPTER_API_CONTENTS")) {
				Log.i(TAG, "CHAPTER_API_CONTENTS is already unlocked, running upgrade sql");
				execMultipleSQL(aDB, getSqls(R.raw.subject360_ch4));
			}
			if (PrefUtil.isContentUnlocked(context, "CHAPTER_API_CONTENTS_QUESTIONS")) {
				Log.i(TAG, "CHAPTER_API_CONTENTS_QUESTIONS is already unlocked, running upgrade sql");
				execMultipleSQL(aDB, getSqls(R.raw.subject360_quiz_ch4));
			}

			aDB.setTransactionSuccessful();

		} catch (SQLException e) {
			Log.e("Error creating tables and debug data", e.toString());
			throw e;
		} finally {
			aDB.endTransaction();
		}
	}

	/**
	 * Null until open() has been called.
	 */
	public SQLiteDatabase getDB() {
		return this.db;
	}

	public DBAdapter open() throws SQLException {
		this.db = getWritableDatabase();
		return this;
	}

	@Override
	public void close() {
		super.close();
	}

}
