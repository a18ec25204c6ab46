/*
 * Keeps a one-column SQLite table of order numbers, adding or removing one at a time. Each call
 * builds a fresh open helper from the activity set at init, opens the writable database, runs its
 * one statement and closes the helper. Both methods are synchronized on the class, so the two
 * never overlap.
 */
package com.bravalio.platform.android.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravalio.platform.android.Constant;

/**
 * Records the order numbers of purchases whose goods are still to be delivered, in the SQLite
 * database of the host app.
 */
public final class ExtraOrderDBManager {

	public static final String DB_NAME = "xinyd_extra_order.db";
	public static final String TABLE = "extra_order";

	/**
	 * Needs Constant.activity to be set, since the context comes from it. The table is created on
	 * the first open of version 1 of the file.
	 */
	private static SQLiteOpenHelper openHelper() {
		Context context = Constant.activity.getApplicationContext();
		return new SQLiteOpenHelper(context, DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (order_sn TEXT PRIMARY KEY)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public static synchronized void insertExtraOrder(String orderSN) {
		ContentValues values = new ContentValues();
		values.put("order_sn", orderSN);
		SQLiteOpenHelper helper = openHelper();
		// With order_sn as the primary key, CONFLICT_IGNORE turns a repeated order number into a
		// no-op instead of an error.
		helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
		helper.close();
	}

	public static synchronized void deleteExtraOrderWithOrderSN(String orderSN) {
		SQLiteOpenHelper helper = openHelper();
		helper.getWritableDatabase().delete(TABLE, "order_sn = ?", new String[] { orderSN });
		helper.close();
	}
}
