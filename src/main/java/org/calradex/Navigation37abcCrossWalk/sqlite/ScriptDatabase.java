/*
 * Base for the per-database classes: each subclass supplies a file name and a raw script, and
 * openDatabase builds the file once before every read-write open.
 */
package org.calradex.Navigation37abcCrossWalk.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens data/data/<package>/<name> (the path Welcome copies to and deletes from). When the file is
 * absent it is created by running the raw SQL script, one statement per line.
 */
class ScriptDatabase {
	static final String PATH = "data/data/org.calradex.Navigation37abcCrossWalk/";
	private final String name;
	private final int script;

	ScriptDatabase(String name, int script) {
		this.name = name;
		this.script = script;
	}

	public SQLiteDatabase openDatabase(Context context) {
		File file = new File(PATH + name);
		// The class-wide lock keeps two threads from both running a script into the same new file.
		synchronized (ScriptDatabase.class) {
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
				// One transaction, so that the script's statements commit together.
				db.beginTransaction();
				// Statements must end with a semicolon at the end of a line. Example: CREATE TABLE
				// a(x); and INSERT INTO a VALUES(1); on two lines yield two statements plus an
				// empty trailing piece, which is skipped.
				for (String sql : readScript(context).split(";\n")) {
					if (sql.trim().length() > 0) {
						db.execSQL(sql);
					}
				}
				db.setTransactionSuccessful();
				db.endTransaction();
				db.close();
			}
		}
		// a file deleted since the check fails to open, rather than coming back empty of the script's tables
		return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	private String readScript(Context context) {
		try {
			InputStream in = context.getResources().openRawResource(script);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			// Read errors surface from openDatabase as unchecked exceptions.
			throw new RuntimeException(e);
		}
	}
}
