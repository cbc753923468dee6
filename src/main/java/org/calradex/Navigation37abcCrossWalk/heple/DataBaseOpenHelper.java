/*
 * Opens the zhiyue.db SQLite database at version 1, creating a person table with id, name and
 * integer url columns.
 */
package org.calradex.Navigation37abcCrossWalk.heple;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseOpenHelper extends SQLiteOpenHelper{

		private static final String DBNAME = "etc";
		private static final int VERSION = 1;

		public DataBaseOpenHelper(Context context) {
			super(context, "zhiyue.db", null, VERSION);
		}


		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE person(personid integer primary key," +
					"name varchar(20)," +
					"url integer)");
		}


		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	    	// Any upgrade drops the table and recreates it empty, so stored rows are lost.
	    	db.execSQL("DROP TABLE IF EXISTS person");
			onCreate(db);
		}
}
